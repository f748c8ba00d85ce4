/*
 * Shows a full-screen map. The first tap stores that point's latitude and longitude as floats in
 * the default shared preferences, under WEATHER_LAT and WEATHER_LON, and then closes the screen.
 */
package fr.beldelin.wear.watch.frameworkmobile.activity.maps;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.android.gms.maps.MapView;

// Picks the manual weather position.
public class MapsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MapView view = new MapView(this);
        setContentView(view);
        view.getMapAsync(map -> map.setOnMapClickListener(p -> {
            // apply() writes in the background, so finish() does not wait for the write to
            // complete.
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putFloat("WEATHER_LAT", (float) p.latitude).putFloat("WEATHER_LON", (float) p.longitude).apply();
            finish();
        }));
    }
}
