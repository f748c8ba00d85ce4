package fr.beldelin.wear.watch.destroy;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import fr.beldelin.wear.watch.destroy.settings.MainSettingsActivity;
import fr.beldelin.wear.watch.frameworkwear.service.AbstractWatchFaceService.AbstractEngine;

import java.lang.reflect.Proxy;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The watch start: the face's engine draws an interactive and an ambient frame, then the settings menu opens. */
public class WatchStart {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Run.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** WatchFaceService's engine on a surface drawing into bitmap, sized, its config loaded and drawn. */
    public static AbstractEngine start(Bitmap bitmap) {
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(), new Class<?>[]{SurfaceHolder.class},
                (p, m, a) -> m.getName().equals("lockCanvas") ? new Canvas(bitmap)
                        : m.getName().equals("getSurfaceFrame") ? new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()) : null);
        AbstractEngine engine = (AbstractEngine) Robolectric.setupService(WatchFaceService.class).onCreateEngine();
        engine.onCreate(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, bitmap.getWidth(), bitmap.getHeight());
        shadowOf(getMainLooper()).idle();
        return engine;
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(application = WearApplication.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        @Test
        public void run() {
            Bitmap frame = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
            AbstractEngine engine = start(frame);
            Screens.save(frame, "watch-interactive");
            System.out.println("target/watch-interactive.png: the face at " + new Date() + " (default config)");
            engine.onAmbientModeChanged(true);
            Screens.save(frame, "watch-ambient");
            System.out.println("target/watch-ambient.png: the same face in ambient mode");
            System.out.println("target/watch-settings.png: the watch settings menu:");
            Screens.show(Robolectric.buildActivity(MainSettingsActivity.class).setup().get(), "watch-settings");
        }
    }
}
