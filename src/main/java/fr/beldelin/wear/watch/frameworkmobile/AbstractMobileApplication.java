/*
 * Phone-side application base. At start it initialises ads and publishes the phone's battery
 * percentage under the battery data path whenever that percentage changes. It also opens the
 * config activity or a URL when the watch sends the matching message, refreshes the home-screen
 * widget on any data-layer change, and schedules weather updates. Subclasses provide the classes,
 * ids and names that this class and the other phone classes read.
 */
package fr.beldelin.wear.watch.frameworkmobile;

import android.app.Application;
import android.content.*;
import android.net.Uri;
import android.os.BatteryManager;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.wearable.*;

import fr.beldelin.wear.watch.framework.utils.Utils;
import fr.beldelin.wear.watch.frameworkmobile.weather.WeatherUpdater;
import fr.beldelin.wear.watch.frameworkmobile.widget.WatchFaceWidgetProvider;

import java.nio.charset.StandardCharsets;

public abstract class AbstractMobileApplication extends Application {
    /**
     * Last level sent; -1 before the first broadcast, so the first level is always published.
     */
    private int mBattery = -1;

    public abstract String getWearCapability();

    public abstract Class<?> getConfigClass();

    public abstract Class<?> getWatchFaceViewClass();

    public abstract String getOwmId();

    public abstract String getAdAppId();

    public abstract String getAdUnitId();

    public abstract String getAppName();

    public abstract String getAppNameWF();

    public abstract int getPreviewIcon();

    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this, getAdAppId());
        BroadcastReceiver battery = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Level 45 on scale 100 gives 45; a missing level counts as 0.
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                // The broadcast also arrives when only other battery values change, so an
                // unchanged percentage writes nothing.
                if (level == mBattery) return;
                DataMap map = new DataMap();
                map.putInt("BATT_MOBILE", mBattery = level);
                Utils.putDataMap(context, Utils.PATH_BATTERY, map);
            }
        };
        Intent sticky = registerReceiver(battery, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // The sticky intent returned by registerReceiver is fed in at once, so the watch gets the
        // current level without waiting for a change.
        if (sticky != null) battery.onReceive(this, sticky);
        Wearable.getMessageClient(this).addListener(event -> {
            // The "/open_url" payload is the URL as UTF-8 text; any other path yields no intent.
            Intent intent = event.getPath().equals("/open_config") ? new Intent(this, getConfigClass())
                    : event.getPath().equals("/open_url") ? new Intent(Intent.ACTION_VIEW, Uri.parse(new String(event.getData(), StandardCharsets.UTF_8))) : null;
            // NEW_TASK is required because the activity is started from the application context
            // rather than from an activity.
            if (intent != null) startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        });
        // The widget shows the config and the phone's data
        Wearable.getDataClient(this).addListener(events -> WatchFaceWidgetProvider.update(this));
        WeatherUpdater.schedule(this);
    }
}
