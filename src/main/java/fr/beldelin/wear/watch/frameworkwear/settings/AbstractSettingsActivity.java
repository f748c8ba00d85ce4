/*
 * Builds the base watch settings screen: onCreate puts an empty vertical list inside a scroll view
 * and starts an asynchronous fetch of the config data map. When the map arrives it is kept and
 * handed to the subclass's onFetched, which is expected to call setData with its rows. Each row
 * reports a new value through change, which stores that one key locally and in the config,
 * rebuilds all rows, and reports switch changes to onSwitchChange.
 */
package fr.beldelin.wear.watch.frameworkwear.settings;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.framework.utils.Utils;
import fr.beldelin.wear.watch.frameworkwear.AbstractWearApplication;

import java.util.List;

public abstract class AbstractSettingsActivity extends Activity {
    private DataMap mConfig;
    private List<ConfigData.ConfigItemType> mItems;
    private LinearLayout mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mList = new LinearLayout(this);
        mList.setId(android.R.id.list);
        mList.setOrientation(LinearLayout.VERTICAL);
        mList.setPadding(32, 32, 32, 64);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(mList);
        setContentView(scroll);
        // mConfig stays null until this listener runs, so setData and change must not run before
        // onFetched.
        Utils.fetchDataMap(this, Utils.PATH_CONFIG).addOnSuccessListener(this, config -> {
            mConfig = config;
            onFetched(config);
        });
    }

    protected abstract void onFetched(DataMap config);

    protected void setData(List<ConfigData.ConfigItemType> items) {
        mItems = items;
        mList.removeAllViews();
        // The accent is read under the key the application names, and falls back to white when
        // that key is absent.
        int accent = mConfig.getInt(((AbstractWearApplication) getApplication()).getConfigColor(), Color.WHITE);
        for (ConfigData.ConfigItemType item : items) {
            mList.addView(item.view(this, accent));
        }
    }

    void change(ConfigData.ConfigItemType item, int value) {
        // A disabled (locked) item drops the change, so nothing is written.
        if (!item.mEnabled) return;
        DataMap changes = new DataMap();
        changes.putInt(item.mKey, value);
        mConfig.putAll(changes);
        Utils.updateConfig(this, changes);
        // The rebuilt rows show the new value only when the items were built from the fetched map:
        // they then share this DataMap object, which putAll has just updated.
        setData(mItems);
        if (item instanceof ConfigData.SwitchConfigItem) {
            onSwitchChange(item.mKey, mConfig);
        }
    }

    protected void onSwitchChange(String configField, DataMap config) {
    }
}
