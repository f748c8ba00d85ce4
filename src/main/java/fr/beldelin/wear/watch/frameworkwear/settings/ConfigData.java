package fr.beldelin.wear.watch.frameworkwear.settings;

import com.google.android.gms.wearable.DataMap;

/**
 * The item types of a settings page. An item built with enabled false (premium while unpaid) shows,
 * locked.
 */
public class ConfigData {

    public abstract static class ConfigItemType {
        public final boolean mEnabled;
        public final String mKey;
        public final DataMap mConfig;

        ConfigItemType(boolean enabled, String key, DataMap config) {
            mEnabled = enabled;
            mKey = key;
            mConfig = config;
        }
    }

    public static class SwitchConfigItem extends ConfigItemType {
        public SwitchConfigItem(boolean enabled, String key, DataMap config, int defaultValue, int titleId) {
            super(enabled, key, config);
        }
    }

    public static class SpinnerConfigItem extends ConfigItemType {
        public SpinnerConfigItem(boolean enabled, String key, DataMap config, int defaultValue, int titleId, int namesArrayId, int picturesArrayId) {
            super(enabled, key, config);
        }

        public SpinnerConfigItem withPreview() {
            return this;
        }
    }

    public static class ColorConfigItem extends ConfigItemType {
        public ColorConfigItem(boolean enabled, String key, DataMap config, int defaultValue, int colorsArrayId, int titleId) {
            super(enabled, key, config);
        }
    }

    public static class InnerHelperConfigItem extends ConfigItemType {
        public InnerHelperConfigItem(String key, DataMap config, int textId) {
            super(true, key, config);
        }
    }
}
