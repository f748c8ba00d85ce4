/*
 * Paints a rotated digital watch face showing hours, minutes, seconds, a row of second dots, watch
 * and phone battery gauges, a date with an optional second time zone, three complications, four
 * curved shortcut labels and a lock area. The constructor builds every Paint and interactive area.
 * changeSurface and setRound scale positions, bitmaps and text sizes to the surface.
 * updateUiForKey applies settings, deferring background and overlay reloads through flags. drawNow
 * draws a cached background from generateBackground, then getContent's offscreen layer rotated by
 * mRotation, optionally masked by getDestroyedContent, then shortcuts and locker;
 * updateForAmbientMode switches colours, antialiasing and fonts.
 */
package fr.beldelin.wear.watch.common;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import fr.beldelin.wear.watch.framework.AbstractWatchFacePainter;
import fr.beldelin.wear.watch.framework.PathGiver;
import fr.beldelin.wear.watch.framework.bridge.BridgeBattery;
import fr.beldelin.wear.watch.framework.bridge.BridgeConfig;
import fr.beldelin.wear.watch.framework.interactivearea.IInteractiveAreaUser;
import fr.beldelin.wear.watch.framework.interactivearea.InteractiveAreaLocker;
import fr.beldelin.wear.watch.framework.interactivearea.InteractiveAreaShortcut;
import fr.beldelin.wear.watch.framework.interactivearea.InteractiveAreaWidget;
import fr.beldelin.wear.watch.framework.utils.Logger;
import fr.beldelin.wear.watch.framework.utils.Utils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Layout coordinates throughout are written in a 600-unit design space and multiplied by mScale,
 * so a value such as 300*mScale is the horizontal centre of the design.
 */
public class WatchFacePainter extends AbstractWatchFacePainter {

    private static final String TAG = "WatchFacePainter";

    /**
     * Index into the overlay_arrays resource. A value of 0 means no overlay: no overlay bitmap is
     * loaded and drawNow skips the masking step.
     */
    private int mOverlayIdx = 1;
    /**
     * Index into the bg_arrays resource used by changeSurface and generateBackground to pick the
     * full background image.
     */
    private int mBgIdx = 3;
    /**
     * When true, generateBackground leaves out the background image, so only the rectangle filled
     * with mBackgroundPaint (mBgPlainColor when interactive) remains.
     */
    private boolean mBgIsPlainColor = false;
    private int mBgPlainColor = Color.BLACK;
    /**
     * Set by updateUiForKey when the background index changes. generateBackground consumes it by
     * freeing and reloading mBgScaledBitmap, so the new image appears only once a cached
     * background is rebuilt.
     */
    private boolean mNeedRecycleBg = false;
    /**
     * Same deferred-reload role as mNeedRecycleBg, but for the overlay bitmap
     * mBgDestroyedScaledBitmap.
     */
    private boolean mNeedRecycleOverlay = false;
    /**
     * Canvas rotation in degrees applied to the whole content layer around the centre. Its sign
     * also selects the layout: values <= 0 use the left-hand arrangement and values > 0 use the
     * right-hand one (see applyRotation).
     */
    private int mRotation = -35;

    // Interactive colors
    private int mInteractiveHourColor;
    private int mInteractiveMinutesColor;
    private int mInteractiveSecondsColor;
    private int mInteractiveDayColor;
    private int mInteractiveMonthColor;
    private int mInteractiveTzColor;
    private int mInteractiveBattColor;
    private int mInteractiveWidgetColor;
    /**
     * Tint blended over the background image. White is treated as "no tint" and clears the filter
     * in setBgBlenderColor.
     */
    private int mInteractiveBlendBgColor;

    /**
     * Complication ids passed to newComplication; the implementation here does not use them, so
     * only overriding subclasses can make them matter.
     */
    public static final int LEFT_DIAL_COMPLICATION = 0;
    public static final int CENTER_DIAL_COMPLICATION = 1;
    public static final int RIGHT_DIAL_COMPLICATION = 2;
    /**
     * Icon factor passed to setAreaParameters for both battery areas.
     */
    public static final float ICON_FACTOR = 0.5f;
    // Defines touch area around the image complications
    public static final int TOUCH_AREA_SIZE = 40;

    /**
     * Passed with WIDGET_RANGE_COMPLICATION_SIZE as the last two arguments of each complication's
     * setAreaParameters call in changeSurface.
     */
    public static final float WIDGET_FULL_PICTURE_SIZE = 60;
    public static final float WIDGET_RANGE_COMPLICATION_SIZE = 160;

    // Design FW
    private Bitmap mGenBgAmbient;
    /**
     * Cached full-surface backgrounds, one per mode. drawNow builds them lazily when null, and the
     * needGenerateBackground* methods free them so the next frame rebuilds.
     */
    private Bitmap mGenBgInteractive;
    /**
     * Fills the plain background colour in generateBackground and is also the paint used to draw
     * the content and overlay bitmaps.
     */
    private Paint mBackgroundPaint;
    /**
     * Draws the background image with bitmap filtering; its colour filter is set by
     * setBgBlenderColor.
     */
    private Paint mBlenderBgPaint;
    private Paint mHourPaint;
    private Paint mMinutesPaint;
    private Paint mSecondsPaint;
    private Paint mTwelveTipsPaint;

    private Paint mWidgetPicPaint;
    private Paint mBattPicPaint;

    private Paint mWidgetTextPaint;
    private Paint mBattWTextPaint;
    private Paint mBattMTextPaint;

    private Paint mDayPaint;
    private Paint mMonthPaint;
    private Paint mTzPaint;
    private Paint mTitlePaint;
    private Paint mSecondTitlePaint;

    private Paint mShortcutPaint;
    /**
     * Paint for the square second dots, separate from mSecondsPaint, which draws the seconds
     * digits.
     */
    private Paint mSecondPaint;

    // Interactive Areas
    public InteractiveAreaWidget mWBatteryWatch;
    public InteractiveAreaWidget mWBatteryMobile;
    public InteractiveAreaWidget mWidgetLeft;
    public InteractiveAreaWidget mWidgetCenter;
    public InteractiveAreaWidget mWidgetRight;
    public InteractiveAreaShortcut mShortcutTLeft;
    public InteractiveAreaShortcut mShortcutTRight;
    public InteractiveAreaShortcut mShortcutBLeft;
    public InteractiveAreaShortcut mShortcutBRight;
    public InteractiveAreaLocker mLocker;

    /**
     * Stroke paints handed to each complication's display call: the coloured one at full alpha,
     * the uncoloured one with the same RGB at reduced alpha.
     */
    private Paint mTickColoredBattBigPaint;
    private Paint mTickUnColoredBattBigPaint;

    // Scaled Design
    private Bitmap mBgDestroyedScaledBitmap;
    /**
     * Background image scaled by mScale; reloaded after a background index change.
     */
    private Bitmap mBgScaledBitmap;
    /**
     * Scaled battery frame images, built in setRound and drawn under the live gauge bitmap in
     * getContent.
     */
    private Bitmap mBattWOverlayScaledBitmap;
    private Bitmap mBattMOverlayScaledBitmap;

    private Typeface mBoldFont;
    private Typeface mRegularFont;

    /**
     * The fonts are loaded before the paints that use them, and every Paint exists before
     * changeSurface and setRound size it. Copies made with new Paint(other) inherit the source's
     * style, font, antialiasing and alignment, and then override only what differs.
     */
    public WatchFacePainter(Context context, IInteractiveAreaUser user, PathGiver pathGiver, BridgeConfig config, boolean isWidget) {
        super(context, config, isWidget);
        mNeedPreviewOverlay=true;

        // Widget text formats
        mWidgetFormatter.addFormatter(18, "%s"); // BATT_WATCH
        // Formatter entries are keyed by widget type. Types 18 and 1 match the default types of
        // the watch and phone battery widgets created below, and type 0 is the centre
        // complication's default; its pattern puts a degree sign between its two values.
        mWidgetFormatter.addFormatter(1, "%s");  // BATT_MOBILE
        mWidgetFormatter.addFormatter(0, "%s\u00b0%s");
        mWidgetFormatter.addFormatter(10, "%s%s");

        Resources resources = mContext.getResources();

        // Design Colors
        mAmbientColor = Color.WHITE;
        // Interactive colours start from resources and are later replaced by the matching *_COLOR
        // keys in updateUiForKey.
        mInteractiveHourColor= resources.getColor(R.color.red600_color_widgets_center);
        mInteractiveMinutesColor= resources.getColor(R.color.amber100_color_needle);
        mInteractiveSecondsColor= resources.getColor(R.color.red600_color_widgets_center);
        mInteractiveDayColor= resources.getColor(R.color.amber100_color_needle);
        mInteractiveMonthColor= resources.getColor(R.color.amber100_color_needle);
        mInteractiveTzColor= resources.getColor(R.color.amber100_color_needle);

        // A LightingColorFilter multiplies each channel by the colour, so white leaves icon
        // bitmaps unchanged while any other colour tints them.
        mInteractiveBattColor= Color.WHITE;
        mInteractiveWidgetColor= Color.WHITE;
        mInteractiveBlendBgColor= Color.WHITE;

        mTickColoredBattBigPaint = new Paint();
        mTickColoredBattBigPaint.setAntiAlias(true);
        mTickColoredBattBigPaint.setStyle(Paint.Style.STROKE);
        mTickColoredBattBigPaint.setColor(mInteractiveWidgetColor);

        // Masking with 0x88ffffff keeps RGB and caps alpha at 0x88. For example, white 0xFFFFFFFF
        // becomes 0x88FFFFFF, about 53% opacity, giving the unfilled part of a range line.
        mTickUnColoredBattBigPaint = new Paint(mTickColoredBattBigPaint);
        mTickUnColoredBattBigPaint.setColor(mInteractiveWidgetColor&0x88ffffff);

        // Bold is the normal face; updateForAmbientMode switches text to the regular face in
        // burn-in ambient and restores bold when interactive.
        mBoldFont = Typeface.createFromAsset(resources.getAssets(), "Roboto-Bol.ttf");
        mRegularFont = Typeface.createFromAsset(resources.getAssets(), "RobotoRegular.ttf");

        // Design
        mBackgroundPaint = new Paint();
        mBackgroundPaint.setAntiAlias(true);
        mBlenderBgPaint = new Paint();
        mBlenderBgPaint.setFilterBitmap(true);

        mHourPaint = new Paint();
        mHourPaint.setStyle(Paint.Style.FILL);
        mHourPaint.setColor(mInteractiveHourColor);
        mHourPaint.setAntiAlias(true);
        // Hours are right-aligned and minutes left-aligned, so the x passed to drawText in
        // getContent is the end of the hour and the start of the minutes.
        mHourPaint.setTextAlign(Paint.Align.RIGHT);
        mHourPaint.setTypeface(mBoldFont);

        mMinutesPaint = new Paint(mHourPaint);
        mMinutesPaint.setColor(mInteractiveMinutesColor);
        mMinutesPaint.setTextAlign(Paint.Align.LEFT);

        mSecondsPaint = new Paint(mHourPaint);
        mSecondsPaint.setColor(mInteractiveSecondsColor);
        mSecondsPaint.setTextAlign(Paint.Align.LEFT);

        // The AM/PM marker shares the seconds colour, and setSecondsColor updates all three
        // seconds-related paints together.
        mTwelveTipsPaint = new Paint(mHourPaint);
        mTwelveTipsPaint.setColor(mInteractiveSecondsColor);
        mTwelveTipsPaint.setTextAlign(Paint.Align.LEFT);

        mWidgetPicPaint = new Paint();
        mWidgetPicPaint.setFilterBitmap(true);
        // Tints complication icons through channel multiplication; setWidgetColor replaces the
        // filter whenever the colour or mode changes.
        mWidgetPicPaint.setColorFilter(new LightingColorFilter(mInteractiveWidgetColor, 0));

        mBattPicPaint = new Paint();
        mBattPicPaint.setFilterBitmap(true);
        mBattPicPaint.setColorFilter(new LightingColorFilter(mInteractiveBattColor, 0));

        mWidgetTextPaint = new Paint();
        mWidgetTextPaint.setStyle(Paint.Style.FILL);
        mWidgetTextPaint.setColor(mInteractiveWidgetColor);
        mWidgetTextPaint.setAntiAlias(true);
        mWidgetTextPaint.setTypeface(mBoldFont);
        mWidgetTextPaint.setTextAlign(Paint.Align.LEFT);

        mBattWTextPaint = new Paint(mWidgetTextPaint);
        mBattWTextPaint .setTextAlign(Paint.Align.LEFT);
        mBattWTextPaint .setColor(mInteractiveBattColor);

        // The phone battery text starts with the widget colour copied from mWidgetTextPaint and
        // takes the battery colour only when setBattColor runs.
        mBattMTextPaint = new Paint(mWidgetTextPaint);
        mBattMTextPaint .setTextAlign(Paint.Align.RIGHT);

        mDayPaint = new Paint();
        mDayPaint.setStyle(Paint.Style.FILL);
        mDayPaint.setColor(mInteractiveDayColor);
        mDayPaint.setAntiAlias(true);
        mDayPaint.setTextAlign(Paint.Align.RIGHT);
        mDayPaint.setTypeface(mBoldFont);

        mMonthPaint = new Paint(mDayPaint);
        mMonthPaint.setColor(mInteractiveMonthColor);

        mTzPaint = new Paint(mDayPaint);
        mTzPaint.setColor(mInteractiveTzColor);

        mTitlePaint = new Paint();
        mTitlePaint.setStyle(Paint.Style.FILL);
        mTitlePaint.setColor(Color.WHITE);
        mTitlePaint.setAntiAlias(true);
        mTitlePaint.setTextAlign(Paint.Align.CENTER);
        mTitlePaint.setTypeface(mRegularFont);

        // Same look as the title; changeSurface gives it its own text size for the brand line.
        mSecondTitlePaint = new Paint(mTitlePaint);

        // Shortcut labels are grey while interactive; updateForAmbientMode switches them to
        // mAmbientColor and back.
        mShortcutPaint = new Paint(mTitlePaint);
        mShortcutPaint.setStyle(Paint.Style.FILL);
        mShortcutPaint.setAntiAlias(true);
        mShortcutPaint.setTextAlign(Paint.Align.CENTER);
        mShortcutPaint.setColor(Color.GRAY);
        mShortcutPaint.setTypeface(mBoldFont);

        mSecondPaint = new Paint();
        mSecondPaint.setColor(mInteractiveSecondsColor);
        mSecondPaint.setAntiAlias(true);
        mSecondPaint.setStyle(Paint.Style.FILL);

        // The watch battery widget's bridge data is cast to BridgeBattery, which requires that
        // type 18 yields a battery bridge. The typed array supplies the gauge bitmaps later
        // returned by getBitmapBattery.
        mWBatteryWatch = newWidget(user, "BATT_WATCH", 18, pathGiver);
        TypedArray ta = resources.obtainTypedArray(R.array.battw_arrays);
        ((BridgeBattery)mWBatteryWatch.getBridgeData()).setBitmapArray(ta);

        // Phone battery area with default type 1, configured the same way from battm_arrays.
        mWBatteryMobile = newWidget(user, "BATT_MOBILE", 1, pathGiver);
        TypedArray ta1 = resources.obtainTypedArray(R.array.battm_arrays);
        ((BridgeBattery)mWBatteryMobile.getBridgeData()).setBitmapArray(ta1);

        // The left and right complications share default type 7; the centre one defaults to type
        // 0.
        mWidgetLeft = newComplication(user, "WIDGET_LEFT", 7, LEFT_DIAL_COMPLICATION, pathGiver);
        mWidgetCenter = newComplication(user, "WIDGET_CENTER", 0, CENTER_DIAL_COMPLICATION, pathGiver);
        mWidgetRight =  newComplication(user, "WIDGET_RIGHT", 7, RIGHT_DIAL_COMPLICATION, pathGiver);

        // Each shortcut gets a storage key, a custom-value key and a default type; updateUiForKey
        // later changes the type by key.
        mShortcutTLeft = newShortcut("SHORTCUT_TLEFT", "CUSTOM_SHORTCUT_VALUE0", 0);
        mShortcutTRight = newShortcut("SHORTCUT_TRIGHT", "CUSTOM_SHORTCUT_VALUE1", 4);
        mShortcutBLeft= newShortcut("SHORTCUT_BLEFT", "CUSTOM_SHORTCUT_VALUE2", 3);
        mShortcutBRight= newShortcut("SHORTCUT_BRIGHT", "CUSTOM_SHORTCUT_VALUE3", 8);

        // Lock area drawn only when the locker setting is on (see drawNow).
        mLocker = new InteractiveAreaLocker(mContext, "KEY_LOCKER");
    }

    /**
     * Factory hooks so a subclass can return its own area types. The base version ignores
     * complicationId and builds the same InteractiveAreaWidget as newWidget.
     */
    protected InteractiveAreaWidget newComplication(IInteractiveAreaUser user, String key, int defaultType, int complicationId, PathGiver pathGiver) {
        return new InteractiveAreaWidget(mContext, user, key, defaultType, pathGiver);
    }

    protected InteractiveAreaWidget newWidget(IInteractiveAreaUser user, String key, int defaultType, PathGiver pathGiver) {
        return new InteractiveAreaWidget(mContext, user, key, defaultType, pathGiver);
    }

    protected InteractiveAreaShortcut newShortcut(String key, String customKey, int defaultType) {
        return new InteractiveAreaShortcut(mContext, key, customKey, defaultType);
    }

    /**
     * Maps the 600-unit design width to pixels; for example, a 400-pixel surface gives 0.667, so
     * the design centre 300 becomes 200 pixels.
     */
    @Override
    protected float getScale() {
        return mWidth / 600.0f;
    }

    @Override
    public void changeSurface() {
        Resources resources = mContext.getResources();

        // The locker sits at the left edge, at half the design height.
        mLocker.setAreaParameters(50*mScale,300*mScale, mScale, TOUCH_AREA_SIZE, 0.8f);

        // Battery areas sit at the top centre (300, 90) for the phone and the bottom centre (300,
        // 510) for the watch. applyRotation later gives them touch points that follow the rotated
        // content.
        mWBatteryMobile.setAreaParameters(300*mScale,90*mScale, mScale, TOUCH_AREA_SIZE, ICON_FACTOR);
        mWBatteryWatch.setAreaParameters(300*mScale,510*mScale, mScale, TOUCH_AREA_SIZE, ICON_FACTOR);

        // These positions match applyRotation's left-hand branch. applyRotation is called right
        // after and moves them if the rotation is positive.
        mWidgetLeft.setAreaParameters(330*mScale, 346*mScale, mScale, TOUCH_AREA_SIZE - 10, 0.5f, WIDGET_FULL_PICTURE_SIZE,
                WIDGET_RANGE_COMPLICATION_SIZE);
        mWidgetLeft.noSubTextDisplay();
        mWidgetLeft.setRangeAsLine();
        mWidgetLeft.oneLineTextDisplay();
        mWidgetLeft.keepComplicationIcon();

        mWidgetCenter.setAreaParameters(330*mScale,411*mScale, mScale, TOUCH_AREA_SIZE - 10, 0.5f, WIDGET_FULL_PICTURE_SIZE,
                WIDGET_RANGE_COMPLICATION_SIZE);
        mWidgetCenter.noSubTextDisplay();
        mWidgetCenter.setRangeAsLine();
        mWidgetCenter.oneLineTextDisplay();
        mWidgetCenter.keepComplicationIcon();

        mWidgetRight.setAreaParameters(330*mScale,476*mScale, mScale, TOUCH_AREA_SIZE - 10, 0.5f, WIDGET_FULL_PICTURE_SIZE,
                WIDGET_RANGE_COMPLICATION_SIZE);
        mWidgetRight.noSubTextDisplay();
        mWidgetRight.setRangeAsLine();
        mWidgetRight.oneLineTextDisplay();
        mWidgetRight.keepComplicationIcon();

        // Must run after setAreaParameters, because it overwrites area positions and touch points
        // using the current mScale, mWidth and mHeight.
        applyRotation();

        // Scale Bg
        TypedArray tabg = mContext.getResources().obtainTypedArray(R.array.bg_arrays);
        // The drawable is fetched before the TypedArray is recycled; the cast requires each
        // bg_arrays entry to be a bitmap drawable.
        BitmapDrawable bgDrawable = (BitmapDrawable) tabg.getDrawable(mBgIdx);
        tabg.recycle();

        Bitmap BGBitmap =bgDrawable.getBitmap();
        // Scaling by mScale makes an image authored at 600 pixels wide match the surface width.
        mBgScaledBitmap = Bitmap.createScaledBitmap(BGBitmap, (int)(BGBitmap.getWidth()*mScale), (int)(BGBitmap.getHeight()*mScale), true);

        // Scale overlay
        if (mOverlayIdx !=0) {
            // Loaded only for a non-zero overlay index. With index 0 the field keeps its previous
            // value, and drawNow's index check keeps it from being used.
            TypedArray tadbg = mContext.getResources().obtainTypedArray(R.array.overlay_arrays);
            BitmapDrawable bgdDrawable = (BitmapDrawable) tadbg.getDrawable(mOverlayIdx);
            tadbg.recycle();

            Bitmap BGDBitmap =bgdDrawable.getBitmap();
            mBgDestroyedScaledBitmap = Bitmap.createScaledBitmap(BGDBitmap, (int)(BGDBitmap.getWidth()*mScale), (int)(BGDBitmap.getHeight()*mScale), true);
        }

        // Stroke widths
        mTickColoredBattBigPaint.setStrokeWidth(8*mScale);
        // Strokes scale with mScale: 8 design units for the complication range lines and 4 for the
        // dot paint.
        mTickUnColoredBattBigPaint.setStrokeWidth(8*mScale);
        mSecondPaint.setStrokeWidth(4*mScale);

        // Scale all texts for small devices
        float ratio = mWidth/320f;
        Logger.d(TAG,"changeSurface: ratio = "+ratio);

        // Text sizes scale by mWidth/320 rather than mScale, so the dimension resources are tuned
        // for a 320-pixel-wide surface. At 400 pixels, for example, every size is multiplied by
        // 1.25.
        mTwelveTipsPaint.setTextSize(ratio*resources.getDimension(R.dimen.mTwelveTipsPaint));
        mBattWTextPaint.setTextSize(ratio*resources.getDimension(R.dimen.mBattTextPaint));
        mBattMTextPaint.setTextSize(ratio*resources.getDimension(R.dimen.mBattTextPaint));
        mHourPaint.setTextSize(ratio*resources.getDimension(R.dimen.mHourPaint));
        mMinutesPaint.setTextSize(ratio*resources.getDimension(R.dimen.mMinutesPaint));
        mSecondsPaint.setTextSize(ratio*resources.getDimension(R.dimen.mSecondsPaint));
        mDayPaint.setTextSize(ratio*resources.getDimension(R.dimen.mDatePaint));
        mMonthPaint.setTextSize(ratio*resources.getDimension(R.dimen.mDate2Paint));
        mTzPaint.setTextSize(ratio*resources.getDimension(R.dimen.mTzPaint));

        mWidgetTextPaint.setTextSize(ratio*resources.getDimension(R.dimen.mWidgetTextPaint));
        mTitlePaint.setTextSize(ratio*resources.getDimension(R.dimen.mTitlePaint));
        mSecondTitlePaint.setTextSize(ratio*resources.getDimension(R.dimen.mSecondTitlePaint));
        mShortcutPaint.setTextSize(ratio*resources.getDimension(R.dimen.mShortcutPaint));
    }

    // Color Management

    private void setBgBlenderColor() {
        // OVERLAY blending tints the background image while keeping its light and dark areas. A
        // white tint clears the filter so the image draws as-is.
        if(mInteractiveBlendBgColor != Color.WHITE) {
            mBlenderBgPaint.setColorFilter(new PorterDuffColorFilter(mInteractiveBlendBgColor, PorterDuff.Mode.OVERLAY));
        } else {
            mBlenderBgPaint.setColorFilter(null);
        }
    }

    /**
     * Each colour helper picks the ambient colour only when the face is in ambient mode and the
     * ambient-full setting is not 2. Setting 2 keeps the interactive colours in ambient.
     */
    private void setHourColor() {
        if(isInAmbientMode()&&(mConfig.getAmbientFull()!=2)) {
            mHourPaint.setColor(mAmbientColor);
        } else {
            mHourPaint.setColor(mInteractiveHourColor);
        }
    }

    private void setMinutesColor() {
        if(isInAmbientMode()&&(mConfig.getAmbientFull()!=2)) {
            mMinutesPaint.setColor(mAmbientColor);
        } else {
            mMinutesPaint.setColor(mInteractiveMinutesColor);
        }
    }

    /**
     * Seconds digits, second dots and the AM/PM marker always change colour together.
     */
    private void setSecondsColor() {
        if(isInAmbientMode()&&(mConfig.getAmbientFull()!=2)) {
            mSecondPaint.setColor(mAmbientColor);
            mSecondsPaint.setColor(mAmbientColor);
            mTwelveTipsPaint.setColor(mAmbientColor);
        } else {
            mSecondPaint.setColor(mInteractiveSecondsColor);
            mSecondsPaint.setColor(mInteractiveSecondsColor);
            mTwelveTipsPaint.setColor(mInteractiveSecondsColor);
        }
    }

    private void setDayColor() {
        if(isInAmbientMode()&&(mConfig.getAmbientFull()!=2)) {
            mDayPaint.setColor(mAmbientColor);
        } else {
            mDayPaint.setColor(mInteractiveDayColor);
        }
    }

    private void setMonthColor() {
        if(isInAmbientMode()&&(mConfig.getAmbientFull()!=2)) {
            mMonthPaint.setColor(mAmbientColor);
        } else {
            mMonthPaint.setColor(mInteractiveMonthColor);
        }
    }

    private void setTzColor() {
        if(isInAmbientMode()&&(mConfig.getAmbientFull()!=2)) {
            mTzPaint.setColor(mAmbientColor);
        } else {
            mTzPaint.setColor(mInteractiveTzColor);
        }
    }

    /**
     * The unfilled tick paint keeps the 0x88 alpha cap in both modes, so range lines keep their
     * two-tone look.
     */
    private void setWidgetColor() {
        if(isInAmbientMode()&&(mConfig.getAmbientFull()!=2)) {
            mWidgetTextPaint.setColor(mAmbientColor);
            mWidgetPicPaint.setColorFilter(new LightingColorFilter(mAmbientColor,0));
            mTickColoredBattBigPaint.setColor(mAmbientColor);
            mTickUnColoredBattBigPaint.setColor(mAmbientColor&0x88ffffff);
        } else {
            mWidgetTextPaint.setColor(mInteractiveWidgetColor);
            mWidgetPicPaint.setColorFilter(new LightingColorFilter(mInteractiveWidgetColor,0));
            mTickColoredBattBigPaint.setColor(mInteractiveWidgetColor);
            mTickUnColoredBattBigPaint.setColor(mInteractiveWidgetColor&0x88ffffff);
        }
    }

    private void setBattColor() {
        if(isInAmbientMode()&&(mConfig.getAmbientFull()!=2)) {
            mBattWTextPaint.setColor(mAmbientColor);
            mBattMTextPaint.setColor(mAmbientColor);
            mBattPicPaint.setColorFilter(new LightingColorFilter(mAmbientColor,0));
        } else {
            mBattWTextPaint.setColor(mInteractiveBattColor);
            mBattMTextPaint.setColor(mInteractiveBattColor);
            mBattPicPaint.setColorFilter(new LightingColorFilter(mInteractiveBattColor,0));
        }
    }

    /**
     * Ambient mode forces a black fill unless ambient-full is 2; the plain colour applies
     * otherwise.
     */
    private void setBgPlainColor() {
        if(isInAmbientMode()&&(mConfig.getAmbientFull()!=2)) {
            mBackgroundPaint.setColor(Color.BLACK);
        } else {
            mBackgroundPaint.setColor(mBgPlainColor);
        }
    }

    // Watch Specific Config Management

    @Override
    public boolean updateUiForKey(IInteractiveAreaUser user, String configKey, int configValue) {
        // Returns true for every key handled here; other keys go to the superclass. Colour keys
        // change paints only when the value differs, and their helper reapplies the colour for the
        // current mode.
        if (configKey.equals("BACKGROUND_SW")) {
            // A value of 1 selects a plain background. The flag is read only when
            // generateBackground runs, so a cached background keeps its old look until it is
            // rebuilt.
            mBgIsPlainColor=configValue==1;

            return true;
        } else if (configKey.equals("BACKGROUND_COL")) {
            if(configValue!=mBgPlainColor) {
                Logger.d(TAG,"updateUiForKey: mBgPlainColor value="+configValue);
                mBgPlainColor =configValue;
                setBgPlainColor();
            }
            return true;
        } else if (configKey.equals("BACKGROUND_IDX")) {
            // Update Bg
            if(mBgIdx!=configValue) {
                // The bitmap is not reloaded here. The flag makes generateBackground free and
                // reload it the next time a background is built.
                mBgIdx=configValue;
                mNeedRecycleBg=true;
                Logger.d(TAG,"updateUiForKey: Update Bg");
            }
            return true;
        } else if(configKey.equals("OVERLAY_IDX")) {

            if(mOverlayIdx!=configValue) {
                // Same deferral as the background index: generateBackground frees and reloads the
                // overlay on its next run.
                mOverlayIdx=configValue;
                mNeedRecycleOverlay=true;
                Logger.d(TAG,"updateUiForKey: Update Overlay");
            }
            return true;
        } else if (configKey.equals("HOUR_COLOR")) {
            if(configValue!=mInteractiveHourColor) {
                Logger.d(TAG,"updateUiForKey: mInteractiveHourColor value="+configValue);
                mInteractiveHourColor =configValue;
                setHourColor();
            }
            return true;
        } else if (configKey.equals("MINUTES_COLOR")) {
            if(configValue!=mInteractiveMinutesColor) {
                Logger.d(TAG,"updateUiForKey: mInteractiveMinutesColor value="+configValue);
                mInteractiveMinutesColor =configValue;
                setMinutesColor();
            }
            return true;
        } else if (configKey.equals("SECONDS_COLOR")) {
            if(configValue!=mInteractiveSecondsColor) {
                Logger.d(TAG,"updateUiForKey: mInteractiveSecondsColor value="+configValue);
                mInteractiveSecondsColor =configValue;
                setSecondsColor();
            }
            return true;
        } else if (configKey.equals("DAY_COLOR")) {
            if(configValue!=mInteractiveDayColor) {
                Logger.d(TAG,"updateUiForKey: mInteractiveDayColor value="+configValue);
                mInteractiveDayColor =configValue;
                setDayColor();
            }
            return true;
        } else if (configKey.equals("MONTH_COLOR")) {
            if(configValue!=mInteractiveMonthColor) {
                Logger.d(TAG,"updateUiForKey: mInteractiveMonthColor value="+configValue);
                mInteractiveMonthColor =configValue;
                setMonthColor();
            }
            return true;
        } else if (configKey.equals("TZ_COLOR")) {
            if(configValue!=mInteractiveTzColor) {
                Logger.d(TAG,"updateUiForKey: mInteractiveTzColor value="+configValue);
                mInteractiveTzColor =configValue;
                setTzColor();
            }
            return true;
        } else if (configKey.equals("WIDGETS_COLOR")) {
            if(configValue!=mInteractiveWidgetColor) {
                Logger.d(TAG,"updateUiForKey: mInteractiveWidgetColor value="+configValue);
                mInteractiveWidgetColor =configValue;
                setWidgetColor();
            }
            return true;
        } else if (configKey.equals("BATT_COLOR")) {
            if(configValue!=mInteractiveBattColor) {
                Logger.d(TAG,"updateUiForKey: mInteractiveBattColor value="+configValue);
                mInteractiveBattColor =configValue;
                setBattColor();
            }
            return true;
        } else if (configKey.equals("BG_BLEND_COLOR")) {
            if(configValue!=mInteractiveBlendBgColor) {
                Logger.d(TAG,"updateUiForKey: mInteractiveBlendBgColor value="+configValue);
                mInteractiveBlendBgColor =configValue;
                setBgBlenderColor();
            }
            return true;
        } else if (configKey.equals("ROTATION")) {
            // The value is an index into rotation_arrays, not an angle. An index at or beyond the
            // array length is ignored but still reported as handled.
            int[] rota=mContext.getResources().getIntArray(R.array.rotation_arrays);

            if(configValue<rota.length) {
                int value=rota[configValue];
                // A changed rotation immediately repositions areas and touch points through
                // applyRotation.
                if(value!=mRotation) {
                    Logger.d(TAG,"updateUiForKey: mRotation value="+value);
                    mRotation =value;
                    applyRotation();
                }
            }
            return true;
        } else if (configKey.equals("SHORTCUT_TLEFT")) {
            // Shortcut type changes also call computeWatchFaceStyle on the user.
            mShortcutTLeft.setType(configValue);

            user.computeWatchFaceStyle();
            return true;
        } else if (configKey.equals("SHORTCUT_TRIGHT")) {
            mShortcutTRight.setType(configValue);

            user.computeWatchFaceStyle();
            return true;
        } else if (configKey.equals("SHORTCUT_BRIGHT")) {
            mShortcutBRight.setType(configValue);

            user.computeWatchFaceStyle();
            return true;
        } else if (configKey.equals("SHORTCUT_BLEFT")) {
            mShortcutBLeft.setType(configValue);

            user.computeWatchFaceStyle();
            return true;
        } else if(!mIsWidget) {
            if(configKey.equals("WIDGET_LEFT")) {
                mWidgetLeft.setType(configValue);

                return true;
            } else if(configKey.equals("WIDGET_CENTER")) {
                mWidgetCenter.setType(configValue);

                return true;
            } else if(configKey.equals("WIDGET_RIGHT")) {
                mWidgetRight.setType(configValue);

                return true;
            }
        }

        return super.updateUiForKey(user, configKey, configValue);
    }

    private void applyRotation() {
        // Chooses the left- or right-hand layout from the sign of mRotation, then places the
        // battery and complication touch points. getContent draws the content and drawNow rotates
        // it by mRotation around the centre, so touch points are computed with polar coordinates
        // around the centre.
        int offset = 0;

        if(mRotation > 0) {
            // Right Hand
            mWidgetLeft.setAreaPosition(270 * mScale, 255 * mScale);
            mWidgetCenter.setAreaPosition(270 * mScale, 190 * mScale);
            mWidgetRight.setAreaPosition(270 * mScale, 125 * mScale);

            mWidgetLeft.setRangeLineDisplayOffset(-80, 25);
            mWidgetCenter.setRangeLineDisplayOffset(-80, 25);
            mWidgetRight.setRangeLineDisplayOffset(-80, 25);

            // Date and time-zone text alignment flips with the side, as does complication text, so
            // text grows in the direction the mirrored layout needs.
            mDayPaint.setTextAlign(Paint.Align.LEFT);
            mMonthPaint.setTextAlign(Paint.Align.LEFT);
            mTzPaint.setTextAlign(Paint.Align.LEFT);
            mWidgetTextPaint.setTextAlign(Paint.Align.RIGHT);

            // Horizontal icon offset applied by setIconDisplayOffset below: -30 for right-hand and
            // +30 for left-hand.
            offset = -30;
        } else {
            // Left Hand
            mWidgetLeft.setAreaPosition(330 * mScale, 346 * mScale);
            mWidgetCenter.setAreaPosition(330 * mScale, 411 * mScale);
            mWidgetRight.setAreaPosition(330 * mScale, 476 * mScale);

            mWidgetLeft.setRangeLineDisplayOffset(80, 25);
            mWidgetCenter.setRangeLineDisplayOffset(80, 25);
            mWidgetRight.setRangeLineDisplayOffset(80, 25);

            mDayPaint.setTextAlign(Paint.Align.RIGHT);
            mMonthPaint.setTextAlign(Paint.Align.RIGHT);
            mTzPaint.setTextAlign(Paint.Align.RIGHT);
            mWidgetTextPaint.setTextAlign(Paint.Align.LEFT);

            offset = 30;
        }

        float centerX=mWidth/2f;
        float centerY=mHeight/2f;

        // Battery touch positions follow the rotated content
        double rX=(-1.3-mRotation);
        double baseX=220.06;
        double rY=(12.5 - mRotation);
        double baseY=-184.8;

        mWBatteryMobile.setCustomTouchPosition((centerX-(float)(baseX*mScale*Math.sin(Math.toRadians(rX)))), (centerY - (float)(baseX * mScale * Math.cos(Math.toRadians(rX)))));
        // The watch battery uses the radius 184.8 on the opposite side. At mRotation=-35, rY is
        // 47.5 degrees, giving about (436.3, 424.9) on a 600-pixel face.
        mWBatteryWatch.setCustomTouchPosition((centerX+(float)(-baseY*mScale*Math.sin(Math.toRadians(rY)))), (centerY + (float)(-baseY * mScale * Math.cos(Math.toRadians(rY)))));

        // Complication touch positions follow the rotated content
        double cLR=(41 - mRotation); // left
        double cCR=(18.4f - mRotation); // center
        double cRR=(11.6f - mRotation); // right

        float radius=61f;
        mWidgetLeft.setCustomTouchPosition((centerX-(float)(radius*mScale*Math.cos(Math.toRadians(cLR)))), (centerY + (float)(radius*mScale*Math.sin(Math.toRadians(cLR)))));

        radius=126.7f;
        mWidgetCenter.setCustomTouchPosition((centerX-(float)(radius*mScale*Math.cos(Math.toRadians(cCR)))), (centerY + (float)(radius*mScale*Math.sin(Math.toRadians(cCR)))));

        radius=198.9f;
        mWidgetRight.setCustomTouchPosition((centerX-(float)(radius*mScale*Math.cos(Math.toRadians(cRR)))), (centerY + (float)(radius*mScale*Math.sin(Math.toRadians(cRR)))));

        // Will be applied if complication is an Icon
        mWidgetLeft.setIconDisplayOffset(0, 0, offset, 16);
        mWidgetCenter.setIconDisplayOffset(0, 0, offset, 16);
        mWidgetRight.setIconDisplayOffset(0, 0, offset, 16);
    }

    @Override
    public void updateForAmbientMode(boolean ambient) {
        if (ambient) {
            setHourColor();
            setMinutesColor();
            setSecondsColor();
            setWidgetColor();
            setBattColor();
            setDayColor();
            setMonthColor();
            setTzColor();
            setBgPlainColor();

            mShortcutPaint.setColor(mAmbientColor);

            // On low-bit ambient screens antialiasing is turned off for every text and icon paint;
            // the interactive branch turns it back on.
            if (mLowBitAmbient) {
                mBackgroundPaint.setAntiAlias(false);
                mWidgetTextPaint.setAntiAlias(false);
                mWidgetPicPaint.setAntiAlias(false);
                mBattWTextPaint.setAntiAlias(false);
                mBattMTextPaint.setAntiAlias(false);
                mBattPicPaint.setAntiAlias(false);
                mTwelveTipsPaint.setAntiAlias(false);
                mHourPaint.setAntiAlias(false);
                mMinutesPaint.setAntiAlias(false);
                mSecondsPaint.setAntiAlias(false);
                mDayPaint.setAntiAlias(false);
                mMonthPaint.setAntiAlias(false);
                mTzPaint.setAntiAlias(false);
                mTitlePaint.setAntiAlias(false);
                mSecondTitlePaint.setAntiAlias(false);
                mShortcutPaint.setAntiAlias(false);
                mSecondPaint.setAntiAlias(false);
            }

            // With burn-in protection, text switches to mRegularFont. The interactive branch
            // restores mBoldFont.
            if (mBurnIn) {
                mWidgetTextPaint.setTypeface(mRegularFont);
                mBattWTextPaint.setTypeface(mRegularFont);
                mBattMTextPaint.setTypeface(mRegularFont);
                mTwelveTipsPaint.setTypeface(mRegularFont);
                mHourPaint.setTypeface(mRegularFont);
                mMinutesPaint.setTypeface(mRegularFont);
                mSecondsPaint.setTypeface(mRegularFont);
                mDayPaint.setTypeface(mRegularFont);
                mMonthPaint.setTypeface(mRegularFont);
                mTzPaint.setTypeface(mRegularFont);
            }

        } else {

            setHourColor();
            setMinutesColor();
            setSecondsColor();
            setWidgetColor();
            setBattColor();
            setDayColor();
            setMonthColor();
            setTzColor();
            setBgPlainColor();

            // Returning to interactive always restores grey shortcuts, antialiasing and the bold
            // font, whatever low-bit or burn-in flags applied in ambient.
            mShortcutPaint.setColor(Color.GRAY);

            mBackgroundPaint.setAntiAlias(true);
            mWidgetTextPaint.setAntiAlias(true);
            mWidgetPicPaint.setAntiAlias(true);
            mBattWTextPaint.setAntiAlias(true);
            mBattMTextPaint.setAntiAlias(true);
            mBattPicPaint.setAntiAlias(true);
            mTwelveTipsPaint.setAntiAlias(true);
            mHourPaint.setAntiAlias(true);
            mMinutesPaint.setAntiAlias(true);
            mSecondsPaint.setAntiAlias(true);
            mDayPaint.setAntiAlias(true);
            mMonthPaint.setAntiAlias(true);
            mTzPaint.setAntiAlias(true);
            mTitlePaint.setAntiAlias(true);
            mSecondTitlePaint.setAntiAlias(true);
            mShortcutPaint.setAntiAlias(true);
            mSecondPaint.setAntiAlias(true);

            mWidgetTextPaint.setTypeface(mBoldFont);
            mBattWTextPaint.setTypeface(mBoldFont);
            mBattMTextPaint.setTypeface(mBoldFont);
            mTwelveTipsPaint.setTypeface(mBoldFont);
            mHourPaint.setTypeface(mBoldFont);
            mMinutesPaint.setTypeface(mBoldFont);
            mSecondsPaint.setTypeface(mBoldFont);
            mDayPaint.setTypeface(mBoldFont);
            mMonthPaint.setTypeface(mBoldFont);
            mTzPaint.setTypeface(mBoldFont);
        }
    }

    @Override
    public void setRound(boolean round) {
        super.setRound(round);

        mShortcutTLeft.setAreaParameters(80*mScale,145*mScale, mScale, TOUCH_AREA_SIZE, 0.5f);
        mShortcutTRight.setAreaParameters(mWidth-(80*mScale),145*mScale, mScale, TOUCH_AREA_SIZE, 0.5f);
        mShortcutBLeft.setAreaParameters(80*mScale,mHeight-(145*mScale), mScale, TOUCH_AREA_SIZE, 0.5f);
        mShortcutBRight.setAreaParameters(mWidth-(80*mScale),mHeight-(145*mScale), mScale, TOUCH_AREA_SIZE, 0.5f);

        Resources resources = mContext.getResources();

        // Scale All BattBitmap
        Drawable battMDrawable = resources.getDrawable(R.drawable.battmbg);

        Bitmap wOverlayBitmap =((BitmapDrawable)resources.getDrawable(R.drawable.battwbg)).getBitmap();
        mBattWOverlayScaledBitmap = Bitmap.createScaledBitmap(wOverlayBitmap, (int)(wOverlayBitmap.getWidth()*mScale), (int)(wOverlayBitmap.getHeight()*mScale), true);

        Bitmap mOverlayBitmap = ((BitmapDrawable) battMDrawable).getBitmap();
        mBattMOverlayScaledBitmap = Bitmap.createScaledBitmap(mOverlayBitmap, (int)(mOverlayBitmap.getWidth()*mScale), (int)(mOverlayBitmap.getHeight()*mScale), true);
    }

    @Override
    public void needGenerateBackgroundAmbient() {
        if(mGenBgAmbient !=null) {
            mGenBgAmbient.recycle();
            mGenBgAmbient =null;
        }
    }

    @Override
    public void needGenerateBackgroundInteractive() {
        if(mGenBgInteractive !=null) {
            mGenBgInteractive .recycle();
            mGenBgInteractive =null;
        }
    }

    /**
     * Returns a new full-surface bitmap in which the overlay image cuts holes out of orig. The
     * overlay is drawn first, then orig is drawn with SRC_OUT, which keeps a source pixel only
     * where the destination is transparent and removes the destination. The overlay itself
     * therefore never shows. Where its alpha is full the content disappears; at alpha 0.5 the
     * content keeps half its alpha. mBgDestroyedScaledBitmap must be non-null, which drawNow
     * checks.
     */
    public Bitmap getDestroyedContent(Bitmap orig) {
        Bitmap output = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();

        final Rect moveRect = new Rect(0, 0, mWidth, mHeight);

        paint.setAntiAlias(true);
        paint.setColor(0xFF424242);

        canvas.drawBitmap(mBgDestroyedScaledBitmap, 0, 0, mBackgroundPaint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        canvas.drawBitmap(orig, moveRect, moveRect, paint);

        return output;
    }

    /**
     * Renders everything that turns with mRotation into a new unrotated full-surface bitmap. Each
     * layer is shown when interactive or when ambient-full is 2; some also show under their own
     * ambient flag. Bitmap layers (gauges, complications) also appear when ambient-full is not 0.
     */
    public Bitmap getContent() {
        Bitmap contentBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        Canvas scaleCanvas = new Canvas(contentBitmap);

        int ambientFull=mConfig.getAmbientFull();
        boolean isInteractive=!isInAmbientMode();
        int width = mWidth;
        int height = mHeight;
        float centerX = width / 2f;
        float centerY = height / 2f;
        int hour = mTime.getHours();
        int min = mTime.getMinutes();
        int sec = mTime.getSeconds();
        String timeFormat="%02d:%02d";
        String hourFormat="%02d";
        float offsetTz=0;
        // Without a leading zero, 9:05 becomes "9:05" instead of "09:05" and the hour alone "9"
        // instead of "09". Minutes always keep two digits.
        if(!mConfig.getLeadingZero()) {
            timeFormat="%d:%02d";
            hourFormat="%d";
        }

        // With a second time zone, the AM/PM marker moves right by 40 design units and the date
        // moves 40 units to make room.
        if(mConfig.getSecondTimezone()!=0) {
            offsetTz=40*mScale;
        }

        if(isInteractive||ambientFull==2||mConfig.getDigitalAmb()) {
            String hourString;

            // Example of the 12-hour mapping: hour 0 shows 12 AM, hour 12 shows 12 PM and hour 13
            // shows 1 PM.
            if (mConfig.getTwelveMode()) {
                // 12 hours format
                int displayHour = hour;
                if (hour == 0) {
                    displayHour = 12;
                } else if (hour > 12) {
                    displayHour = hour - 12;
                }

                hourString = String.format(hourFormat, displayHour);

                if (hour < 12) {
                    scaleCanvas.drawText("AM", 448*mScale+offsetTz, 232*mScale, mTwelveTipsPaint);
                } else {
                    scaleCanvas.drawText("PM", 448*mScale+offsetTz, 232*mScale, mTwelveTipsPaint);
                }
            } else {
                hourString = String.format(hourFormat, hour);
            }

            // Hours end at x=355 (right-aligned); minutes start at mWidth-310*mScale lower down.
            scaleCanvas.drawText(hourString, 355*mScale, 292*mScale, mHourPaint);

            String minuteString = String.format("%02d", min);
            scaleCanvas.drawText(minuteString, mWidth-310*mScale, 470*mScale, mMinutesPaint);

            // Seconds digits appear only when interactive and outside widget mode; ambient and
            // widget renders omit them.
            if((isInteractive)&&(!mIsWidget)) {
                scaleCanvas.drawText(String.format("%02d",sec), 448*mScale+offsetTz, 292*mScale, mSecondsPaint);
            }
        }

        // The dot count is the last digit of the seconds. For example, second 37 shows 7 dots and
        // second 40 shows all 10. In ambient or widget mode the row is always full.
        if((mConfig.getDisplaySecondDots())&&(isInteractive||ambientFull==2)) {
            int dots = sec % 10;

            if(mIsWidget) {
                dots = 10;
            } else {
                if((!isInteractive)||(dots==0)) {
                    dots=10;
                }
            }

            RectF rect=new RectF();
            
            for (int i = 0; i < dots; i++) {
                // Each dot is an 8-unit square and consecutive dots step 14 units, so dot 0 spans
                // x 400 to 408 and dot 9 spans 526 to 534.
                rect.set(400*mScale+i*14*mScale,487*mScale,408*mScale+i*14*mScale,495*mScale);

                scaleCanvas.drawRect(rect,mSecondPaint);
            }
        }

        // Battery text can show under the battery-ambient flag alone. Frame and gauge images
        // additionally need interactive mode or ambient-full other than 0.
        if(isInteractive||ambientFull==2||mConfig.getBatteryAmb()) {
            if(!mConfig.getHideBattW()) {
                scaleCanvas.drawText(mWBatteryWatch.getAsText(mWidgetFormatter), 320 * mScale, 514 * mScale, mBattWTextPaint);

                if(isInteractive||ambientFull!=0) {
                    // Scale All Bitmaps
                    scaleCanvas.drawBitmap(mBattWOverlayScaledBitmap, 295*mScale, 482*mScale, mBattPicPaint);

                    // The gauge bitmap may be null, in which case only the frame is drawn.
                    Bitmap battBitmap = ((BridgeBattery)mWBatteryWatch.getBridgeData()).getBitmapBattery();

                    if (battBitmap != null) {
                        scaleCanvas.drawBitmap(battBitmap, 295*mScale, 482*mScale, mBattPicPaint);
                    }
                }
            }

            // The phone battery also waits for mDataReady. Its text, frame and gauge share one
            // condition, so they appear or disappear together.
            if((!mConfig.getHideBattM())&&(mDataReady.get())&&(isInteractive||ambientFull!=0)) {
                scaleCanvas.drawText(mWBatteryMobile.getAsText(mWidgetFormatter), 320*mScale, 118*mScale, mBattMTextPaint);

                scaleCanvas.drawBitmap(mBattMOverlayScaledBitmap, 260*mScale, 55*mScale, mBattPicPaint);

                Bitmap battBitmap = ((BridgeBattery)mWBatteryMobile.getBridgeData()).getBitmapBattery();

                if (battBitmap != null) {
                    scaleCanvas.drawBitmap(battBitmap, 260*mScale, 55*mScale, mBattPicPaint);
                }
            }
        }

        if(isInteractive||ambientFull==2||mConfig.getDateAmb()) {
            // The date is drawn on a canvas turned 90 degrees (left hand) or -90 degrees (right
            // hand) around the centre. Coordinates below are in that turned frame, and drawNow
            // adds mRotation on top.
            scaleCanvas.save();

            float tzX;
            float tzY;

            if(mRotation <= 0) {
                // Left Hand
                scaleCanvas.rotate(90, centerX, centerY);

                // The month sits 40 units below the day. The second-time-zone offset is subtracted
                // here and added in the right-hand branch, so the date moves toward opposite
                // screen sides.
                scaleCanvas.drawText(Utils.getWatchDate(mConfig.getSmallDate(), mConfig.getForcedUsDate()).toUpperCase(), 292 * mScale, 192 * mScale - offsetTz, mDayPaint);
                scaleCanvas.drawText(Utils.getWatchMonth(mConfig.getSmallDate(), mConfig.getEuropeanDate(), mConfig.getForcedUsDate()).toUpperCase(), 292 * mScale, 192 * mScale + 40 * mScale - offsetTz, mMonthPaint);

                tzX = 292 * mScale;
                tzY = 232 * mScale;
            } else {
                // Right Hand
                scaleCanvas.rotate(-90, centerX, centerY);

                scaleCanvas.drawText(Utils.getWatchDate(mConfig.getSmallDate(), mConfig.getForcedUsDate()).toUpperCase(), 306 * mScale, 392 * mScale+offsetTz, mDayPaint);
                scaleCanvas.drawText(Utils.getWatchMonth(mConfig.getSmallDate(),mConfig.getEuropeanDate(),mConfig.getForcedUsDate()).toUpperCase(), 306 * mScale,  40*mScale+392 * mScale+offsetTz, mMonthPaint);

                tzX = 306 * mScale;
                tzY = 392 * mScale;
            }

            // Show Second TimeZone
            if(mConfig.getSecondTimezone()!=0) {
                // The second time-zone setting is a 1-based index into the timezones resource,
                // with 0 meaning off. TimeZone.getTimeZone returns GMT for an ID it does not
                // recognise.
                String[] listTimezone=mContext.getResources().getStringArray(R.array.timezones);
                String selectedTimeZone=listTimezone[mConfig.getSecondTimezone()-1];
                TimeZone timezone= TimeZone.getTimeZone(selectedTimeZone);
                Calendar cal=Calendar.getInstance(timezone);
                int hourZone = cal.get(Calendar.HOUR_OF_DAY);
                int minZone  =cal.get(Calendar.MINUTE);

                // City name
                String city=timezone.getID();
                // The city is the last segment of the zone ID with underscores turned to spaces.
                // For example, "America/New_York" gives "New York".
                String parts[]=city.split("/");
                String cityName = parts[parts.length-1].replace("_", " ");

                if(mConfig.getTwelveMode()) {
                    String timeString;
                    int newHour=hourZone;

                    // 12 hours format
                    if (hourZone == 0) {
                        newHour = 12;
                    } else if (hourZone > 12) {
                        newHour = hourZone - 12;
                    }

                    timeString=String.format(timeFormat, newHour,minZone);

                    if(hourZone<12) {
                        timeString+=" AM";
                    } else {
                        timeString+=" PM";
                    }

                    // The 12-hour label keeps at most five characters plus a dot, leaving room for
                    // " AM"/" PM". "New York" becomes "NEW Y." here, while the 24-hour branch
                    // keeps up to nine characters and leaves it whole.
                    int endIdx=cityName.length();
                    String on5=cityName;
                    if(endIdx>5) {
                        endIdx=5;
                        on5=on5.substring(0,endIdx)+".";
                    }

                    scaleCanvas.drawText(on5.toUpperCase()+" - "+timeString,tzX,tzY,mTzPaint);
                } else {
                    String timeString=String.format(timeFormat, hourZone,minZone);

                    int endIdx=cityName.length();
                    String on9=cityName;
                    if(endIdx>9) {
                        endIdx=9;
                        on9=on9.substring(0,endIdx)+".";
                    }

                    scaleCanvas.drawText(on9.toUpperCase()+" - "+timeString,tzX,tzY,mTzPaint);
                }
            }

            scaleCanvas.restore();
        }

        // Complications share the same ±90-degree turn as the date. They are drawn only once
        // mDataReady is set, and the boolean passed to display is true only for full-colour
        // rendering (interactive or ambient-full 2).
        if(isInteractive||ambientFull!=0) {
            scaleCanvas.save();

            if(mRotation <= 0) {
                // Left Hand
                scaleCanvas.rotate(90, centerX, centerY);
            } else {
                // Right Hand
                scaleCanvas.rotate(-90, centerX, centerY);
            }

            if(mDataReady.get()) {
                mWidgetRight.display(scaleCanvas, mWidgetFormatter, (isInteractive||ambientFull==2), mWidgetTextPaint, mWidgetPicPaint, mTickUnColoredBattBigPaint, mTickColoredBattBigPaint);
                mWidgetCenter.display(scaleCanvas, mWidgetFormatter, (isInteractive||ambientFull==2), mWidgetTextPaint, mWidgetPicPaint, mTickUnColoredBattBigPaint, mTickColoredBattBigPaint);
                mWidgetLeft.display(scaleCanvas, mWidgetFormatter, (isInteractive||ambientFull==2), mWidgetTextPaint, mWidgetPicPaint, mTickUnColoredBattBigPaint, mTickColoredBattBigPaint);
            }

            scaleCanvas.restore();
        }

        return contentBitmap;
    }

    @Override
    protected void drawNow(Canvas canvas) {
        int ambientFull=mConfig.getAmbientFull();
        boolean isInteractive=!isInAmbientMode();

        if(isInteractive) {
            if(mGenBgInteractive ==null) {
                mGenBgInteractive = generateBackground(true);
            }

            canvas.drawBitmap(mGenBgInteractive,0,0,null);

        } else {
            if(mGenBgAmbient ==null) {
                mGenBgAmbient =generateBackground(ambientFull ==2);
            }

            canvas.drawBitmap(mGenBgAmbient,0,0,null);
        }

        int width = mWidth;
        int height = mHeight;
        float centerX = width / 2f;
        float centerY = height / 2f;

        canvas.save();
        // Rotate canvas
        canvas.rotate(mRotation, centerX, centerY);

        if((mOverlayIdx !=0) &&(mBgDestroyedScaledBitmap!=null)) {
            // The content layer is rotated by mRotation around the centre and shifted up 20 design
            // units. When an overlay is selected and loaded, it goes through getDestroyedContent
            // first.
            canvas.drawBitmap(getDestroyedContent(getContent()), 0, -20*mScale, mBackgroundPaint);
        } else {
            canvas.drawBitmap(getContent(), 0, -20*mScale, mBackgroundPaint);
        }
        canvas.restore();

        if((!mConfig.getShortcutHide())&&((isInteractive)||ambientFull==2||mConfig.getAmbientDeco())) {
            // Shortcut labels follow arcs inset 32 (top arc) and 26 (bottom arc) from a square
            // built from width on both axes. The top arc spans -20 to +20 degrees. The bottom arc
            // runs backwards from 200 to 160 degrees, so its text follows the opposite direction.
            float xR=32*mScale;
            float xR2=26*mScale;

            Path pathT = new Path();
            pathT.addArc(new RectF(xR,xR,width-xR,width-xR), -20, 40);

            Path pathB = new Path();
            pathB.addArc(new RectF(xR2,xR2,width-xR2,width-xR2), 200, -40);

            canvas.save();
            // Rotating by -145 puts the top arc's middle at -145 degrees (upper left) and the
            // bottom arc's at 35 degrees (lower right). Adding 110 moves them to -35 degrees
            // (upper right) and 145 degrees (lower left), matching the four shortcut names.
            canvas.rotate(-145, centerX, centerY);

            mShortcutTLeft.displayAsTextOnPath(canvas, pathT, 0f, 0f, mShortcutPaint);
            mShortcutBRight.displayAsTextOnPath(canvas, pathB, 0f,0f, mShortcutPaint);

            canvas.rotate(110, centerX, centerY);
            mShortcutTRight.displayAsTextOnPath(canvas, pathT, 0f,0f, mShortcutPaint);
            mShortcutBLeft.displayAsTextOnPath(canvas, pathB, 0f,0f, mShortcutPaint);
            canvas.restore();
        }

        // The locker is drawn on the unrotated canvas with the widget icon paint, so it picks up
        // the widget tint.
        if(mConfig.getLockerActivated()) {
            mLocker.display(canvas, mWidgetPicPaint);
        }
    }

    /**
     * Builds a full-surface background bitmap. It first performs any reloads deferred by
     * updateUiForKey, then fills the surface with mBackgroundPaint. The image, watch-face name and
     * brand line are added only for a full background, or when ambient-full is 2.
     */
    private Bitmap generateBackground(boolean fullBackground) {
        int width = mWidth;
        int height = mHeight;

        Bitmap scaleBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas scaleCanvas = new Canvas(scaleBitmap);

        Logger.d(TAG,"generateBackground: ");

        // The old background bitmap is freed only here, and the null check covers a flag raised
        // before any bitmap was loaded.
        if(mNeedRecycleBg) {
            if(mBgScaledBitmap!=null) {
                mBgScaledBitmap.recycle();
            }

            mBgScaledBitmap=null;
            mNeedRecycleBg =false;
        }

        // Scale Bg
        if(mBgScaledBitmap==null) {
            TypedArray ta = mContext.getResources().obtainTypedArray(R.array.bg_arrays);
            BitmapDrawable bgDrawable = (BitmapDrawable) ta.getDrawable(mBgIdx);
            ta.recycle();

            Bitmap BGBitmap = bgDrawable.getBitmap();
            mBgScaledBitmap = Bitmap.createScaledBitmap(BGBitmap, (int) (BGBitmap.getWidth() * mScale), (int) (BGBitmap.getHeight() * mScale), true);
        }

        if(mNeedRecycleOverlay) {
            if(mBgDestroyedScaledBitmap!=null) {
                mBgDestroyedScaledBitmap.recycle();
            }

            mBgDestroyedScaledBitmap=null;
            mNeedRecycleOverlay =false;
        }

        // The overlay is reloaded only for a non-zero index, so selecting index 0 leaves the field
        // null after a pending recycle.
        if((mBgDestroyedScaledBitmap==null)&&(mOverlayIdx !=0)){
            TypedArray tadbg = mContext.getResources().obtainTypedArray(R.array.overlay_arrays);
            BitmapDrawable bgdDrawable = (BitmapDrawable) tadbg.getDrawable(mOverlayIdx);
            tadbg.recycle();

            Bitmap BGDBitmap =bgdDrawable.getBitmap();
            mBgDestroyedScaledBitmap = Bitmap.createScaledBitmap(BGDBitmap, (int)(BGDBitmap.getWidth()*mScale), (int)(BGDBitmap.getHeight()*mScale), true);
        }

        float centerX= width / 2f;

        // The fill colour is the plain colour when interactive and black in ambient unless
        // ambient-full is 2 (see setBgPlainColor).
        scaleCanvas.drawRect(0, 0, (scaleCanvas.getWidth()), (scaleCanvas.getHeight()), mBackgroundPaint);

        if(fullBackground || mConfig.getAmbientFull() == 2) {
            // Big Bg
            if(!mBgIsPlainColor) {
                scaleCanvas.drawBitmap(mBgScaledBitmap, 0, 0, mBlenderBgPaint);
            }

            // The watch-face name is drawn centred near the bottom only when non-empty; the brand
            // line goes 18 design units below it.
            if(mConfig.getWfName().length()>0) {
                scaleCanvas.drawText(mConfig.getWfName(), centerX, 572*mScale, mTitlePaint);
            }

            if(mConfig.getBrandName()) {
                scaleCanvas.drawText("BY EXAMPLE STUDIO", centerX, 590 * mScale, mSecondTitlePaint);
            }
        }

        return scaleBitmap;
    }
}
