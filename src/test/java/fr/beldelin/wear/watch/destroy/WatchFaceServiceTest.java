/*
 * Robolectric tests of the watch face engine drawing into a 400 by 400 bitmap. start stores the
 * given pairs as the whole config before WatchStart.start creates the engine. change updates only
 * the given keys and idles so the engine redraws. count tallies the frame's pixels of one exact
 * colour, which is how drawing is checked. Private engine and painter fields are read and set
 * through reflection.
 */
package fr.beldelin.wear.watch.destroy;

import static android.support.wearable.watchface.CanvasWatchFaceService.*;
import static fr.beldelin.wear.watch.destroy.WatchStart.map;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.*;
import android.os.*;
import android.provider.Settings;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.common.WatchFacePainter;
import fr.beldelin.wear.watch.framework.utils.Utils;
import fr.beldelin.wear.watch.frameworkwear.service.AbstractWatchFaceService.AbstractEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(application = WearApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchFaceServiceTest {
    /**
     * Used both as the configured ambient luminosity and as the exact pixel colour counted in
     * ambient frames.
     */
    private static final int AMBIENT = 0xFFB0A070;
    private final Application app = RuntimeEnvironment.getApplication();
    private final Bitmap frame = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);

    private AbstractEngine start(Object... pairs) {
        // The config is written before the engine exists, so the engine loads it on creation.
        Utils.putDataMap(app, Utils.PATH_CONFIG, map(pairs));
        return WatchStart.start(frame);
    }

    private void change(Object... pairs) {
        Utils.updateConfig(app, map(pairs));
        // The idle lets the engine's config listener run and redraw into frame.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int count(int color) {
        int n = 0;
        // The frame has 160000 pixels in total, the figure used by the ambient test.
        for (int x = 0; x < 400; x++) for (int y = 0; y < 400; y++) if (frame.getPixel(x, y) == color) n++;
        return n;
    }

    @Test
    public void drawsFillsOnlyMissingKeysAndAppliesLaterChanges() {
        // Set before the engine starts, since the config it stores at start is checked below.
        Settings.Global.putInt(app.getContentResolver(), "paired_device_os_type", 2);
        start("HOUR_COLOR", Color.GREEN, "TWELVE_MODE", 1);
        DataMap stored = new DataMap();
        Utils.fetchDataMap(app, Utils.PATH_CONFIG).addOnSuccessListener(stored::putAll);
        shadowOf(Looper.getMainLooper()).idle();
        // Keys that were given keep their values, while missing ones are filled in, such as
        // WIDGET_CENTER 8 and DRIVER_NAME "DESTROY".
        assertEquals(Color.GREEN, stored.getInt("HOUR_COLOR"));
        assertEquals(1, stored.getInt("TWELVE_MODE"));
        assertEquals(2, stored.getInt("INTERACTIV_MODE"));
        assertEquals(8, stored.getInt("WIDGET_CENTER"));
        assertEquals("DESTROY", stored.getString("DRIVER_NAME"));
        assertTrue(count(Color.GREEN) > 500);
        change("HOUR_COLOR", Color.MAGENTA);
        // No green pixel may remain, so a change causes a full redraw with the new colour.
        assertEquals(0, count(Color.GREEN));
        assertTrue(count(Color.MAGENTA) > 500);
    }

    @Test
    public void rotationIndexBoundsAndTwelveHourDigits() {
        WatchFacePainter painter = (WatchFacePainter) start("ROTATION", 4, "LEADING_ZERO", 1).mPainter;
        // The out-of-range 99 must end up as 20 in the painter's mRotation.
        change("ROTATION", 99);
        assertEquals(20, (int) ReflectionHelpers.getField(painter, "mRotation"));
        Bitmap[] hours = new Bitmap[2];
        for (int twelve = 0; twelve < 2; twelve++) {
            change("TWELVE_MODE", twelve);
            // Same minute each time: hour 13 with twelve-hour mode on, and hour 1 with it off. The
            // digits in the cropped area must be identical.
            ReflectionHelpers.setField(painter, "mTime", new Date(126, 0, 1, twelve == 1 ? 13 : 1, 5));
            hours[twelve] = Bitmap.createBitmap(painter.getContent(), 80, 110, 160, 90);
        }
        assertTrue(hours[0].sameAs(hours[1]));
    }

    @Test
    public void ambientLowBitAndBurnIn() {
        AbstractEngine engine = start("HOUR_COLOR", Color.GREEN, "AMBIENT_LUMINOSITY", AMBIENT);
        engine.onAmbientModeChanged(true);
        // In ambient the border pixel is black and no green is drawn.
        assertEquals(Color.BLACK, frame.getPixel(5, 200));
        assertEquals(0, count(Color.GREEN));
        // soft counts pixels that are neither the ambient colour nor black, i.e. the in-between
        // shades.
        int lit = count(AMBIENT), soft = 160000 - lit - count(Color.BLACK);
        assertTrue(lit > 500);
        Bundle lowBit = new Bundle();
        lowBit.putBoolean(PROPERTY_LOW_BIT_AMBIENT, true);
        engine.onPropertiesChanged(lowBit);
        // Low-bit ambient must cut those in-between pixels below 90 percent of the earlier count.
        assertTrue(160000 - count(AMBIENT) - count(Color.BLACK) < soft * 0.9);
        // An empty bundle replaces the low-bit properties, so the next count reflects burn
        // protection.
        engine.onPropertiesChanged(new Bundle());
        change("BURNPROTECT", 1);
        // Burn protection must light under 90 percent of the ambient pixels lit before.
        assertTrue(count(AMBIENT) < lit * 0.9);
    }

    @Test
    public void tapLaunchesCornerShortcutKeepsScreenOnAndDisconnectBuzzes() {
        // With a screen-on duration of 1 and Bluetooth buzzing on, a tap at this point must hold a
        // wake lock and start the system settings.
        start("SCREEN_ON_DURATION", 1, "VIBRATE_BLUETOOTH", 1).onTapCommand(TAP_TYPE_TAP, 53, 303, 0);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // The disconnect broadcast must make the vibrator buzz, since VIBRATE_BLUETOOTH is 1.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf((Vibrator) app.getSystemService(Application.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void hourlyBuzzAtTheNewHourNotOnComingBack() {
        AbstractEngine engine = start("VIBRATE", 1);
        Vibrator vibrator = (Vibrator) app.getSystemService(Application.VIBRATOR_SERVICE);
        // Adding 23 and taking mod 24 gives the previous hour with wrap-around: at hour 0 it gives
        // 23.
        int before = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 23) % 24;
        ReflectionHelpers.setField(engine, "mLastHour", before); // last drawn in the hour before, then hidden
        // Hiding and showing the face again must not buzz, even though the stored hour is old.
        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(vibrator).isVibrating());
        // Set again before the tick, so the tick sees a new hour whatever showing the face did.
        ReflectionHelpers.setField(engine, "mLastHour", before);
        engine.onTimeTick();
        assertTrue(shadowOf(vibrator).isVibrating());
    }
}
