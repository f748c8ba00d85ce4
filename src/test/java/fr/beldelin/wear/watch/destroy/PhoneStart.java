/*
 * Demonstrates the phone side as a runnable program. main runs the nested Robolectric test through
 * JUnitCore, prints each failure trace, and exits 0 only on success. The test points the weather
 * URL at a local WeatherServer and opens the companion config screen. It saves screenshots of the
 * screen, widget and preview under target, triggers a weather update at a fixed position, and
 * prints the stored weather, the watch's weather slot, the premium sync result and how many
 * premium rows are locked.
 */
package fr.beldelin.wear.watch.destroy;

import static fr.beldelin.wear.watch.destroy.CompanionConfigTest.*;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Spinner;

import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import fr.beldelin.wear.watch.framework.bridge.BridgeConfig;
import fr.beldelin.wear.watch.framework.utils.Utils;
import fr.beldelin.wear.watch.frameworkmobile.AbstractWatchFaceView;
import fr.beldelin.wear.watch.frameworkmobile.weather.*;

import org.junit.Test;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.annotation.*;

import weatherserver.WeatherServer;

/** The phone start: the config screen, the widget, weather at the phone's position, premium (unpaid). */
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
        public void start() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
            // Port 0 makes the server pick a free port, which is read back for the URL.
            HttpServer server = WeatherServer.start(0);
            // commit writes synchronously, so the URL is in place before the activity is built.
            prefs.edit().putString("WEATHER_URL", "http://127.0.0.1:" + server.getAddress().getPort()).commit();
            WatchFaceCompanionConfigActivity activity = Robolectric.buildActivity(WatchFaceCompanionConfigActivity.class).setup().get();
            View root = activity.getWindow().getDecorView();
            idle();
            System.out.println("== phone-config: the companion's config screen (cards open on a tap of their title)");
            Screens.show(activity, "phone-config");
            Screens.save(widget(), "phone-widget");
            System.out.println("== phone-widget: the widget variant of the face (no seconds)");
            // Sets the phone position that the weather update will use.
            WeatherUpdaterTest.at(48.86, 2.35);
            // The unit is switched to position 1 before the update, so the fetched weather uses
            // it.
            first(root, "WEATHER_UNIT", Spinner.class).setSelection(1);
            idle();
            click(root, R.string.updateWeather);
            idle();
            // Blocks until an empty task submitted to the weather executor has run; the idle after
            // it delivers what the update posted back.
            WeatherUpdater.EXECUTOR.submit(() -> { }).get();
            idle();
            server.stop(0);
            // An anonymous subclass reaches the painter's mWidgetCenter and mWidgetFormatter to
            // render the weather slot as text, and is called at once.
            String slot = new WatchFacePainterWear(app, () -> { }, null, new BridgeConfig()) {
                String weather() { return mWidgetCenter.getAsText(mWidgetFormatter); }
            }.weather();
            System.out.println("== 'Update weather now', the phone in Paris (48.86 N, 2.35 E), unit row on Fahrenheit: /weather " + data(Utils.PATH_WEATHER) + ", the watch's weather slot shows " + slot);
            Screens.save(draw(first(root, AbstractWatchFaceView.class)), "phone-preview");
            System.out.println("== phone-preview: the face as configured (weather in the centre slot), inside the round watch outline");
            click(root, R.string.syncPremium);
            // Counts the premium keys whose row holds at least one disabled view. A key with no
            // tagged row finds no views and is not counted.
            long locked = activity.mPremiumKeys.stream().filter(key -> all(root.findViewWithTag(key), View.class).stream().anyMatch(view -> !view.isEnabled())).count();
            System.out.println("== 'Sync premium': /premium " + data(Utils.PATH_PREMIUM) + " (no verified purchase: unpaid), premium rows locked: "
                    + locked + "/" + activity.mPremiumKeys.size() + ", ad banner: " + first(root, AdView.class).getText());
        }
    }
}
