package fr.beldelin.wear.watch.framework.interactivearea;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import fr.beldelin.wear.watch.framework.PathGiver;
import fr.beldelin.wear.watch.framework.WidgetFormatter;
import fr.beldelin.wear.watch.framework.bridge.BridgeBattery;
import fr.beldelin.wear.watch.framework.bridge.BridgeData;

/**
 * A widget slot: shows the data of its type (see widget_arrays) and opens it on a tap.
 */
public class InteractiveAreaWidget extends InteractiveArea {
    protected final IInteractiveAreaUser mUser;
    protected final BridgeData mBridgeData;

    public InteractiveAreaWidget(Context context, IInteractiveAreaUser user, String key, int defaultType, PathGiver pathGiver) {
        super(context, key);
        mUser = user;
        mBridgeData = (defaultType == 18 || defaultType == 1) ? new BridgeBattery() : new BridgeData();
        mBridgeData.setType(defaultType);
    }

    public BridgeData getBridgeData() {
        return mBridgeData;
    }

    public void setType(int type) {
        mBridgeData.setType(type);
    }

    public String getAsText(WidgetFormatter formatter) {
        return formatter.format(mBridgeData.getType(), mBridgeData.getValues());
    }

    public void display(Canvas canvas, WidgetFormatter formatter, boolean full, Paint textPaint, Paint picturePaint, Paint rangeBackPaint, Paint rangeFrontPaint) {
    }

    public void setAreaParameters(float x, float y, float scale, int touchSize, float iconFactor, float pictureSize, float rangeSize) {
        setAreaParameters(x, y, scale, touchSize, iconFactor);
    }

    public void setAreaPosition(float x, float y) {
    }

    public void setCustomTouchPosition(float x, float y) {
        mX = x;
        mY = y;
    }

    public void setIconDisplayOffset(int leftX, int leftY, int rightX, int rightY) {
    }

    public void setRangeLineDisplayOffset(int x, int y) {
    }

    public void noSubTextDisplay() {
    }

    public void setRangeAsLine() {
    }

    public void oneLineTextDisplay() {
    }

    public void keepComplicationIcon() {
    }

    @Override
    public boolean onTap() {
        return false;
    }
}
