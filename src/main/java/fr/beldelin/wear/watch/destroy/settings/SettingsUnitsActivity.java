/*
 * Builds the units settings screen from the fetched config: a WEEK_ISO switch and spinners for
 * WEATHER_UNIT and DISTANCE_UNIT, all open to every user. InteractiveAreaWidget reads two of these
 * keys from the config map. With WEEK_ISO at 1, week numbers follow ISO rules (weeks start on
 * Monday, and the first week has at least four days). With DISTANCE_UNIT at 1, distances are in
 * miles instead of kilometres.
 */
package fr.beldelin.wear.watch.destroy.settings;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.destroy.R;
import fr.beldelin.wear.watch.frameworkwear.settings.AbstractSettingsActivity;
import fr.beldelin.wear.watch.frameworkwear.settings.ConfigData;

import java.util.ArrayList;

public class SettingsUnitsActivity extends AbstractSettingsActivity {

    @Override
    protected void onFetched(DataMap config) {
        ArrayList<ConfigData.ConfigItemType> configItems = new ArrayList<>();
        configItems.add(new ConfigData.SwitchConfigItem(true, "WEEK_ISO", config, 0, R.string.weekIsoUnit));
        configItems.add(new ConfigData.SpinnerConfigItem(true, "WEATHER_UNIT", config, 0, R.string.weatherUnit, R.array.weatherUnit_arrays, -1));
        configItems.add(new ConfigData.SpinnerConfigItem(true, "DISTANCE_UNIT", config, 0, R.string.distanceUnit, R.array.distanceUnit_arrays, -1));
        setData(configItems);
    }
}
