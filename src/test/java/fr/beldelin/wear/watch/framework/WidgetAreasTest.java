/*
 * Tests what the face's interactive areas show and do: widgets turn phone data, sensor events,
 * battery broadcasts and the synced config into text, shortcuts start activities, and the locker
 * toggles on tap. Each test gets a fresh painter sized to a 600 by 600 surface. Config changes go
 * through Utils.putDataMap, and the main looper is idled after each write so the change has been
 * delivered before the next assertion.
 */
package fr.beldelin.wear.watch.framework;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.*;
import android.os.*;
import android.provider.*;

import fr.beldelin.wear.watch.common.WatchFacePainter;
import fr.beldelin.wear.watch.destroy.*;
import fr.beldelin.wear.watch.framework.bridge.*;
import fr.beldelin.wear.watch.framework.interactivearea.*;
import fr.beldelin.wear.watch.framework.utils.Utils;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.time.*;
import java.time.temporal.*;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = WearApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetAreasTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The painter gets an empty callback, a null third argument and a default BridgeConfig; field
     * initializers run in order, so f is read from the painter once it exists.
     */
    private final WatchFacePainterWear painter = new WatchFacePainterWear(app, () -> { }, null, new BridgeConfig());
    private final WidgetFormatter f = painter.mWidgetFormatter;
    { painter.setSurfaceSize(600, 600, true); }

    /**
     * Builds a DataMap from alternating key and value arguments, writes it to the path, then idles
     * so the change is delivered before the caller asserts.
     */
    private void put(String path, Object... pairs) {
        Utils.putDataMap(app, path, WatchStart.map(pairs));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void config(Object... pairs) {
        put(Utils.PATH_CONFIG, pairs);
    }

    @Test
    public void slotsShowPhoneDataAndComplication() {
        WatchFacePainter p = (WatchFacePainter) WatchStart.startWithData(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)).mPainter;
        assertEquals("12\u00b0C", p.mWidgetCenter.getAsText(f));
        assertEquals("76%", p.mWBatteryMobile.getAsText(f));
        assertEquals("5 km", p.mWidgetLeft.getAsText(f));
        assertEquals("--", p.mWidgetRight.getAsText(f));
    }

    @Test
    @Config(qualifiers = "pt-rPT") // Sunday-first weeks of 4+ days: not ISO
    public void weekNumberIsIsoOrTheLocales() {
        InteractiveAreaWidget week = painter.mWidgetCenter;
        week.setType(4);
        config("WEEK_ISO", 1);
        // WEEK_ISO 1 must give the ISO week from IsoFields, 0 the week from the locale's
        // WeekFields; the pt-PT locale makes these two rules differ.
        assertEquals("W" + LocalDate.now().get(IsoFields.WEEK_OF_WEEK_BASED_YEAR), week.getAsText(f));
        config("WEEK_ISO", 0);
        assertEquals("W" + LocalDate.now().get(WeekFields.of(Locale.getDefault()).weekOfWeekBasedYear()), week.getAsText(f));
    }

    @Test
    public void distanceFollowsTheUnit() {
        ShadowSensorManager sensors = shadowOf(app.getSystemService(SensorManager.class));
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        sensors.addSensor(counter);
        InteractiveAreaWidget distance = painter.mWidgetCenter;
        distance.setType(10);
        // Before any step event the distance text must be empty.
        assertEquals("", distance.getAsText(f));
        // A single step-counter event of 2000 steps must show 1.5km, then 0.9mi once DISTANCE_UNIT
        // is 1.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{2000}).build());
        assertEquals("1.5km", distance.getAsText(f));
        config("DISTANCE_UNIT", 1);
        assertEquals("0.9mi", distance.getAsText(f));
        // After a full face is started and destroyed, no sensor listener may be left at all,
        // including the one behind the distance widget above.
        WatchStart.start(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)).onDestroy();
        assertTrue(sensors.getListeners().isEmpty());
    }

    @Test
    public void batteryPictureSpansTheArray() {
        InteractiveAreaWidget watch = painter.mWBatteryWatch;
        // Runs only for levels 0 and 100, the two ends: level 0 must use the battw_0 picture and
        // level 100 the battw_10 picture.
        for (int level = 0; level <= 100; level += 100) {
            app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level));
            assertEquals(level + "%", watch.getAsText(f));
            // sameAs compares pixel by pixel the drawable's bitmap and the bitmap the battery
            // bridge data holds.
            assertTrue(((BitmapDrawable) app.getDrawable(level == 0 ? R.drawable.battw_0 : R.drawable.battw_10)).getBitmap().sameAs(((BridgeBattery) watch.getBridgeData()).getBitmapBattery()));
        }
    }

    @Test
    public void shortcutLaunchesItsType() {
        // The config below stores this app's package under the same key the shortcut is built
        // with, so the last type launches an app that resolves.
        InteractiveAreaShortcut shortcut = new InteractiveAreaShortcut(app, "S", "CUSTOM_SHORTCUT_VALUE0", 0);
        config("CUSTOM_SHORTCUT_VALUE0", app.getPackageName());
        // Indexed by shortcut type: type 0 must start nothing and onTap must return false. Each
        // other type must start an intent whose URI contains the listed action, category or
        // package.
        String[] expected = {null, AlarmClock.ACTION_SHOW_ALARMS, AlarmClock.ACTION_SET_TIMER, Settings.ACTION_SETTINGS,
                Intent.CATEGORY_APP_CALENDAR, Intent.CATEGORY_APP_CONTACTS, Intent.CATEGORY_APP_MUSIC, Intent.CATEGORY_APP_MAPS,
                app.getPackageName()};
        for (int type = 0; type < expected.length; type++) {
            shortcut.setType(type);
            assertEquals(type != 0, shortcut.onTap());
            Intent i = shadowOf(app).getNextStartedActivity();
            // toUri(0) flattens action, categories, package and flags into one string, so one
            // contains check covers each kind of value. The URI is also the failure message.
            // 0x10000000 is FLAG_ACTIVITY_NEW_TASK, which is needed to start an activity from the
            // application context.
            String uri = i == null ? null : i.toUri(0);
            assertTrue(uri, type == 0 ? i == null : uri.contains(expected[type]) && uri.contains("launchFlags=0x10000000"));
        }
    }

    @Test
    public void lockerTapToggles() {
        InteractiveAreaLocker locker = painter.mLocker;
        // The copy starts with the same pixels as the first bitmap, so only the two draws can make
        // them differ.
        Bitmap open = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888), locked = open.copy(open.getConfig(), true);
        locker.display(new Canvas(open), new Paint());
        assertTrue(locker.onTap() && locker.isLocked());
        locker.display(new Canvas(locked), new Paint());
        // Passes only when the locked picture differs from the open one and the second tap does
        // not end with onTap true and the locker still locked.
        assertFalse(open.sameAs(locked) || locker.onTap() && locker.isLocked());
    }
}
