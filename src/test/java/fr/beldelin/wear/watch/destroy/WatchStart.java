/*
 * Demonstrates the watch side as a runnable program and provides helpers used by
 * WatchFaceServiceTest. map builds a DataMap from pairs, and start creates the face engine on a
 * fake surface drawing into a given bitmap. startWithData first stores the battery and weather
 * data, then feeds a short-text complication. The nested test saves interactive, ambient,
 * settings, display-page and changed frames under target, and picks a colour swatch on the display
 * page between them.
 */
package fr.beldelin.wear.watch.destroy;

import static android.os.Looper.getMainLooper;
import static android.support.wearable.complications.ComplicationData.TYPE_SHORT_TEXT;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.graphics.*;
import android.support.wearable.complications.*;
import android.view.*;
import android.widget.ListView;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.common.WatchFacePainter;
import fr.beldelin.wear.watch.destroy.settings.*;
import fr.beldelin.wear.watch.framework.interactivearea.InteractiveAreaWidget;
import fr.beldelin.wear.watch.framework.utils.Utils;
import fr.beldelin.wear.watch.frameworkwear.service.AbstractWatchFaceService.AbstractEngine;

import java.lang.reflect.Proxy;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.annotation.*;

/** The watch start: with the phone's data sent, the face draws an interactive and an ambient frame; the settings menu opens. */
public class WatchStart {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Run.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Pairs of key and String or int value. */
    public static DataMap map(Object... pairs) {
        DataMap map = new DataMap();
        for (int i = 0; i < pairs.length; i += 2) {
            // Values that are not strings are cast to Integer, so each value must be a String or
            // an int, and keys come at even positions.
            if (pairs[i + 1] instanceof String) map.putString((String) pairs[i], (String) pairs[i + 1]);
            else map.putInt((String) pairs[i], (Integer) pairs[i + 1]);
        }
        return map;
    }

    /** WatchFaceService's engine on a surface drawing into bitmap, sized, its config loaded and drawn. */
    public static AbstractEngine start(Bitmap bitmap) {
        // The proxy answers only lockCanvas, with a new Canvas over the same bitmap so each frame
        // paints over it in place, and getSurfaceFrame, with the bitmap's bounds. Every other
        // method returns null, so the engine may use only its void or object-returning ones.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(), new Class<?>[]{SurfaceHolder.class},
                (p, m, a) -> m.getName().equals("lockCanvas") ? new Canvas(bitmap)
                        : m.getName().equals("getSurfaceFrame") ? new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()) : null);
        AbstractEngine engine = (AbstractEngine) Robolectric.setupService(WatchFaceService.class).onCreateEngine();
        engine.onCreate(holder);
        // The surface size matches the bitmap, so the painter lays out to fill it.
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, bitmap.getWidth(), bitmap.getHeight());
        // The idle lets the config load and the first frame draw before the engine is returned.
        shadowOf(getMainLooper()).idle();
        return engine;
    }

    /** start with the phone's battery and weather sent first, then a short text handed to the left slot. */
    public static AbstractEngine startWithData(Bitmap bitmap) {
        Application app = RuntimeEnvironment.getApplication();
        Utils.putDataMap(app, Utils.PATH_BATTERY, map("BATT_MOBILE", 76));
        Utils.putDataMap(app, Utils.PATH_WEATHER, map("WEATHER_TEMP", "12", "WEATHER_UNIT", "C"));
        // Both maps are stored and idled before the engine starts, so it finds them on creation.
        shadowOf(getMainLooper()).idle();
        AbstractEngine engine = start(bitmap);
        // The left slot gets the plain short text "5 km".
        engine.onComplicationDataUpdate(WatchFacePainter.LEFT_DIAL_COMPLICATION,
                new ComplicationData.Builder(TYPE_SHORT_TEXT).setShortText(ComplicationText.plainText("5 km")).build());
        return engine;
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(application = WearApplication.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        @Test
        public void run() {
            Bitmap frame = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
            AbstractEngine engine = startWithData(frame);
            Screens.save(frame, "watch-interactive");
            System.out.println("target/watch-interactive.png: the face at " + new Date() + " (default config); slots, phone battery:");
            WatchFacePainter p = (WatchFacePainter) engine.mPainter;
            // Prints the three slot texts and the phone battery text as the painter formats them.
            for (InteractiveAreaWidget w : new InteractiveAreaWidget[]{p.mWidgetLeft, p.mWidgetCenter, p.mWidgetRight, p.mWBatteryMobile}) {
                System.out.println("  " + w.getAsText(p.mWidgetFormatter));
            }
            engine.onAmbientModeChanged(true);
            Screens.save(frame, "watch-ambient");
            System.out.println("target/watch-ambient.png: the same face in ambient mode");
            System.out.println("target/watch-settings.png: the watch settings menu:");
            MainSettingsActivity menu = Robolectric.buildActivity(MainSettingsActivity.class).setup().get();
            Screens.show(menu, "watch-settings");
            ((ListView) menu.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
            Activity page = Robolectric.buildActivity(SettingsDisplayActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
            shadowOf(getMainLooper()).idle();
            ViewGroup hour = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.list)).getChildAt(0);
            ((ViewGroup) ((ViewGroup) hour.getChildAt(1)).getChildAt(0)).getChildAt(9).performClick();
            // The idle lets the changed config reach the engine.
            shadowOf(getMainLooper()).idle();
            System.out.println("target/watch-display.png: its first entry's page, the hour colour set to blue there:");
            Screens.show(page, "watch-display");
            // Leaving ambient redraws the face in interactive mode with the new hour colour.
            engine.onAmbientModeChanged(false);
            Screens.save(frame, "watch-changed");
            System.out.println("target/watch-changed.png: the face with that hour colour");
        }
    }
}
