/*
 * Robolectric tests of the phone companion's config screen, widget and message handling. Most
 * tests open WatchFaceCompanionConfigActivity through open, find rows by the tag holding their
 * config key, and drive the views directly. They then read the stored config back through data,
 * which idles the main looper around the asynchronous fetch so that queued writes land first.
 * PhoneStart imports these static helpers too.
 */
package fr.beldelin.wear.watch.destroy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.*;
import android.widget.*;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.wearable.*;

import fr.beldelin.wear.watch.framework.utils.Utils;
import fr.beldelin.wear.watch.frameworkmobile.AbstractWatchFaceView;
import fr.beldelin.wear.watch.frameworkmobile.preset.AbstractPresetFragment;
import fr.beldelin.wear.watch.frameworkmobile.widget.WatchFaceWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
@Config(application = MobileApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompanionConfigTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs every pending main-looper task. Listeners and data writes are posted, so actions only
     * take effect after this.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    static View open() {
        // setup drives create, start and resume; the idle then lets the config fetch complete so
        // that the rows exist.
        View root = Robolectric.buildActivity(WatchFaceCompanionConfigActivity.class).setup().get().getWindow().getDecorView();
        idle();
        return root;
    }

    static <T extends View> List<T> all(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) found.add(type.cast(view));
        // The search is depth-first and adds a match before its children, so first returns the
        // outermost match, which is the view itself when it already has that type.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) found.addAll(all(((ViewGroup) view).getChildAt(i), type));
        return found;
    }

    /**
     * get(0) throws when nothing of that type is found.
     */
    static <T extends View> T first(View view, Class<T> type) { return all(view, type).get(0); }

    /**
     * The tag holds the config key, so this finds the first control of that type inside a named
     * row.
     */
    static <T extends View> T first(View root, String key, Class<T> type) { return first(root.findViewWithTag(key), type); }

    static void click(View root, int textId) {
        // Buttons are matched by their exact text against the string resource. The first match in
        // tree order is clicked, and get throws when none matches.
        all(root, Button.class).stream().filter(b -> b.getText().equals(root.getContext().getString(textId))).findFirst().get().performClick();
    }

    static Bitmap draw(View view) {
        // The view must already be laid out, since createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static Bitmap widget() {
        AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        // After the widget is created, the idle lets the provider update run; the widget's view is
        // then read as an ImageView holding a bitmap.
        int id = shadowOf(manager).createWidget(WatchFaceWidgetProvider.class, R.layout.widget);
        idle();
        return ((BitmapDrawable) ((ImageView) shadowOf(manager).getViewFor(id)).getDrawable()).getBitmap();
    }

    static DataMap data(String path) {
        idle();
        // The first idle flushes pending writes, and the second completes the fetch, so getResult
        // finds the task finished.
        Task<DataMap> task = Utils.fetchDataMap(RuntimeEnvironment.getApplication(), path);
        idle();
        return task.getResult();
    }

    @Test
    public void screenRowsLockedBackgroundAndChange() {
        View root = open();
        // These rows are expected while the wear capability is present, as it is by default.
        for (String key : "OVERLAY_IDX SECOND_DOTS WIDGET_LEFT SHORTCUT_BRIGHT HEART_REFRESH BURNPROTECT WEATHER_PROVIDER TIMEZONE LOCKER".split(" "))
            assertNotNull(key, root.findViewWithTag(key));
        View col = root.findViewWithTag("BACKGROUND_COL"), idx = root.findViewWithTag("BACKGROUND_IDX"), blend = root.findViewWithTag("BG_BLEND_COLOR");
        assertEquals(View.GONE, col.getVisibility());
        // VISIBLE is 0, so the OR of two visibilities is 0 only when both the index and blend rows
        // are visible.
        assertEquals(View.VISIBLE, idx.getVisibility() | blend.getVisibility());
        // The premium background switch is disabled while unpaid.
        assertFalse(first(root, "BACKGROUND_SW", SwitchCompat.class).isEnabled());
        first(root, "TWELVE_MODE", SwitchCompat.class).performClick();
        assertEquals(1, data(Utils.PATH_CONFIG).getInt("TWELVE_MODE"));
    }

    @Test
    public void noWatchGivesTheWidgetConfig() {
        // Without the wear capability the screen is expected to drop the watch-only rows and show
        // the widget rows.
        Wearable.getCapabilityClient(app).removeLocalCapability(app.getString(R.string.capabilityWear));
        View root = open();
        assertNotNull(root.findViewWithTag("SHORTCUT_HIDE"));
        for (String key : "SECOND_DOTS WIDGET_LEFT SHORTCUT_TLEFT BURNPROTECT VIBRATE_FROM LOCKER".split(" "))
            assertNull(key, root.findViewWithTag(key));
    }

    @Test
    public void presetsListedAndAppliedButNoPremiumKeyWhileUnpaid() {
        View root = open();
        List<Button> presets = all(root.findViewById(R.id.presets), Button.class);
        assertEquals("[Default, Bee, Canvas, Carbon, Cloth, Military, Desert]", presets.stream().map(Button::getText).toList().toString());
        // Applying the second preset must write its plain keys but no premium key, such as
        // BACKGROUND_IDX or DRIVER_NAME, while unpaid.
        presets.get(1).performClick();
        DataMap config = data(Utils.PATH_CONFIG);
        assertEquals(-19712, config.getInt("ELEMENTS_COLOR"));
        assertEquals(1, config.getInt("TRANSLUCENT_CARD"));
        assertFalse(config.containsKey("BACKGROUND_IDX") || config.containsKey("DRIVER_NAME"));
        // The rebuilt screen reflects the preset's value in the switch.
        assertTrue(first(root, "TRANSLUCENT_CARD", SwitchCompat.class).isChecked());
    }

    @Test
    public void presetParsing() {
        // Entries are split on ';' and each key from its value on '='. The trailing ';' adds no
        // entry, so there are three. An integer text becomes an int (-5), other text stays a
        // string, and DRIVER_NAME stays the string "007" even though it reads as a number.
        DataMap map = AbstractPresetFragment.parse("A=-5;DRIVER_NAME=007;B=x1;");
        assertEquals(3, map.size());
        assertEquals(-5, map.getInt("A"));
        assertEquals("007", map.getString("DRIVER_NAME"));
        assertEquals("x1", map.getString("B"));
    }

    @Test
    public void previewDrawsTheFaceAndTheWidgetItsVariant() {
        AbstractWatchFaceView preview = first(open(), AbstractWatchFaceView.class);
        Bitmap face = draw(preview), widget = widget();
        // c is the centre coordinate of the face bitmap.
        int c = face.getWidth() / 2;
        // The corner pixel must be fully transparent, so the face does not fill the square.
        assertEquals(0, face.getPixel(2, 2));
        assertNotEquals(face.getPixel(c, c), face.getPixel(c / 4, c));
        // The preview is laid out again at the widget's size so the two drawings compare at equal
        // dimensions; sameAs being false means the widget variant draws differently.
        preview.layout(0, 0, widget.getWidth(), widget.getHeight());
        assertFalse(widget.sameAs(draw(preview)));
        assertNotEquals(0, widget.getPixel(c, c));
    }

    @Test
    public void otherRows() {
        View root = open();
        click(root, R.string.openSettings);
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // The VIBRATE_FROM row holds two spinners. Selecting position 22 in the second one stores
        // 22 under VIBRATE_TO.
        all(root.findViewWithTag("VIBRATE_FROM"), Spinner.class).get(1).setSelection(22);
        assertFalse(first(root, "DRIVER_NAME", EditText.class).isEnabled());
        assertEquals(22, data(Utils.PATH_CONFIG).getInt("VIBRATE_TO"));
        Spinner zones = first(root, "TIMEZONE", Spinner.class);
        // The time zone list starts with "None" and then follows the timezones array from position
        // 1.
        assertEquals("None", zones.getItemAtPosition(0));
        assertEquals(app.getResources().getStringArray(R.array.timezones)[0], zones.getItemAtPosition(1).toString());
    }

    @Test
    public void phoneBatteryAndWatchRequests() {
        // A sticky battery broadcast at level 42 of 100 must end up stored as BATT_MOBILE 42. The
        // "/open_config" message must start the config activity.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 42).putExtra("scale", 100));
        Wearable.getMessageClient(app).sendMessage("local", "/open_config", null);
        assertEquals(42, data(Utils.PATH_BATTERY).getInt("BATT_MOBILE"));
        assertEquals(WatchFaceCompanionConfigActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
