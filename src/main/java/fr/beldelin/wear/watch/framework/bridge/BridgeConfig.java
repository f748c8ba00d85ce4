/*
 * Stores the framework's int settings by key and answers the painter's typed getters. update
 * accepts only keys in KEYS and returns false for others, and AbstractWatchFacePainter passes that
 * result back from updateUiForKey. Keys that were never set read 0, except six display keys that
 * start at 1. The boolean getters count only the value 1 as on.
 */
package fr.beldelin.wear.watch.framework.bridge;

import java.util.*;

/** The framework's own int config keys (value 1 = on), as the painter reads them. */
public class BridgeConfig {
    private static final List<String> KEYS = List.of(("AMBIENT_FULL AMBIENT_KEEP LEADING_ZERO TIMEZONE TWELVE_MODE DIGITALAMB"
            + " SECOND_DOTS WIDGET_HIDE_BATTERY_W WIDGET_HIDE_BATTERY_M BATTERYAMB DATEAMB SMALL_DATE FORCED_US_DATE"
            + " EUROPEAN_DATE SHORTCUT_HIDE AMBIENT_DECO LOCKER BRAND_NAME").split(" "));
    private final Map<String, Integer> mValues = new HashMap<>();
    private String mWfName = "";

    {
        // These six start on before any config arrives; every other key reads 0 until it is set.
        for (String key : "DIGITALAMB SECOND_DOTS BATTERYAMB DATEAMB AMBIENT_DECO BRAND_NAME".split(" ")) mValues.put(key, 1);
    }

    /** Takes a key of this config; false for one that is not its own. */
    public boolean update(String key, int value) {
        if (!KEYS.contains(key)) return false;
        mValues.put(key, value);
        return true;
    }

    private int get(String key) {
        return mValues.getOrDefault(key, 0);
    }

    private boolean on(String key) {
        // Exactly 1 counts as on, so a stored 2 or -1 reads as off.
        return get(key) == 1;
    }

    public void setWfName(String name) {
        // null is stored as "", so getWfName never returns null.
        mWfName = name == null ? "" : name;
    }

    /** AMBIENT_KEEP keeps the full face, picture included, in ambient mode. */
    public int getAmbientFull() { return on("AMBIENT_KEEP") ? 2 : get("AMBIENT_FULL"); }
    public boolean getLeadingZero() { return on("LEADING_ZERO"); }
    /**
     * The raw value, 0 when unset, which the general settings screen labels as no second time
     * zone.
     */
    public int getSecondTimezone() { return get("TIMEZONE"); }
    public boolean getTwelveMode() { return on("TWELVE_MODE"); }
    public boolean getDigitalAmb() { return on("DIGITALAMB"); }
    public boolean getDisplaySecondDots() { return on("SECOND_DOTS"); }
    public boolean getHideBattW() { return on("WIDGET_HIDE_BATTERY_W"); }
    public boolean getHideBattM() { return on("WIDGET_HIDE_BATTERY_M"); }
    public boolean getBatteryAmb() { return on("BATTERYAMB"); }
    public boolean getDateAmb() { return on("DATEAMB"); }
    public boolean getSmallDate() { return on("SMALL_DATE"); }
    public boolean getForcedUsDate() { return on("FORCED_US_DATE"); }
    public boolean getEuropeanDate() { return on("EUROPEAN_DATE"); }
    public boolean getShortcutHide() { return on("SHORTCUT_HIDE"); }
    public boolean getAmbientDeco() { return on("AMBIENT_DECO"); }
    public boolean getLockerActivated() { return on("LOCKER"); }
    public String getWfName() { return mWfName; }
    public boolean getBrandName() { return on("BRAND_NAME"); }
}
