/*
 * Builds the display settings screen. It has eight color pickers, one overlay spinner with a
 * preview, a rotation spinner and three switches, and passes them to setData in that order. Only
 * the overlay spinner depends on premium access. Every other item passes true. Most defaults match
 * those WatchFaceService writes for missing keys, so a fresh install shows the same values the
 * face uses.
 */
package fr.beldelin.wear.watch.destroy.settings;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.destroy.R;
import fr.beldelin.wear.watch.frameworkwear.settings.AbstractMainSettingsActivity;
import fr.beldelin.wear.watch.frameworkwear.settings.AbstractSettingsActivity;
import fr.beldelin.wear.watch.frameworkwear.settings.ConfigData;

import java.util.ArrayList;

public class SettingsDisplayActivity extends AbstractSettingsActivity {

    @Override
    protected void onFetched(DataMap config) {
        ArrayList<ConfigData.ConfigItemType> configItems = new ArrayList<>();
        // premium affects only OVERLAY_IDX.
        boolean premium = AbstractMainSettingsActivity.canAccessPremiumSettings();
        // The color defaults come from the same resource colors WatchFaceService uses. Change both
        // places together.
        configItems.add(new ConfigData.ColorConfigItem(true, "HOUR_COLOR", config, getResources().getColor(R.color.red600_color_widgets_center), R.array.color_main_array, R.string.hourColor));
        configItems.add(new ConfigData.ColorConfigItem(true, "MINUTES_COLOR", config, getResources().getColor(R.color.amber100_color_needle), R.array.color_main_array, R.string.minuteColor));
        configItems.add(new ConfigData.ColorConfigItem(true, "SECONDS_COLOR", config, getResources().getColor(R.color.red600_color_widgets_center), R.array.color_main_array, R.string.secondColor));
        // WIDGETS_COLOR and BATT_COLOR default here to the resource color white, while
        // WatchFaceService writes Color.WHITE for them.
        configItems.add(new ConfigData.ColorConfigItem(true, "WIDGETS_COLOR", config, getResources().getColor(R.color.white), R.array.color_main_array, R.string.widgetsColor));
        configItems.add(new ConfigData.ColorConfigItem(true, "DAY_COLOR", config, getResources().getColor(R.color.amber100_color_needle), R.array.color_main_array, R.string.dayColor));
        configItems.add(new ConfigData.ColorConfigItem(true, "MONTH_COLOR", config, getResources().getColor(R.color.amber100_color_needle), R.array.color_main_array, R.string.monthColor));
        configItems.add(new ConfigData.ColorConfigItem(true, "BATT_COLOR", config, getResources().getColor(R.color.white), R.array.color_main_array, R.string.batteryColor));
        configItems.add(new ConfigData.ColorConfigItem(true, "TZ_COLOR", config, getResources().getColor(R.color.amber100_color_needle), R.array.color_main_array, R.string.timezoneColor));
        // OVERLAY_IDX defaults to 1, the same as the service. Its last argument is -1, where the
        // background spinner passes an image array, yet it is still marked for preview.
        configItems.add(new ConfigData.SpinnerConfigItem(premium, "OVERLAY_IDX", config, 1, R.string.overlayIdx, R.array.overlay_str_arrays, -1).withPreview());
        // ROTATION defaults to entry 3 of the rotation labels, matching the service default of 3.
        configItems.add(new ConfigData.SpinnerConfigItem(true, "ROTATION", config, 3, R.string.rotation, R.array.rotation_str_arrays, -1));
        // The two hide-battery switches default to 0 and SECOND_DOTS to 1. None of these three
        // keys is among those WatchFaceService adds for missing config.
        configItems.add(new ConfigData.SwitchConfigItem(true, "WIDGET_HIDE_BATTERY_M", config, 0, R.string.hideBattM));
        configItems.add(new ConfigData.SwitchConfigItem(true, "WIDGET_HIDE_BATTERY_W", config, 0, R.string.hideBattW));
        configItems.add(new ConfigData.SwitchConfigItem(true, "SECOND_DOTS", config, 1, R.string.secondDots));
        setData(configItems);
    }
}
