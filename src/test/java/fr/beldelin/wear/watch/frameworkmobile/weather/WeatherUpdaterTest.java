/*
 * Tests the phone side of weather. Before each test a local WeatherServer starts on a free port
 * and is stored as WEATHER_URL. Positions come from the shadow LocationManager or a tap on the
 * map, and results are read from the weather DataMap synced to the watch.
 */
package fr.beldelin.wear.watch.frameworkmobile.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.wearable.DataMap;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import fr.beldelin.wear.watch.destroy.MobileApplication;
import fr.beldelin.wear.watch.destroy.WatchFaceCompanionConfigActivity;
import fr.beldelin.wear.watch.framework.utils.Utils;
import fr.beldelin.wear.watch.frameworkmobile.activity.maps.MapsActivity;
import weatherserver.WeatherServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = MobileApplication.class)
public class WeatherUpdaterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; commit writes the URL with the port actually
        // bound before the test starts.
        server = WeatherServer.start(0);
        prefs.edit().putString("WEATHER_URL", "http://127.0.0.1:" + server.getAddress().getPort()).commit();
    }

    @After
    public void stopServer() {
        // stop(0) closes at once, without waiting for open exchanges.
        server.stop(0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // What the weather widget shows ("%s°%s") once the requests are done.
    private String shown() throws Exception {
        idle();
        // Waiting on an empty task lets the requests queued ahead of it on the executor finish
        // first, as long as that executor runs tasks in order. The idle after the fetch delivers
        // its result.
        WeatherUpdater.EXECUTOR.submit(() -> { }).get();
        Task<DataMap> t = Utils.fetchDataMap(app, Utils.PATH_WEATHER);
        idle();
        // An empty weather DataMap gives an empty string; otherwise temperature and unit, such as
        // 19°C.
        return t.getResult().isEmpty() ? "" : String.format("%s°%s", t.getResult().getString("WEATHER_TEMP"), t.getResult().getString("WEATHER_UNIT"));
    }

    // The device's last known position.
    public static void at(double lat, double lon) {
        // Only the GPS provider's last known location is set.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lon);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    @Test
    public void mapTapStoresThePlaceOnly() {
        MapsActivity maps = Robolectric.setupActivity(MapsActivity.class);
        // The map is read as spanning 180 W at the left to 180 E at the right, and 90 N at the
        // top. Longitude 10.7 is at (10.7+180)/360 of the width, and latitude 59.9 is at
        // (90-59.9)/180 of the height.
        View map = ((ViewGroup) maps.findViewById(android.R.id.content)).getChildAt(0);
        // Tap near Oslo (59.9 N, 10.7 E) on the world map.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
                map.getWidth() * (190.7f / 360), map.getHeight() * (30.1f / 180), 0));
        // The tap must finish the activity and store WEATHER_LAT within 1 degree of 59.9, while
        // WEATHER_POSITION_MANUAL stays unset.
        assertTrue(maps.isFinishing());
        assertEquals(59.9, prefs.getFloat("WEATHER_LAT", 0), 1);
        assertFalse(prefs.contains("WEATHER_POSITION_MANUAL"));
    }

    @Test
    public void devicePositionReachesWatchAndFailureKeepsLast() throws Exception {
        WatchFaceCompanionConfigActivity screen = Robolectric.setupActivity(WatchFaceCompanionConfigActivity.class);
        // Opening the companion screen must request fine location.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        at(-1.3, 36.8);
        // With the server up, the position must yield 19°C.
        WeatherUpdater.update(app);
        assertEquals("19°C", shown()); // Nairobi

        // With the server stopped, the request for the new position fails, and the watch must keep
        // the last synced 19°C.
        server.stop(0);
        at(-33.9, 151.2);
        WeatherUpdater.update(app);
        assertEquals("19°C", shown());
    }

    @Test
    public void scheduledRefreshInFahrenheit() throws Exception {
        DataMap config = new DataMap();
        config.putInt("WEATHER_UNIT", 1);
        config.putInt("WEATHER_REFRESH", 0);
        // updateConfig followed by an idle stores the unit and refresh settings before scheduling
        // starts.
        Utils.updateConfig(app, config);
        idle();
        at(35.7, 139.7);
        WeatherUpdater.schedule(app);
        // Scheduling alone must fetch nothing yet.
        assertEquals("", shown());
        // idleFor moves the looper clock 30 minutes ahead and runs the delayed tasks that fall due
        // in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        // 17.9 × 9/5 + 32 = 64.22, shown as 64°F.
        assertEquals("64°F", shown()); // Tokyo, 17.9 °C
    }
}
