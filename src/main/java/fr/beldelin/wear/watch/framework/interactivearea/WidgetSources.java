/*
 * Keeps one shared source of values for the watch's interactive areas: the data-layer maps for the
 * config, phone battery and weather paths, the last step and heart readings, and the watch battery
 * level. get() builds the instance for the application context. The constructor loads the three
 * maps once and then listens for data changes, and each change replaces that path's map. sensor()
 * registers a listener the first time a sensor type is asked for, and stop() unregisters every
 * listener and forgets the values, so the next sensor() call registers again.
 */
package fr.beldelin.wear.watch.framework.interactivearea;

import android.content.*;
import android.hardware.*;
import android.os.*;

import com.google.android.gms.wearable.*;

import fr.beldelin.wear.watch.framework.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/** What the areas show, one per application: the config and the phone's data, the step and heart sensors, the watch battery. */
public final class WidgetSources implements DataClient.OnDataChangedListener, SensorEventListener {
    /**
     * Refresh periods in minutes, indexed by the HEART_REFRESH setting; 0 means the heart sensor
     * is not listened to again after its first reading.
     */
    private static final int[] HEART_MINUTES = {0, 10, 30, 60};
    private static WidgetSources sSources;
    private final Context mApp;
    private final Map<String, DataMap> mMaps = new HashMap<>();
    private final SensorManager mSensors;
    private final Map<Integer, Integer> mValues = new HashMap<>();

    static synchronized WidgetSources get(Context context) {
        Context app = context.getApplicationContext();
        // A new instance replaces the held one when the application context differs from the one
        // it was built with.
        if (sSources == null || sSources.mApp != app) sSources = new WidgetSources(app);
        return sSources;
    }

    private WidgetSources(Context app) {
        mApp = app;
        mSensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        for (String path : new String[]{Utils.PATH_CONFIG, Utils.PATH_BATTERY, Utils.PATH_WEATHER}) {
            // putIfAbsent keeps any map that onDataChanged has already stored, so a slower initial
            // fetch cannot overwrite newer data.
            Utils.fetchDataMap(app, path).addOnSuccessListener(map -> mMaps.putIfAbsent(path, map));
        }
        Wearable.getDataClient(app).addListener(this);
    }

    @Override
    public void onDataChanged(DataEventBuffer events) {
        for (DataEvent event : events) {
            DataItem item = event.getDataItem();
            mMaps.put(item.getUri().getPath(), DataMapItem.fromDataItem(item).getDataMap());
        }
    }

    DataMap map(String path) {
        return mMaps.getOrDefault(path, new DataMap());
    }

    /** Percent, from the sticky ACTION_BATTERY_CHANGED; -1 if unknown. */
    int watchBattery() {
        Intent i = mApp.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // For example, level 50 on scale 200 gives 50 * 100 / 200 = 25.
        return i == null ? -1 : i.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100 / i.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
    }

    /** The sensor's last value (listened from the first call), or -1. */
    int sensor(int type) {
        // putIfAbsent returns null only for a type not yet seen, so the listener is registered
        // once per type. The value stays -1 until the first event arrives, and stays -1 if the
        // device has no such sensor.
        if (mValues.putIfAbsent(type, -1) == null) listen(type);
        return mValues.get(type);
    }

    /** Stops the sensors when a face goes; the next call listens again. */
    public static synchronized void stop() {
        if (sSources == null) return;
        sSources.mSensors.unregisterListener(sSources);
        sSources.mValues.clear();
    }

    private void listen(int type) {
        Sensor sensor = mSensors.getDefaultSensor(type);
        if (sensor != null) mSensors.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int value = (int) event.values[0], type = event.sensor.getType();
        // Step counts are taken from every event; other types keep only positive readings and then
        // stop listening.
        if (type == Sensor.TYPE_STEP_COUNTER) {
            mValues.put(type, value);
        } else if (value > 0) {
            // One heart reading per HEART_REFRESH period; "Never" keeps the first one.
            mValues.put(type, value);
            mSensors.unregisterListener(this, event.sensor);
            int minutes = HEART_MINUTES[map(Utils.PATH_CONFIG).getInt("HEART_REFRESH", 1)];
            // HEART_REFRESH 2 picks 30 minutes, so listening resumes after 1,800,000 ms. The
            // containsKey check skips that restart if stop() cleared the values in the meantime.
            if (minutes > 0) new Handler(Looper.getMainLooper()).postDelayed(() -> { if (mValues.containsKey(type)) listen(type); }, minutes * 60000L);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
