/*
 * Builds the ambient-mode settings screen from the fetched config. It creates one item per key,
 * each with its default value, and places a helper text right after an item that needs explaining.
 * The whole list is then passed to setData in the order built. Premium access decides whether the
 * AMBIENT_FULL and AMBIENT_KEEP items are enabled. Every other item passes true.
 */
package fr.beldelin.wear.watch.destroy.settings;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.destroy.R;
import fr.beldelin.wear.watch.frameworkwear.settings.AbstractMainSettingsActivity;
import fr.beldelin.wear.watch.frameworkwear.settings.AbstractSettingsActivity;
import fr.beldelin.wear.watch.frameworkwear.settings.ConfigData;

import java.util.ArrayList;

public class SettingsAmbientActivity extends AbstractSettingsActivity {

    @Override
    protected void onFetched(DataMap config) {
        ArrayList<ConfigData.ConfigItemType> configItems = new ArrayList<>();
        // premium is read each time the config is fetched, so the two gated items follow the
        // current access state.
        boolean premium = AbstractMainSettingsActivity.canAccessPremiumSettings();
        // AMBIENT_FULL defaults to entry 0 of its string array. The last argument is -1, where
        // SettingsBackgroundActivity passes a second array.
        configItems.add(new ConfigData.SpinnerConfigItem(premium, "AMBIENT_FULL", config, 0, R.string.ambientFull, R.array.ambientFull_arrays, -1));
        // Helper items carry an empty key. Each one sits right after the item it describes, so
        // moving an item means moving its helper with it.
        configItems.add(new ConfigData.InnerHelperConfigItem("", config, R.string.ambientFullDesc));
        // AMBIENT_LUMINOSITY defaults to -1. It is picked from its own ambient color array, not
        // the main color array.
        configItems.add(new ConfigData.ColorConfigItem(true, "AMBIENT_LUMINOSITY", config, -1, R.array.color_ambient_array, R.string.ambientColor));
        configItems.add(new ConfigData.InnerHelperConfigItem("", config, R.string.ambientColorDesc));
        // The decoration, digital, battery and date ambient switches all default to on (1). Burn
        // protection and AMBIENT_KEEP default to off (0).
        configItems.add(new ConfigData.SwitchConfigItem(true, "AMBIENT_DECO", config, 1, R.string.ambientDeco));
        configItems.add(new ConfigData.SwitchConfigItem(true, "DIGITALAMB", config, 1, R.string.digitalamb));
        configItems.add(new ConfigData.SwitchConfigItem(true, "BATTERYAMB", config, 1, R.string.batteryamb));
        configItems.add(new ConfigData.SwitchConfigItem(true, "DATEAMB", config, 1, R.string.dateamb));
        configItems.add(new ConfigData.SwitchConfigItem(true, "BURNPROTECT", config, 0, R.string.ambientProtect));
        configItems.add(new ConfigData.InnerHelperConfigItem("", config, R.string.ambientProtectDesc));
        configItems.add(new ConfigData.SwitchConfigItem(premium, "AMBIENT_KEEP", config, 0, R.string.ambientKeep));
        configItems.add(new ConfigData.InnerHelperConfigItem("", config, R.string.ambientKeepDesc));

        setData(configItems);
    }
}
