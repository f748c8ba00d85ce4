/*
 * Reads the config from the data layer, finds a position, requests the current weather over HTTP,
 * and publishes the rounded temperature and a unit letter on PATH_WEATHER. update runs one fetch
 * on a single background thread. schedule re-arms itself on the main looper so that an update
 * follows each delay. The position comes either from the manual point the map screen stores or
 * from the last known network or GPS fix.
 */
package fr.beldelin.wear.watch.frameworkmobile.weather;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.android.gms.wearable.DataMap;

import org.json.JSONObject;

import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import fr.beldelin.wear.watch.framework.utils.Logger;
import fr.beldelin.wear.watch.framework.utils.Utils;
import fr.beldelin.wear.watch.frameworkmobile.AbstractMobileApplication;
import fr.beldelin.wear.watch.frameworkmobile.R;

// Fetches the current weather and sends it to the watch; the provider's base URL is pref "WEATHER_URL".
public class WeatherUpdater {
    /**
     * A single worker thread keeps the network request off the main thread and runs fetches one
     * after another.
     */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void update(Context context) {
        Utils.fetchDataMap(context, Utils.PATH_CONFIG).addOnSuccessListener(EXECUTOR, config -> fetch(context, config));
    }

    // Every WEATHER_REFRESH period of the config.
    public static void schedule(Context context) {
        Utils.fetchDataMap(context, Utils.PATH_CONFIG).addOnSuccessListener(config -> {
            // Dropping every pending run keeps only one chain alive, however often schedule is
            // called.
            HANDLER.removeCallbacksAndMessages(null);
            // The delay doubles with each step of WEATHER_REFRESH: 0 gives 30 minutes, the default
            // 1 gives 1800000 << 1 = 3600000 ms (one hour), and 2 gives two hours.
            HANDLER.postDelayed(() -> {
                update(context);
                schedule(context);
            }, 1800000L << config.getInt("WEATHER_REFRESH", 1));
        });
    }

    private static void fetch(Context context, DataMap config) {
        var prefs = PreferenceManager.getDefaultSharedPreferences(context);
        double lat, lon;
        try {
            if (prefs.getInt("WEATHER_POSITION_MANUAL", 0) == 1) {
                // In manual mode with no stored point, nothing is sent.
                if (!prefs.contains("WEATHER_LAT")) return;
                lat = prefs.getFloat("WEATHER_LAT", 0);
                lon = prefs.getFloat("WEATHER_LON", 0);
            } else {
                LocationManager lm = context.getSystemService(LocationManager.class);
                var l = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                // The network fix is tried first, with GPS as the fallback. With neither, nothing
                // is sent.
                if (l == null) l = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (l == null) return;
                lat = l.getLatitude();
                lon = l.getLongitude();
            }
            boolean f = config.getInt("WEATHER_UNIT", 0) == 1;
            // WEATHER_PROVIDER indexes the resource array of request templates. The chosen
            // template is formatted with latitude, longitude, "imperial" or "metric", and
            // getOwmId().
            String request = context.getResources().getStringArray(R.array.wprovider_requests)[prefs.getInt("WEATHER_PROVIDER", 0)];
            URL url = new URL(prefs.getString("WEATHER_URL", context.getString(R.string.weatherUrl)) + String.format(request,
                    lat, lon, f ? "imperial" : "metric", ((AbstractMobileApplication) context.getApplicationContext()).getOwmId()));
            try (var in = url.openStream()) {
                // The \A delimiter makes next() return the whole response body as one token.
                JSONObject json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                DataMap map = new DataMap();
                // Only main.temp is read, and it is rounded; for example, 21.6 becomes "22".
                map.putString("WEATHER_TEMP", "" + Math.round(json.getJSONObject("main").getDouble("temp")));
                map.putString("WEATHER_UNIT", f ? "F" : "C");
                Utils.putDataMap(context, Utils.PATH_WEATHER, map);
            }
        } catch (Exception e) { // no permission, refused, bad answer
            Logger.d("WeatherUpdater", e.toString());
        }
    }
}
