/*
 * Builds the refresh settings screen from the fetched config: two spinners, WEATHER_REFRESH and
 * HEART_REFRESH, each labelled from its own array resource and open to every user, since both
 * receive true instead of the premium check. Neither key is in BridgeConfig's list.
 */
package fr.beldelin.wear.watch.destroy.settings;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.destroy.R;
import fr.beldelin.wear.watch.frameworkwear.settings.AbstractSettingsActivity;
import fr.beldelin.wear.watch.frameworkwear.settings.ConfigData;

import java.util.ArrayList;

public class SettingsRefreshActivity extends AbstractSettingsActivity {

    @Override
    protected void onFetched(DataMap config) {
        ArrayList<ConfigData.ConfigItemType> configItems = new ArrayList<>();
        configItems.add(new ConfigData.SpinnerConfigItem(true, "WEATHER_REFRESH", config, 1, R.string.weatherRefresh, R.array.weatherRefresh_arrays, -1));
        configItems.add(new ConfigData.SpinnerConfigItem(true, "HEART_REFRESH", config, 1, R.string.heartRefresh, R.array.heartRefresh_arrays, -1));
        setData(configItems);
    }
}
