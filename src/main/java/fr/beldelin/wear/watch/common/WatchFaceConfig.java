/*
 * Holds the constant names for watch face settings, grouped by part: corner shortcuts, colours,
 * widget slots, background, rotation and overlay, plus three fragments of one base64 text. Each
 * key's string value equals its constant name without the KEY_ prefix, so code that reads a
 * setting and code that writes it must both use these constants to match. The keys are final,
 * while the three base64 fields are not final and can be reassigned at run time.
 */
package fr.beldelin.wear.watch.common;

public class WatchFaceConfig {

    /**
     * Shortcut
     */
    public static final String KEY_SHORTCUT_TLEFT = "SHORTCUT_TLEFT";
    /**
     * The four shortcut keys name the top-left, top-right, bottom-left and bottom-right slots, one
     * key per slot.
     */
    public static final String KEY_SHORTCUT_TRIGHT = "SHORTCUT_TRIGHT";
    public static final String KEY_SHORTCUT_BLEFT = "SHORTCUT_BLEFT";
    public static final String KEY_SHORTCUT_BRIGHT = "SHORTCUT_BRIGHT";
    /**
     * Activity part
     */
    public final static String KEY_TZ_COLOR = "TZ_COLOR";
    public final static String KEY_DAY_COLOR = "DAY_COLOR";
    public final static String KEY_MONTH_COLOR = "MONTH_COLOR";
    public final static String KEY_HOUR_COLOR = "HOUR_COLOR";
    public final static String KEY_MINUTES_COLOR = "MINUTES_COLOR";
    public final static String KEY_SECONDS_COLOR = "SECONDS_COLOR";
    public final static String KEY_BATT_COLOR = "BATT_COLOR";
    /**
     * One key sets a shared colour for all widgets, while the keys above set one colour per time
     * or battery element.
     */
    public final static String KEY_WIDGETS_COLOR = "WIDGETS_COLOR";
    /**
     * Widget part
     */
    public final static String KEY_WIDGET_LEFT = "WIDGET_LEFT";
    public final static String KEY_WIDGET_CENTER = "WIDGET_CENTER";
    public final static String KEY_WIDGET_RIGHT = "WIDGET_RIGHT";
    /**
     * Background part
     */
    public final static String KEY_BACKGROUND_SW = "BACKGROUND_SW";
    public final static String KEY_BACKGROUND_COL = "BACKGROUND_COL";
    /**
     * The IDX keys hold positions in a list, while COL and BLEND_COLOR hold colours.
     */
    public final static String KEY_BACKGROUND_IDX = "BACKGROUND_IDX";
    public final static String KEY_BG_BLEND_COLOR = "BG_BLEND_COLOR";
    /**
     * General part
     */
    public final static String KEY_ROTATION = "ROTATION";
    public final static String KEY_OVERLAY_IDX = "OVERLAY_IDX";
    /**
     * Licence part
     */
    public static String base64EncodedPublicKey1 = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEApj2haq+8AP9KklZTE5ZqYgyHNATXho4pQKsB3jYZd4fb2UcpgSp7zlumkIYVxj4PIQGkprIrA5gWXShHEV7TsZEh4zmnJI549cAOJ6xYd4ByFm5Uua";
    /**
     * This fragment continues the one above; the three parts hold one base64 text only when joined
     * in order 1, 2, 3.
     */
    public static String base64EncodedPublicKey2 = "kZR5ffhg7dEBHRbLqcZldJCuJg2O0SJ3plqkHKU/WhfbwFjxxwYCYOSg0NiUti6tkIsXhqKQw/n4C51ZKWIrki8T5a+DQjfoH3hZPQkie6nDX5lfBYrTJPYUF3jJo4B5cRu";
    public static String base64EncodedPublicKey3 = "AsYIcvP48YZxGUEm2wH7Y8kez3ewAt+TukmKIpuhCZm0TR+Njr+DE6M7/uwd8sbMULNKB8L88g+CuoeXnR2SHvjbIZeWapezwIDAQAB";

}
