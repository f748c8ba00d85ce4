/*
 * A widget slot that turns the current data for its type into text, an optional picture and an
 * optional range gauge. refresh reads that data from WidgetSources into the BridgeData values.
 * getAsText calls refresh, then formats the values with the WidgetFormatter entry for the type.
 * display calls getAsText, then draws the picture, the text and the range around a drawing
 * position (mPosX, mPosY). That position is kept apart from the touch point (mX, mY) that
 * isTouched tests.
 */
package fr.beldelin.wear.watch.framework.interactivearea;

import android.content.Context;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.framework.PathGiver;
import fr.beldelin.wear.watch.framework.WidgetFormatter;
import fr.beldelin.wear.watch.framework.bridge.BridgeBattery;
import fr.beldelin.wear.watch.framework.bridge.BridgeData;
import fr.beldelin.wear.watch.framework.utils.Utils;

import java.util.Calendar;

/** A widget slot: shows the data of its type (see widget_arrays); battery types open the battery usage on a tap. */
public class InteractiveAreaWidget extends InteractiveArea {
    protected final BridgeData mBridgeData;
    private final WidgetSources mSources;
    private float mPosX, mPosY, mPictureSize, mRangeSize;
    private int mIconX, mIconY, mTextX, mTextY, mRangeX, mRangeY;
    private boolean mNoSubText, mRangeAsLine, mOneLine, mKeepIcon;
    /** A complication's title, picture (icon or image), range {min, max, value}, set by refresh. */
    protected String mSubText;
    protected Drawable mPicture;
    protected boolean mPictureIsIcon, mRoundRect;
    protected float[] mRange;

    public InteractiveAreaWidget(Context context, IInteractiveAreaUser user, String key, int defaultType, PathGiver pathGiver) {
        super(context);
        // Default types 1 and 18 get a BridgeBattery, so level() can push the level and
        // setAreaParameters the scale. The class is fixed here; setType later changes only the
        // type number.
        mBridgeData = defaultType == 18 || defaultType == 1 ? new BridgeBattery() : new BridgeData();
        mBridgeData.setType(defaultType);
        mSources = WidgetSources.get(context);
    }

    public BridgeData getBridgeData() {
        return mBridgeData;
    }

    public void setType(int type) {
        mBridgeData.setType(type);
    }

    /**
     * Reads the shared PATH_CONFIG map on each call, so a changed setting applies on the next
     * refresh or draw.
     */
    protected int configInt(String key, int defaultValue) {
        return mSources.map(Utils.PATH_CONFIG).getInt(key, defaultValue);
    }

    /** Reads the current data of the slot's type into its bridge. */
    protected void refresh() {
        // Reset first so that a type change or missing data drops the previous title, picture and
        // range.
        mSubText = null;
        mPicture = null;
        mRange = null;
        int type = mBridgeData.getType();
        Object[] values = switch (type) {
            case 0 -> {
                DataMap weather = mSources.map(Utils.PATH_WEATHER);
                // Needs WEATHER_TEMP; the unit falls back to "". The values are [temperature,
                // unit] for the type-0 format.
                yield weather.containsKey("WEATHER_TEMP")
                        ? new Object[]{weather.getString("WEATHER_TEMP"), weather.getString("WEATHER_UNIT", "")} : null;
            }
            // The phone's level from PATH_BATTERY; a missing BATT_MOBILE gives -1, which level()
            // turns into no data.
            case 1 -> level(mSources.map(Utils.PATH_BATTERY).getInt("BATT_MOBILE", -1));
            case 5, 18 -> level(mSources.watchBattery());
            case 2, 10 -> {
                int steps = mSources.sensor(Sensor.TYPE_STEP_COUNTER);
                // Miles only when DISTANCE_UNIT is exactly 1, otherwise kilometres.
                boolean mi = configInt("DISTANCE_UNIT", 0) == 1;
                // a stride of 0.762 m
                yield steps < 0 ? null : type == 2 ? new Object[]{steps}
                        : new Object[]{String.format("%.1f", steps * 0.762f / (mi ? 1609.344f : 1000f)), mi ? "mi" : "km"};
            }
            case 3, 9 -> {
                int bpm = mSources.sensor(Sensor.TYPE_HEART_RATE);
                // Type 3 keeps the raw int for its format; type 9 yields text, so 72 becomes "72
                // bpm".
                yield bpm < 0 ? null : new Object[]{type == 3 ? bpm : bpm + " bpm"};
            }
            case 4 -> {
                Calendar now = Calendar.getInstance();
                // Without WEEK_ISO the calendar keeps the locale's first day and minimal
                // first-week rules.
                if (configInt("WEEK_ISO", 0) == 1) {
                    now.setFirstDayOfWeek(Calendar.MONDAY);
                    now.setMinimalDaysInFirstWeek(4);
                }
                // The number has no padding: the seventh week gives "W7".
                yield new Object[]{"W" + now.get(Calendar.WEEK_OF_YEAR)};
            }
            default -> null;
        };
        // No data becomes an empty array, for which WidgetFormatter returns "".
        mBridgeData.setValues(values == null ? new Object[0] : values);
    }

    private Object[] level(int level) {
        // Pushed even when negative, so BridgeBattery returns no picture for an unknown level.
        // Example: 87 gives "87%".
        if (mBridgeData instanceof BridgeBattery) ((BridgeBattery) mBridgeData).setLevel(level);
        return level < 0 ? null : new Object[]{level + "%"};
    }

    public String getAsText(WidgetFormatter formatter) {
        refresh();
        return formatter.format(mBridgeData.getType(), mBridgeData.getValues());
    }

    /** Draws the slot; full false: text only (ambient). A picture sits between its offset and the moved text. */
    public void display(Canvas canvas, WidgetFormatter formatter, boolean full, Paint textPaint, Paint picturePaint, Paint rangeBackPaint, Paint rangeFrontPaint) {
        String text = getAsText(formatter);
        float s = mScale;
        // A picture is drawn only in full mode, and only when there is no text unless
        // keepComplicationIcon was called.
        Drawable picture = full && (mKeepIcon || text.isEmpty()) ? mPicture : null;
        float cx = mPosX + (mIconX + mTextX / 2f) * s;
        // The picture centre is the icon offset plus half the text offset across, and both
        // vertical offsets down, lifted by 0.35 of the text size. Example: icon offset -10, text
        // offset 20 and scale 2 put cx at mPosX.
        float cy = mPosY + (mTextY + mIconY) * s - textPaint.getTextSize() * 0.35f;
        if (picture != null) {
            // A round rect's corner is half the half-side; otherwise the corner equals the
            // half-side, which makes the clip a circle.
            float half = mPictureSize * mIconFactor * s / 2, corner = mRoundRect ? half / 2 : half;
            RectF r = new RectF(cx - half, cy - half, cx + half, cy + half);
            picture.setBounds((int) r.left, (int) r.top, (int) r.right, (int) r.bottom);
            boolean tint = mPictureIsIcon && configInt("WIDGET_COMPLICATION_TINT", 0) == 1;
            // Passing null clears a tint left from an earlier frame. SRC_IN keeps the icon's shape
            // in the text colour.
            picture.setColorFilter(tint ? new PorterDuffColorFilter(textPaint.getColor(), PorterDuff.Mode.SRC_IN) : null);
            // save and restore keep the clip to this picture. Only images, not icons, are clipped
            // to the rounded shape.
            canvas.save();
            if (!mPictureIsIcon) {
                Path clip = new Path();
                clip.addRoundRect(r, corner, corner, Path.Direction.CW);
                canvas.clipPath(clip);
            }
            picture.draw(canvas);
            canvas.restore();
        }
        if (!text.isEmpty()) {
            // The text moves by the text offset only when a picture was drawn; otherwise it sits
            // at the slot position.
            float tx = mPosX + (picture == null ? 0 : mTextX * s), ty = mPosY + (picture == null ? 0 : mTextY * s);
            boolean sub = mSubText != null && !mNoSubText;
            canvas.drawText(sub && mOneLine ? text + " " + mSubText : text, tx, ty, textPaint);
            // In two-line mode the title goes one text size below the main text.
            if (sub && !mOneLine) canvas.drawText(mSubText, tx, ty + textPaint.getTextSize(), textPaint);
        }
        if (full && mRange != null) {
            // The fraction is clamped to 0..1. Example: min 0, max 200 and value 50 give 0.25,
            // which is a quarter line or a 90-degree arc.
            float f = Math.max(0, Math.min(1, (mRange[2] - mRange[0]) / (mRange[1] - mRange[0])));
            if (mRangeAsLine) {
                // The line runs from the slot position to mRangeX design units across, at mRangeY
                // design units down.
                float y = mPosY + mRangeY * s, x1 = mPosX + mRangeX * s;
                canvas.drawLine(mPosX, y, x1, y, rangeBackPaint);
                canvas.drawLine(mPosX, y, mPosX + (x1 - mPosX) * f, y, rangeFrontPaint);
            } else {
                float d = mRangeSize * mIconFactor * s / 2;
                RectF r = new RectF(cx - d, cy - d, cx + d, cy + d);
                // Starts at the top (-90 degrees) and fills clockwise, as a ring centred on the
                // picture centre.
                canvas.drawArc(r, -90, 360, false, rangeBackPaint);
                canvas.drawArc(r, -90, 360 * f, false, rangeFrontPaint);
            }
        }
    }

    @Override
    public void setAreaParameters(float x, float y, float scale, int touchSize, float iconFactor) {
        super.setAreaParameters(x, y, scale, touchSize, iconFactor);
        // BridgeBattery's setScale clears its cached index, so the next getBitmapBattery rescales
        // the picture to the new area scale.
        if (mBridgeData instanceof BridgeBattery) ((BridgeBattery) mBridgeData).setScale(scale);
    }

    public void setAreaParameters(float x, float y, float scale, int touchSize, float iconFactor, float pictureSize, float rangeSize) {
        setAreaParameters(x, y, scale, touchSize, iconFactor);
        // The drawing position starts at the touch point; a later setAreaPosition or
        // setCustomTouchPosition can move either one alone.
        setAreaPosition(x, y);
        mPictureSize = pictureSize;
        mRangeSize = rangeSize;
    }

    /** Where the slot is drawn (the painter's rotated frame); the touch point stays apart. */
    public void setAreaPosition(float x, float y) {
        mPosX = x;
        mPosY = y;
    }

    public void setCustomTouchPosition(float x, float y) {
        // Moves only the point isTouched tests; drawing still uses mPosX and mPosY.
        mX = x;
        mY = y;
    }

    /** With a picture: offsets (design units) of the picture (left) and of the text (right). */
    public void setIconDisplayOffset(int leftX, int leftY, int rightX, int rightY) {
        mIconX = leftX;
        mIconY = leftY;
        mTextX = rightX;
        mTextY = rightY;
    }

    /** Where the range line ends and how far below the text it runs (design units). */
    public void setRangeLineDisplayOffset(int x, int y) {
        mRangeX = x;
        mRangeY = y;
    }

    public void noSubTextDisplay() {
        mNoSubText = true;
    }

    public void setRangeAsLine() {
        mRangeAsLine = true;
    }

    public void oneLineTextDisplay() {
        mOneLine = true;
    }

    public void keepComplicationIcon() {
        mKeepIcon = true;
    }

    @Override
    public boolean onTap() {
        int type = mBridgeData.getType();
        // Only the battery types act; other types return false without starting anything, and
        // start also returns false when no activity handles the intent.
        return (type == 1 || type == 5 || type == 18) && start(new Intent(Intent.ACTION_POWER_USAGE_SUMMARY));
    }
}
