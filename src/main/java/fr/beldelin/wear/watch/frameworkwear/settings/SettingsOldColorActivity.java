package fr.beldelin.wear.watch.frameworkwear.settings;

import com.google.android.gms.wearable.DataMap;

/**
 * The legacy colour page: the colour of the application's getConfigColor() key.
 */
public class SettingsOldColorActivity extends AbstractSettingsActivity {
    @Override
    protected void onFetched(DataMap config) {
    }
}
