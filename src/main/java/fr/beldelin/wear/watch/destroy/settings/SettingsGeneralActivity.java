/*
 * Builds the general settings screen: when onFetched receives the stored config DataMap, it
 * creates one item per setting, each bound to a config key, and passes the ordered list to
 * setData. Only the second time zone spinner is gated by the premium check; every other item
 * receives true in that position. TIMEZONE, BRAND_NAME, the date switches, TWELVE_MODE and
 * LEADING_ZERO are keys BridgeConfig accepts and the painter reads back. The screen-on, vibration
 * and card keys are not in BridgeConfig's list.
 */
package fr.beldelin.wear.watch.destroy.settings;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.destroy.R;
import fr.beldelin.wear.watch.frameworkwear.settings.AbstractMainSettingsActivity;
import fr.beldelin.wear.watch.frameworkwear.settings.AbstractSettingsActivity;
import fr.beldelin.wear.watch.frameworkwear.settings.ConfigData;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

public class SettingsGeneralActivity extends AbstractSettingsActivity {

    @Override
    protected void onFetched(DataMap config) {
        ArrayList<ConfigData.ConfigItemType> configItems = new ArrayList<>();
        // Read once per onFetched call, so the items receive the premium state as it was at this
        // call.
        boolean premium = AbstractMainSettingsActivity.canAccessPremiumSettings();
        // TIMEZONE 0 is no second time zone, n the n-th entry of the list.
        List<String> zones = new ArrayList<>(List.of(getResources().getStringArray(R.array.timezones)));
        // The "none" label goes first so a spinner position equals the stored TIMEZONE number:
        // position 3 selects the third resource entry, and BridgeConfig.getSecondTimezone hands
        // that 3 to the painter.
        zones.add(0, getString(R.string.timezoneNone));
        // Twenty-four labels from "0:00" to "23:00", so position h is hour h; both vibration
        // spinners below share this array.
        String[] hours = IntStream.range(0, 24).mapToObj(h -> h + ":00").toArray(String[]::new);
        // DRIVER_NAME is a text: it is set on the phone.
        configItems.add(new ConfigData.SpinnerConfigItem(premium, "TIMEZONE", config, 0, R.string.timezone, 0, -1).withNames(zones.toArray(new String[0])));
        // Passes 1 where the other switches pass 0, matching BridgeConfig, which starts BRAND_NAME
        // at 1 before any value arrives.
        configItems.add(new ConfigData.SwitchConfigItem(true, "BRAND_NAME", config, 1, R.string.brandName));
        configItems.add(new ConfigData.SwitchConfigItem(true, "EUROPEAN_DATE", config, 0, R.string.europeanDate));
        configItems.add(new ConfigData.SwitchConfigItem(true, "FORCED_US_DATE", config, 0, R.string.dateForcedUS));
        configItems.add(new ConfigData.SwitchConfigItem(true, "SMALL_DATE", config, 0, R.string.smallDate));
        configItems.add(new ConfigData.SwitchConfigItem(true, "TWELVE_MODE", config, 0, R.string.twelveMode));
        configItems.add(new ConfigData.SwitchConfigItem(true, "LEADING_ZERO", config, 0, R.string.leadingZero));
        configItems.add(new ConfigData.SpinnerConfigItem(true, "SCREEN_ON_DURATION", config, 0, R.string.screenOn, R.array.screenOn_arrays, -1));
        // The helper is added right after SCREEN_ON_DURATION and setData receives the list in this
        // order, so keep the pair together when reordering.
        configItems.add(new ConfigData.InnerHelperConfigItem("", config, R.string.screenOnDesc));
        configItems.add(new ConfigData.SwitchConfigItem(true, "VIBRATE_BLUETOOTH", config, 0, R.string.vibrateBlueTooth));
        configItems.add(new ConfigData.SwitchConfigItem(true, "VIBRATE", config, 0, R.string.vibrate));
        configItems.add(new ConfigData.SpinnerConfigItem(true, "VIBRATE_FROM", config, 0, R.string.vibrateFrom, 0, -1).withNames(hours));
        configItems.add(new ConfigData.SpinnerConfigItem(true, "VIBRATE_TO", config, 0, R.string.vibrateTo, 0, -1).withNames(hours));
        configItems.add(new ConfigData.SwitchConfigItem(true, "LEFTY", config, 0, R.string.lefty));
        configItems.add(new ConfigData.SwitchConfigItem(true, "BIG_CARD", config, 0, R.string.bigCard));
        configItems.add(new ConfigData.SwitchConfigItem(true, "TRANSLUCENT_CARD", config, 0, R.string.transCard));
        configItems.add(new ConfigData.SwitchConfigItem(true, "AMBIENT_HIDDEN_CARD", config, 0, R.string.hideAmbCard));
        setData(configItems);
    }
}
