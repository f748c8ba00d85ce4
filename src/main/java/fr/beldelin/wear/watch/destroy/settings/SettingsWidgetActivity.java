/*
 * Builds the widget settings screen from the fetched config: three premium-gated slot spinners
 * sharing widget_arrays, then two premium-gated complication switches, each followed by its help
 * item, all passed in order to setData. The spinner positions are the widget types
 * InteractiveAreaWidget handles, where 0 is the weather temperature. With WIDGET_COMPLICATION_TINT
 * at 1, InteractiveAreaWidget tints icon pictures with the text colour.
 */
package fr.beldelin.wear.watch.destroy.settings;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.destroy.R;
import fr.beldelin.wear.watch.frameworkwear.settings.AbstractMainSettingsActivity;
import fr.beldelin.wear.watch.frameworkwear.settings.AbstractSettingsActivity;
import fr.beldelin.wear.watch.frameworkwear.settings.ConfigData;

import java.util.ArrayList;

public class SettingsWidgetActivity extends AbstractSettingsActivity {

    @Override
    protected void onFetched(DataMap config) {
        ArrayList<ConfigData.ConfigItemType> configItems = new ArrayList<>();
        boolean premium = AbstractMainSettingsActivity.canAccessPremiumSettings();
        configItems.add(new ConfigData.SpinnerConfigItem(premium, "WIDGET_LEFT", config, 7, R.string.widgetTop, R.array.widget_arrays, -1));
        configItems.add(new ConfigData.SpinnerConfigItem(premium, "WIDGET_CENTER", config, 0, R.string.widgetCenter, R.array.widget_arrays, -1));
        configItems.add(new ConfigData.SpinnerConfigItem(premium, "WIDGET_RIGHT", config, 7, R.string.widgetBottom, R.array.widget_arrays, -1));
        configItems.add(new ConfigData.SwitchConfigItem(premium, "WIDGET_COMPLICATION_TINT", config, 0, R.string.tintComplication));
        configItems.add(new ConfigData.InnerHelperConfigItem("", config, R.string.tintComplicationDesc));
        configItems.add(new ConfigData.SwitchConfigItem(premium, "WIDGET_COMPLICATION_HIDE", config, 0, R.string.hideComplication));
        configItems.add(new ConfigData.InnerHelperConfigItem("", config, R.string.hideComplicationDesc));
        setData(configItems);
    }
}
