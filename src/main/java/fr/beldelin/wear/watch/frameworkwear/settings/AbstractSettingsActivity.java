package fr.beldelin.wear.watch.frameworkwear.settings;

import android.app.Activity;

import com.google.android.gms.wearable.DataMap;

import java.util.List;

/**
 * A settings page: fetches the config, shows the items onFetched gives to setData, saves a change.
 */
public abstract class AbstractSettingsActivity extends Activity {

    protected abstract void onFetched(DataMap config);

    protected void setData(List<ConfigData.ConfigItemType> items) {
    }

    protected void onSwitchChange(String configField, DataMap config) {
    }
}
