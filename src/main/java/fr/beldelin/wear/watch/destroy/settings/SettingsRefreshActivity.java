package fr.beldelin.wear.watch.destroy.settings;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.destroy.R;
import fr.beldelin.wear.watch.frameworkwear.settings.AbstractSettingsActivity;
import fr.beldelin.wear.watch.frameworkwear.settings.ConfigData.*;

import java.util.List;

public class SettingsRefreshActivity extends AbstractSettingsActivity {
    @Override
    protected void onFetched(DataMap config) {
        setData(List.of(new SpinnerConfigItem(true, "WEATHER_REFRESH", config, 1, R.string.weatherRefresh, R.array.weatherRefresh_arrays, -1),
                new SpinnerConfigItem(true, "HEART_REFRESH", config, 1, R.string.heartRefresh, R.array.heartRefresh_arrays, -1)));
    }
}
