/*
 * When the slot's bridge type is 7 or 8, refresh replaces the base widget's content with the
 * complication data last given to setComplicationData: text and title, range, and icon or small
 * image. That data is read only at refresh time. Its image drawable is cached until a different
 * data object arrives. Taps run the complication's tap action. For other bridge types, both
 * refresh and tap fall back to the base widget.
 */
package fr.beldelin.wear.watch.frameworkwear.interactivearea;

import static android.support.wearable.complications.ComplicationData.*;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationText;

import fr.beldelin.wear.watch.framework.PathGiver;
import fr.beldelin.wear.watch.framework.interactivearea.IInteractiveAreaUser;
import fr.beldelin.wear.watch.framework.interactivearea.InteractiveAreaWidget;

/** A widget slot that shows the complication of its slot id as types 7 and 8. */
public class InteractiveAreaComplication extends InteractiveAreaWidget {
    protected final int mComplicationId;
    /**
     * mLoadedData is the data object whose image mLoaded currently holds.
     */
    private ComplicationData mData, mLoadedData;
    private Drawable mLoaded;

    public InteractiveAreaComplication(Context context, IInteractiveAreaUser user, String key, int defaultType, int complicationId, PathGiver pathGiver) {
        super(context, user, key, defaultType, pathGiver);
        mComplicationId = complicationId;
    }

    public int getComplicationId() {
        return mComplicationId;
    }

    /**
     * Only stores the data; it appears at the next refresh.
     */
    public void setComplicationData(ComplicationData data) {
        mData = data;
    }

    /** Images drawn in a rounded square rather than a circle. */
    public void setRoundRectComplication() {
        mRoundRect = true;
    }

    private boolean showsComplication() {
        int type = mBridgeData.getType();
        return type == 7 || type == 8;
    }

    private String text(ComplicationText text) {
        // The text is evaluated at the current time, because a complication text can vary with
        // time.
        return text == null ? null : text.getText(mContext, System.currentTimeMillis()).toString();
    }

    /** The complication's texts, picture and range; "--" without data unless WIDGET_COMPLICATION_HIDE. */
    @Override
    protected void refresh() {
        super.refresh();
        if (!showsComplication()) return;
        ComplicationData d = mData;
        // Missing data is handled as TYPE_NO_DATA.
        int kind = d == null ? TYPE_NO_DATA : d.getType();
        String text = null;
        if (kind == TYPE_LONG_TEXT) {
            text = text(d.getLongText());
            mSubText = text(d.getLongTitle());
        } else if (kind == TYPE_SHORT_TEXT || kind == TYPE_RANGED_VALUE) {
            text = text(d.getShortText());
            mSubText = text(d.getShortTitle());
        }
        if (kind == TYPE_RANGED_VALUE) {
            mRange = new float[]{d.getMinValue(), d.getMaxValue(), d.getValue()};
            // Without a short text, the value is shown rounded; for example, 42.6 shows as "43".
            if (text == null) text = String.valueOf(Math.round(d.getValue()));
        }
        // This span covers the short text, long text, ranged value, icon and small image types.
        if (kind >= TYPE_SHORT_TEXT && kind <= TYPE_SMALL_IMAGE) {
            // This is an identity check, so the drawable is reloaded only when a new data object
            // arrives.
            if (d != mLoadedData) {
                Icon icon = kind == TYPE_SMALL_IMAGE ? d.getSmallImage() : d.getIcon();
                mLoaded = icon == null ? null : icon.loadDrawable(mContext);
                mLoadedData = d;
            }
            mPicture = mLoaded;
            mPictureIsIcon = kind != TYPE_SMALL_IMAGE;
        } else if (configInt("WIDGET_COMPLICATION_HIDE", 0) == 0) {
            text = "--";
        }
        // With no text, the values are cleared rather than left at their previous content.
        mBridgeData.setValues(text == null ? new Object[0] : new Object[]{text});
    }

    @Override
    public boolean onTap() {
        if (!showsComplication()) return super.onTap();
        PendingIntent action = mData == null ? null : mData.getTapAction();
        try {
            if (action != null) action.send();
            // Returns true only when an action was sent; a cancelled intent returns false.
            return action != null;
        } catch (PendingIntent.CanceledException e) {
            return false;
        }
    }
}
