package fr.beldelin.wear.watch.destroy.settings;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.destroy.R;
import fr.beldelin.wear.watch.frameworkwear.settings.AbstractSettingsActivity;
import fr.beldelin.wear.watch.frameworkwear.settings.ConfigData.*;

import java.util.List;

public class SettingsUnitsActivity extends AbstractSettingsActivity {
    @Override
    protected void onFetched(DataMap config) {
        setData(List.of(new SwitchConfigItem(true, "WEEK_ISO", config, 0, R.string.weekIsoUnit),
                new SpinnerConfigItem(true, "WEATHER_UNIT", config, 0, R.string.weatherUnit, R.array.weatherUnit_arrays, -1),
                new SpinnerConfigItem(true, "DISTANCE_UNIT", config, 0, R.string.distanceUnit, R.array.distanceUnit_arrays, -1)));
    }
}
