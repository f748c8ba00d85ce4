/*
 * Builds the shortcut settings screen from the fetched config: a leading help item, four
 * premium-gated corner spinners, then a premium-gated hide switch with its help item, all passed
 * in order to setData. The spinners share shortcut_arrays, the same array InteractiveAreaShortcut
 * indexes by its type, and SHORTCUT_HIDE is read back through BridgeConfig.getShortcutHide.
 */
package fr.beldelin.wear.watch.destroy.settings;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.destroy.R;
import fr.beldelin.wear.watch.frameworkwear.settings.AbstractMainSettingsActivity;
import fr.beldelin.wear.watch.frameworkwear.settings.AbstractSettingsActivity;
import fr.beldelin.wear.watch.frameworkwear.settings.ConfigData;

import java.util.ArrayList;

public class SettingsShortcutActivity extends AbstractSettingsActivity {

    @Override
    protected void onFetched(DataMap config) {
        ArrayList<ConfigData.ConfigItemType> configItems = new ArrayList<>();
        boolean premium = AbstractMainSettingsActivity.canAccessPremiumSettings();
        configItems.add(new ConfigData.InnerHelperConfigItem("", config, R.string.shortcutsDesc));
        configItems.add(new ConfigData.SpinnerConfigItem(premium, "SHORTCUT_TLEFT", config, 0, R.string.shortcutTLeft, R.array.shortcut_arrays, -1));
        // The numbers 4, 3 and 8 on these lines are, in InteractiveAreaShortcut's numbering, the
        // calendar selector, system settings and the app stored under the shortcut's custom key; 0
        // launches nothing.
        configItems.add(new ConfigData.SpinnerConfigItem(premium, "SHORTCUT_TRIGHT", config, 4, R.string.shortcutTRight, R.array.shortcut_arrays, -1));
        configItems.add(new ConfigData.SpinnerConfigItem(premium, "SHORTCUT_BLEFT", config, 3, R.string.shortcutBLeft, R.array.shortcut_arrays, -1));
        configItems.add(new ConfigData.SpinnerConfigItem(premium, "SHORTCUT_BRIGHT", config, 8, R.string.shortcutBRight, R.array.shortcut_arrays, -1));
        configItems.add(new ConfigData.SwitchConfigItem(premium, "SHORTCUT_HIDE", config, 0, R.string.hideShortcut));
        configItems.add(new ConfigData.InnerHelperConfigItem("", config, R.string.hideShortcutDesc));
        setData(configItems);
    }
}
