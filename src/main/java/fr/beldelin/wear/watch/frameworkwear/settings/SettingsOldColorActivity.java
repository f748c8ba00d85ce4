/*
 * Shows a one-row settings screen: once the config arrives it lists a single colour picker for the
 * application's colour key, defaulting to white, with swatches from the main colour array.
 */
package fr.beldelin.wear.watch.frameworkwear.settings;

import android.graphics.Color;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.frameworkwear.AbstractWearApplication;
import fr.beldelin.wear.watch.frameworkwear.R;

import java.util.Collections;

public class SettingsOldColorActivity extends AbstractSettingsActivity {
    @Override
    protected void onFetched(DataMap config) {
        String key = ((AbstractWearApplication) getApplication()).getConfigColor();
        setData(Collections.singletonList(new ConfigData.ColorConfigItem(true, key, config, Color.WHITE, R.array.color_main_array, R.string.config_colors)));
    }
}
