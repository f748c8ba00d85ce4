package fr.beldelin.wear.watch.destroy.settings;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.frameworkwear.settings.AbstractSettingsActivity;

public class SettingsWidgetActivity extends AbstractSettingsActivity {
    @Override
    protected void onFetched(DataMap config) {
    }
}
