package fr.beldelin.wear.watch.destroy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import fr.beldelin.wear.watch.frameworkmobile.AbstractWatchFaceView;
import fr.beldelin.wear.watch.frameworkmobile.widget.WatchFaceWidgetProvider;

import org.junit.Test;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.annotation.*;

/** The phone start: the companion's config screen, its preview, and the home-screen widget. */
public class PhoneStart {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Run.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(application = MobileApplication.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        @Test
        public void start() {
            Activity activity = Robolectric.buildActivity(WatchFaceCompanionConfigActivity.class).setup().get();
            CompanionConfigTest.idle();
            System.out.println("== phone-config: the companion's config screen (cards open on a tap of their title)");
            Screens.show(activity, "phone-config");
            AbstractWatchFaceView preview = CompanionConfigTest.first(activity.getWindow().getDecorView(), AbstractWatchFaceView.class);
            Screens.save(CompanionConfigTest.draw(preview), "phone-preview");
            System.out.println("== phone-preview: the face as configured, " + preview.getWidth() + "x" + preview.getHeight() + " px, inside the round watch outline");
            AppWidgetManager manager = AppWidgetManager.getInstance(activity);
            int id = shadowOf(manager).createWidget(WatchFaceWidgetProvider.class, R.layout.widget);
            CompanionConfigTest.idle();
            Bitmap widget = ((BitmapDrawable) ((ImageView) shadowOf(manager).getViewFor(id)).getDrawable()).getBitmap();
            Screens.save(widget, "phone-widget");
            System.out.println("== phone-widget: the widget variant of the face (no seconds), " + widget.getWidth() + "x" + widget.getHeight() + " px");
        }
    }
}
