/*
 * Robolectric tests drive the watch settings screens: the menu reached through the face's
 * configuration action, the sub-pages whose clicks must land in the config DataMap, and the
 * companion pages that message the phone. The helpers start an activity, run the queued
 * main-looper work, pick rows out of the list view and read the stored config back through
 * Utils.fetchDataMap. Many checks use fixed row indices and counts, so adding or reordering
 * entries means updating the numbers here.
 */
package fr.beldelin.wear.watch.destroy.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Wearable;

import fr.beldelin.wear.watch.destroy.WatchFaceService;
import fr.beldelin.wear.watch.destroy.WearApplication;
import fr.beldelin.wear.watch.framework.utils.Utils;
import fr.beldelin.wear.watch.frameworkwear.activity.CompanionCheckActivity;
import fr.beldelin.wear.watch.frameworkwear.activity.CompanionRateActivity;
import fr.beldelin.wear.watch.frameworkwear.settings.SettingsOldColorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = WearApplication.class)
public class SettingsTest {

    /**
     * setup() takes the activity through create, start and resume; the idle after it lets work the
     * activity queued during its start run before the test reads any view.
     */
    private static <T extends Activity> T start(Class<T> c) {
        T a = Robolectric.buildActivity(c).setup().get();
        idle();
        return a;
    }

    /**
     * Tasks queued on the main looper, including Task success listeners, run only when the test
     * idles it, which is why the helpers call this before and after reading.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The settings pages keep their rows under android.R.id.list, and the tests index its
     * children, so row order matters.
     */
    private static ViewGroup rows(Activity a) {
        return a.findViewById(android.R.id.list);
    }

    /**
     * Returns the first child of the window's content frame, which is the root view the activity
     * set as its content.
     */
    private static ViewGroup content(Activity a) {
        return (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Asks the adapter to build row i with no recycled view, so a label can be checked even for
     * rows the list has not laid out; each row view must be a TextView or the cast fails.
     */
    private static String label(ListView list, int i) {
        return ((TextView) list.getAdapter().getView(i, null, list)).getText().toString();
    }

    /**
     * The one-element array lets the lambda hand its result out. The first idle runs work still
     * queued from earlier clicks, the second delivers the success callback. Gives null when the
     * task failed or is still pending.
     */
    private static DataMap saved() {
        DataMap[] out = new DataMap[1];
        idle();
        Utils.fetchDataMap(RuntimeEnvironment.getApplication(), Utils.PATH_CONFIG).addOnSuccessListener(m -> out[0] = m);
        idle();
        return out[0];
    }

    @Test
    public void menuListsItsBranchesAndOpensEntries() throws Exception {
        // The face names the action that opens its settings.
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Reads the face service's meta-data for the action that Wear sends to open the face's
        // configuration, then checks that this action resolves to MainSettingsActivity.
        Bundle face = pm.getServiceInfo(new ComponentName(RuntimeEnvironment.getApplication(), WatchFaceService.class), PackageManager.GET_META_DATA).metaData;
        Intent open = new Intent(face.getString("com.google.android.wearable.watchface.wearableConfigurationAction"));
        assertEquals(MainSettingsActivity.class.getName(), pm.resolveActivity(open, 0).activityInfo.name);
        MainSettingsActivity menu = start(MainSettingsActivity.class);
        // Starting the menu is expected to request BODY_SENSORS.
        assertEquals(Manifest.permission.BODY_SENSORS, shadowOf(menu).getLastRequestedPermission().requestedPermissions[0]);
        ListView list = menu.findViewById(android.R.id.list);
        // Thirteen entries at the SDK level Robolectric runs by default. The labels at 1 and 4 and
        // the click at 2 pin the order of the menu.
        assertEquals(13, list.getCount());
        assertEquals("Background (premium)", label(list, 1));
        assertEquals("Refresh", label(list, 4));
        // With a null view, performItemClick still calls the item click listener; position 2 must
        // open the widget page.
        list.performItemClick(null, 2, 2);
        assertEquals(SettingsWidgetActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        // Sets the private mIsIphone flag and rebuilds the entries directly, so no paired iPhone
        // is needed; the rebuilt list must hold 10 elements.
        ReflectionHelpers.setField(menu, "mIsIphone", true);
        menu.initializeElements();
        List<?> elements = ReflectionHelpers.getField(menu, "mElements");
        assertEquals(10, elements.size());

        // SDK_INT is a static field, so the next activity start sees level 23; that menu must
        // offer only 3 entries, Display first and Version last.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        list = start(MainSettingsActivity.class).findViewById(android.R.id.list);
        assertEquals(3, list.getCount());
        assertEquals("Display", label(list, 0));
        assertEquals("Version", label(list, 2));
    }

    @Test
    public void pageChangesAreSavedAndLockedItemsStay() {
        Activity colors = start(SettingsOldColorActivity.class);
        // Clicks the tenth child inside the second child of the first row. HOUR_COLOR must then be
        // saved as 0xFF2196F3, and the first row's title must be drawn in that same color.
        ViewGroup row = (ViewGroup) rows(colors).getChildAt(0);
        ((ViewGroup) ((ViewGroup) row.getChildAt(1)).getChildAt(0)).getChildAt(9).performClick();
        assertEquals(0xFF2196F3, saved().getInt("HOUR_COLOR"));
        assertEquals(0xFF2196F3, ((TextView) ((ViewGroup) rows(colors).getChildAt(0)).getChildAt(0)).getCurrentTextColor());

        // A single click on the first units row must set WEEK_ISO to 1. The idle runs that click's
        // work before the second row opens a dialog, whose item 1 must set WEATHER_UNIT to 1.
        Activity units = start(SettingsUnitsActivity.class);
        rows(units).getChildAt(0).performClick();
        idle();
        rows(units).getChildAt(1).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(1, saved().getInt("WEEK_ISO"));
        assertEquals(1, saved().getInt("WEATHER_UNIT"));

        Activity widgets = start(SettingsWidgetActivity.class);
        // Resetting first means any dialog found afterwards comes from this click alone; the first
        // widget row must open none.
        ShadowAlertDialog.reset();
        rows(widgets).getChildAt(0).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Activity background = start(SettingsBackgroundActivity.class);
        rows(background).getChildAt(0).performClick();
        // Clicking the first background row must leave BACKGROUND_SW out of the saved config and
        // the page at 4 rows.
        assertFalse(saved().containsKey("BACKGROUND_SW"));
        assertEquals(4, rows(background).getChildCount());
    }

    @Test
    public void companionPagesCheckThePhoneAppAndAskIt() {
        List<String> sent = new ArrayList<>();
        // Each message the pages send is recorded as path, a space, then the payload decoded with
        // the default charset, so an empty payload leaves a trailing space.
        Wearable.getMessageClient(RuntimeEnvironment.getApplication()).addListener(e -> sent.add(e.getPath() + " " + new String(e.getData())));
        ViewGroup layout = content(start(CompanionCheckActivity.class));
        // Until the destroy_companion capability is removed, the check page must report the phone
        // app as connected.
        assertEquals("Phone app connected", ((TextView) layout.getChildAt(0)).getText().toString());
        layout.getChildAt(1).performClick();
        content(start(CompanionRateActivity.class)).getChildAt(1).performClick();
        idle();
        // Two messages in order: /open_config with an empty payload from the check page's button,
        // then /open_url with the store link of this package from the rate page's button.
        assertEquals("[/open_config , /open_url market://details?id=fr.beldelin.wear.watch.destroy]", sent.toString());

        // Removing the local capability must make a fresh check page report the phone app missing
        // and disable its button.
        Wearable.getCapabilityClient(layout.getContext()).removeLocalCapability("destroy_companion");
        layout = content(start(CompanionCheckActivity.class));
        assertEquals("Phone app not found. Install it on your phone.", ((TextView) layout.getChildAt(0)).getText().toString());
        assertFalse(layout.getChildAt(1).isEnabled());
    }
}
