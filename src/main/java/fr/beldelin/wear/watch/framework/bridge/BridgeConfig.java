package fr.beldelin.wear.watch.framework.bridge;

/**
 * The framework's own config keys, as the painter reads them.
 */
public class BridgeConfig {
    private int mAmbientFull = 0;
    private boolean mAmbientKeep = false;
    private boolean mLeadingZero = false;
    private int mSecondTimezone = 0;
    private boolean mTwelveMode = false;
    private boolean mDigitalAmb = true;
    private boolean mDisplaySecondDots = true;
    private boolean mHideBattW = false;
    private boolean mHideBattM = false;
    private boolean mBatteryAmb = true;
    private boolean mDateAmb = true;
    private boolean mSmallDate = false;
    private boolean mForcedUsDate = false;
    private boolean mEuropeanDate = false;
    private boolean mShortcutHide = false;
    private boolean mAmbientDeco = true;
    private boolean mLockerActivated = false;
    private String mWfName = "";
    private boolean mBrandName = true;

    /**
     * Takes an int key of this config; returns false for a key that is not one of its own.
     */
    public boolean update(String key, int value) {
        switch (key) {
            case "AMBIENT_FULL": mAmbientFull = value; break;
            case "AMBIENT_KEEP": mAmbientKeep = value == 1; break;
            case "LEADING_ZERO": mLeadingZero = value == 1; break;
            case "TIMEZONE": mSecondTimezone = value; break;
            case "TWELVE_MODE": mTwelveMode = value == 1; break;
            case "DIGITALAMB": mDigitalAmb = value == 1; break;
            case "SECOND_DOTS": mDisplaySecondDots = value == 1; break;
            case "WIDGET_HIDE_BATTERY_W": mHideBattW = value == 1; break;
            case "WIDGET_HIDE_BATTERY_M": mHideBattM = value == 1; break;
            case "BATTERYAMB": mBatteryAmb = value == 1; break;
            case "DATEAMB": mDateAmb = value == 1; break;
            case "SMALL_DATE": mSmallDate = value == 1; break;
            case "FORCED_US_DATE": mForcedUsDate = value == 1; break;
            case "EUROPEAN_DATE": mEuropeanDate = value == 1; break;
            case "SHORTCUT_HIDE": mShortcutHide = value == 1; break;
            case "AMBIENT_DECO": mAmbientDeco = value == 1; break;
            case "LOCKER": mLockerActivated = value == 1; break;
            case "BRAND_NAME": mBrandName = value == 1; break;
            default: return false;
        }
        return true;
    }

    public void setWfName(String name) {
        mWfName = name == null ? "" : name;
    }

    /** AMBIENT_KEEP keeps the full face, picture included, in ambient mode. */
    public int getAmbientFull() { return mAmbientKeep ? 2 : mAmbientFull; }
    public boolean getLeadingZero() { return mLeadingZero; }
    public int getSecondTimezone() { return mSecondTimezone; }
    public boolean getTwelveMode() { return mTwelveMode; }
    public boolean getDigitalAmb() { return mDigitalAmb; }
    public boolean getDisplaySecondDots() { return mDisplaySecondDots; }
    public boolean getHideBattW() { return mHideBattW; }
    public boolean getHideBattM() { return mHideBattM; }
    public boolean getBatteryAmb() { return mBatteryAmb; }
    public boolean getDateAmb() { return mDateAmb; }
    public boolean getSmallDate() { return mSmallDate; }
    public boolean getForcedUsDate() { return mForcedUsDate; }
    public boolean getEuropeanDate() { return mEuropeanDate; }
    public boolean getShortcutHide() { return mShortcutHide; }
    public boolean getAmbientDeco() { return mAmbientDeco; }
    public boolean getLockerActivated() { return mLockerActivated; }
    public String getWfName() { return mWfName; }
    public boolean getBrandName() { return mBrandName; }
}
