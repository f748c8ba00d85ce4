/*
 * Builds the phone-side configuration screen for this watch face by filling the base activity's
 * hooks: a purchase key, a preset fragment, and the full set of picker cards. setUpAllPickersImpl
 * adds cards in a fixed order and binds most pickers to a string config key read against the given
 * DataMap. When mForWatch is false, the watch-only pickers and the whole ambient and interactive
 * cards are left out. The base class receives the switch callbacks, and onSwitchChange uses them
 * to show either the solid background colour picker or the image and blend pickers, never both.
 */
package fr.beldelin.wear.watch.destroy;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.common.WatchFaceConfig;
import fr.beldelin.wear.watch.frameworkmobile.activity.config.AbstractWatchFaceCompanionConfigActivity;
import fr.beldelin.wear.watch.frameworkmobile.activity.maps.MapsActivity;
import fr.beldelin.wear.watch.frameworkmobile.preset.AbstractPresetFragment;

/**
 * Config Screen
 */
public class WatchFaceCompanionConfigActivity extends AbstractWatchFaceCompanionConfigActivity {

    @Override
    protected String getInAppPurchasePublicKey() {
        // The key is rebuilt from three stored pieces joined in this fixed order, so the pieces
        // must not be reordered.
        return WatchFaceConfig.base64EncodedPublicKey1 + WatchFaceConfig.base64EncodedPublicKey2
                + WatchFaceConfig.base64EncodedPublicKey3;
    }

    @Override
    protected AbstractPresetFragment getPresetFragmentInstance() {
        // A new fragment is created on every call, so no instance is shared between calls.
        return new PresetFragment();
    }


    @Override
    protected void setUpAllPickersImpl(DataMap config) {
        // Each picker below passes its config key and the same config map; the trailing argument
        // is a per-key value such as an array index, a 0/1 flag or a colour resource.
        CardContainer cardVisual = addCard(R.string.titleVisual, false, true);
        addThumb(cardVisual, true, R.string.overlayIdx, -1, R.array.overlay_arrays, "OVERLAY_IDX", config, 1);
        addColor(cardVisual, false, R.string.hourColor, R.array.color_main_array, "HOUR_COLOR", config, R.color.red600_color_widgets_center);
        addColor(cardVisual, false, R.string.minuteColor, R.array.color_main_array, "MINUTES_COLOR", config, R.color.amber100_color_needle);
        addColor(cardVisual, false, R.string.secondColor, R.array.color_main_array, "SECONDS_COLOR", config, R.color.red600_color_widgets_center);
        addColor(cardVisual, false, R.string.widgetsColor, R.array.color_main_array, "WIDGETS_COLOR", config, R.color.white);
        addColor(cardVisual, false, R.string.dayColor, R.array.color_main_array, "DAY_COLOR", config, R.color.amber100_color_needle);
        addColor(cardVisual, false, R.string.monthColor, R.array.color_main_array, "MONTH_COLOR", config, R.color.amber100_color_needle);
        addColor(cardVisual, false, R.string.batteryColor, R.array.color_main_array, "BATT_COLOR", config, R.color.white);
        addColor(cardVisual, false, R.string.timezoneColor, R.array.color_main_array, "TZ_COLOR", config, R.color.amber100_color_needle);
        addSpinner(cardVisual, false, R.string.rotation, R.array.rotation_str_arrays, "ROTATION", config, 3);
        addSwitch(cardVisual, false, R.string.hideBattW, "WIDGET_HIDE_BATTERY_W", config, 0);
        addSwitch(cardVisual, false, R.string.hideBattM, "WIDGET_HIDE_BATTERY_M", config, 0);
        // Without mForWatch no switch is ever registered for SECOND_DOTS, so nothing on this
        // screen touches that key.
        if(mForWatch)
            addSwitch(cardVisual, false, R.string.secondDots, "SECOND_DOTS", config, 1);

        CardContainer cardBackground = addCard(R.string.titleBackground, true, true);
        addSwitch(cardBackground, true, R.string.backgroundSwitch, "BACKGROUND_SW", config, 0);
        addColor(cardBackground, true, R.string.backgroundIdx, R.array.color_main_array, "BACKGROUND_COL", config, R.color.black);
        // BACKGROUND_COL and BACKGROUND_IDX are alternatives, and onSwitchChange only ever shows
        // one of them at a time.
        forceNoSeparator(cardBackground);
        addThumb(cardBackground, true, R.string.backgroundIdx, R.array.bg_arrays, "BACKGROUND_IDX", config, 3);
        addColor(cardBackground, true, R.string.bgBlendColor,R.string.blendDesc, R.array.color_background_blend, "BG_BLEND_COLOR", config, R.color.noblend);

        // onSwitchChange looks up the views for BACKGROUND_COL, BACKGROUND_IDX and BG_BLEND_COLOR,
        // so it has to run after all three are added. It is called once here so the first layout
        // matches the stored BACKGROUND_SW state before the user changes anything.
        onSwitchChange("BACKGROUND_SW");

        // The widget card is always created, but when mForWatch is false it holds only the
        // background restriction entry.
        CardContainer cardDatas = addCard(R.string.titleWidgets, true, true);
        if(mForWatch) {
            addWidgetSpinner(cardDatas, true, R.string.widgetTop, R.array.widget_arrays, "WIDGET_LEFT", config, 7);
            addWidgetSpinner(cardDatas, true, R.string.widgetCenter, R.array.widget_arrays, "WIDGET_CENTER", config, 0);
            addWidgetSpinner(cardDatas, true, R.string.widgetBottom, R.array.widget_arrays, "WIDGET_RIGHT", config, 7);
            addInfo(cardDatas, R.string.moreData, R.string.moreDataSmall, R.string.moreDataDesc);
            addFitConnection(cardDatas);
            addSwitch(cardDatas, true, R.string.tintComplication,R.string.tintComplicationDesc, "WIDGET_COMPLICATION_TINT", config, 0);
            addSwitch(cardDatas, true, R.string.hideComplication,R.string.hideComplicationDesc, "WIDGET_COMPLICATION_HIDE", config, 0);
        }
        addBackgroundRestriction(cardDatas);

        CardContainer cardShortcuts = addCard(R.string.titleShortcuts, true, true);
        if(mForWatch) {
            addDescriptor(cardShortcuts, R.string.shortcutsDesc);
            // The four corners share one array, with starting indices 0, 4, 3 and 8 into
            // shortcut_arrays.
            addShortcutSpinner(cardShortcuts, true, R.string.shortcutTLeft, R.array.shortcut_arrays, "SHORTCUT_TLEFT", config, 0);
            addShortcutSpinner(cardShortcuts, true, R.string.shortcutTRight, R.array.shortcut_arrays, "SHORTCUT_TRIGHT", config, 4);
            addShortcutSpinner(cardShortcuts, true, R.string.shortcutBLeft, R.array.shortcut_arrays, "SHORTCUT_BLEFT", config, 3);
            addShortcutSpinner(cardShortcuts, true, R.string.shortcutBRight, R.array.shortcut_arrays, "SHORTCUT_BRIGHT", config, 8);
        }
        // SHORTCUT_HIDE is added even when the corner spinners above are skipped.
        addSwitch(cardShortcuts, true, R.string.hideShortcut,R.string.hideShortcutDesc, "SHORTCUT_HIDE", config, 0);

        CardContainer cardRefresh = addCard(R.string.titleRefresh, true);
        addSpinner(cardRefresh, false, R.string.weatherRefresh, R.array.weatherRefresh_arrays, "WEATHER_REFRESH", config, 1);
        if(mForWatch)
            addSpinner(cardRefresh, false, R.string.heartRefresh, R.array.heartRefresh_arrays, "HEART_REFRESH", config, 1);

        CardContainer cardUnits = addCard(R.string.titleUnits, true);
        addSwitch(cardUnits, false, R.string.weekIsoUnit, "WEEK_ISO", config, 0);
        addSpinner(cardUnits, false, R.string.weatherUnit, R.array.weatherUnit_arrays, "WEATHER_UNIT", config, 0);
        if(mForWatch)
            addSpinner(cardUnits, false, R.string.distanceUnit, R.array.distanceUnit_arrays, "DISTANCE_UNIT", config, 0);

        // The ambient card is created only when mForWatch is true, unlike the refresh and unit
        // cards, which always exist.
        if(mForWatch) {
            CardContainer cardAmbient = addCard(R.string.titleAmbient, true);
            addSpinner(cardAmbient, true, R.string.ambientFull, R.string.ambientFullDesc, R.array.ambientFull_arrays, "AMBIENT_FULL", config, 0);
            addColor(cardAmbient, false, R.string.ambientColor, R.string.ambientColorDesc, R.array.color_ambient_array, "AMBIENT_LUMINOSITY", config, R.color.white);
            addSwitch(cardAmbient, false, R.string.ambientDeco, "AMBIENT_DECO", config, 1);
            addSwitch(cardAmbient, false, R.string.digitalamb, "DIGITALAMB", config, 1);
            addSwitch(cardAmbient, false, R.string.batteryamb, "BATTERYAMB", config, 1);
            addSwitch(cardAmbient, false, R.string.dateamb, "DATEAMB", config, 1);
            addSwitch(cardAmbient, false, R.string.ambientProtect, R.string.ambientProtectDesc, "BURNPROTECT", config, 0);
            addSwitch(cardAmbient, true, R.string.ambientKeep, R.string.ambientKeepDesc, "AMBIENT_KEEP", config, 0);
        }

        CardContainer cardWeather = addCard(R.string.titleWeather, true);
        // Unlike the config-bound pickers, this switch receives no config map. Its button starts
        // MapsActivity from the clicked view's own context.
        addSwitchForButton(cardWeather, true, R.string.position, R.string.positionDesc, "WEATHER_POSITION_MANUAL", 0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mapsActivity = new Intent(v.getContext(), MapsActivity.class);
                        v.getContext().startActivity(mapsActivity);
                    }
                });
        // Like the position switch above, this spinner is built without the config map, so its
        // value does not come from this DataMap.
        addPrefSpinner(cardWeather, false, R.string.weatherProviderTitle, R.string.weatherProviderDesc, R.array.wprovider_arrays, "WEATHER_PROVIDER", 0);
        addUpdateWeatherNowButton(cardWeather);

        CardContainer cardGeneral = addCard(R.string.titleGeneral, true);
        addSyncPremium(cardGeneral);
        // The timezone entries are filled by a TimezonePopulateRunnable instead of an array
        // resource.
        addSpinner(cardGeneral, true, R.string.timezone, new TimezonePopulateRunnable(), "TIMEZONE", config, 0);
        // When DRIVER_NAME is edited, the trailing argument is a string resource rather than an
        // index or flag.
        addEditText(cardGeneral, true, R.string.driverName, "DRIVER_NAME", config, R.string.app_name_wf);
        addSwitch(cardGeneral, false, R.string.brandName, "BRAND_NAME", config, 1);
        addSwitch(cardGeneral, false, R.string.europeanDate, "EUROPEAN_DATE", config, 0);
        addSwitch(cardGeneral, false, R.string.dateForcedUS, "FORCED_US_DATE", config, 0);
        addSwitch(cardGeneral, false, R.string.smallDate, "SMALL_DATE", config, 0);
        addSwitch(cardGeneral, false, R.string.twelveMode, "TWELVE_MODE", config, 0);
        addSwitch(cardGeneral, false, R.string.leadingZero, "LEADING_ZERO", config, 0);
        if(mForWatch) {
            addSpinner(cardGeneral, false, R.string.screenOn, R.string.screenOnDesc, R.array.screenOn_arrays, "SCREEN_ON_DURATION", config, 0);
            addSwitch(cardGeneral, false, R.string.vibrateBlueTooth, "VIBRATE_BLUETOOTH", config, 0);
            addSwitch(cardGeneral, false, R.string.vibrate, "VIBRATE", config, 0);
            // The separator is suppressed so the hour range below sits directly under the VIBRATE
            // switch.
            forceNoSeparator(cardGeneral);
            // The from and to keys are given together, each with a starting value of 0.
            addHoursSelector(cardGeneral, "VIBRATE_FROM", "VIBRATE_TO", config, 0, 0);
            addSwitch(cardGeneral, false, R.string.lefty, "LEFTY", config, 0);
            addSwitch(cardGeneral, false, R.string.bigCard, "BIG_CARD", config, 0);
            addSwitch(cardGeneral, false, R.string.transCard, "TRANSLUCENT_CARD", config, 0);
            addSwitch(cardGeneral, false, R.string.hideAmbCard, "AMBIENT_HIDDEN_CARD", config, 0);

            CardContainer cardInteractive = addCard(R.string.titleInteractiv, true, true);
            addDescriptor(cardInteractive, R.string.interactivDesc);
            addSpinner(cardInteractive, true, R.string.interactivWidget, R.array.interactivity_arrays, "INTERACTIV_MODE", config, 2);
            addSwitch(cardInteractive, true, R.string.locker,R.string.lockerDesc, "LOCKER", config, 0);
            addInteractiveAreasButton(cardInteractive);
        }

        // The base implementation runs only after every card of this screen has been added.
        super.setUpAllPickersImpl(config);
    }

    /**
     * Only BACKGROUND_SW is handled, and every other key is ignored. If no switch is registered
     * under the key yet, nothing changes. When the switch is checked, the solid colour picker is
     * shown and the image and blend pickers are hidden; when it is unchecked, the reverse holds,
     * so BACKGROUND_COL and BACKGROUND_IDX are never visible together.
     */
    @Override
    protected void onSwitchChange(String key) {
        if(key.equals("BACKGROUND_SW")) {
            SwitchCompat switchCompat = mMapSwitches.get(key);
            if (switchCompat != null) {
                if (switchCompat.isChecked()) {
                    getViewFromConfigKey("BACKGROUND_COL").setVisibility(View.VISIBLE);
                    getViewFromConfigKey("BACKGROUND_IDX").setVisibility(View.GONE);
                    getViewFromConfigKey("BG_BLEND_COLOR").setVisibility(View.GONE);
                } else {
                    getViewFromConfigKey("BACKGROUND_COL").setVisibility(View.GONE);
                    getViewFromConfigKey("BACKGROUND_IDX").setVisibility(View.VISIBLE);
                    getViewFromConfigKey("BG_BLEND_COLOR").setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
