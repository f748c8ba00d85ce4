/*
 * Builds the interactivity settings screen from the fetched config: a premium-gated
 * INTERACTIV_MODE spinner and a premium-gated LOCKER switch, each followed by its help item,
 * passed in order to setData.
 */
package fr.beldelin.wear.watch.destroy.settings;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.destroy.R;
import fr.beldelin.wear.watch.frameworkwear.settings.AbstractMainSettingsActivity;
import fr.beldelin.wear.watch.frameworkwear.settings.AbstractSettingsActivity;
import fr.beldelin.wear.watch.frameworkwear.settings.ConfigData;

import java.util.ArrayList;

public class SettingsInteractivityActivity extends AbstractSettingsActivity {

    @Override
    protected void onFetched(DataMap config) {
        ArrayList<ConfigData.ConfigItemType> configItems = new ArrayList<>();
        boolean premium = AbstractMainSettingsActivity.canAccessPremiumSettings();
        configItems.add(new ConfigData.SpinnerConfigItem(premium, "INTERACTIV_MODE", config, 2, R.string.interactivWidget, R.array.interactivity_arrays, -1));
        configItems.add(new ConfigData.InnerHelperConfigItem("", config, R.string.interactivDesc));
        // LOCKER is one of BridgeConfig's keys: a stored 1 makes getLockerActivated true, and any
        // other value leaves it false.
        configItems.add(new ConfigData.SwitchConfigItem(premium, "LOCKER", config, 0, R.string.locker));
        configItems.add(new ConfigData.InnerHelperConfigItem("", config, R.string.lockerDesc));
        setData(configItems);
    }
}
