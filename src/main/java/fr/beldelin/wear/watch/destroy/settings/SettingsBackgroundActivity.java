/*
 * Builds the background settings screen, which has two shapes depending on BACKGROUND_SW. When the
 * switch is 0 or there is no config, it offers a background image spinner with a preview, plus a
 * blend color and its helper. Otherwise it offers a single solid color. Flipping the switch calls
 * onFetched again, which rebuilds the list.
 */
package fr.beldelin.wear.watch.destroy.settings;

import android.graphics.Color;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.destroy.R;
import fr.beldelin.wear.watch.frameworkwear.settings.AbstractMainSettingsActivity;
import fr.beldelin.wear.watch.frameworkwear.settings.AbstractSettingsActivity;
import fr.beldelin.wear.watch.frameworkwear.settings.ConfigData;

import java.util.ArrayList;

public class SettingsBackgroundActivity extends AbstractSettingsActivity {

    @Override
    protected void onFetched(DataMap config) {
        ArrayList<ConfigData.ConfigItemType> configItems = new ArrayList<>();
        boolean premium = AbstractMainSettingsActivity.canAccessPremiumSettings();
        configItems.add(new ConfigData.SwitchConfigItem(premium, "BACKGROUND_SW", config, 0, R.string.backgroundSwitch));

        // A null config is treated the same as a switch value of 0. With BACKGROUND_SW set to 1,
        // the screen holds just two items: the switch and BACKGROUND_COL.
        if ((config == null) || (config.getInt("BACKGROUND_SW", 0) == 0)) {
            // The default index 3 matches BACKGROUND_IDX in WatchFaceService. The image array is
            // passed alongside the labels so the preview can be shown.
            configItems.add(new ConfigData.SpinnerConfigItem(premium, "BACKGROUND_IDX", config, 3, R.string.backgroundIdx, R.array.bg_str_arrays, R.array.bg_arrays).withPreview());
            configItems.add(new ConfigData.ColorConfigItem(premium, "BG_BLEND_COLOR", config, Color.WHITE, R.array.color_background_blend, R.string.bgBlendColor));
            configItems.add(new ConfigData.InnerHelperConfigItem("", config, R.string.blendDesc));
        } else {
            // The solid color reuses the backgroundIdx label and draws from the main color array,
            // with black as its default.
            configItems.add(new ConfigData.ColorConfigItem(premium, "BACKGROUND_COL", config, Color.BLACK, R.array.color_main_array, R.string.backgroundIdx));
        }
        setData(configItems);
    }

    @Override
    protected void onSwitchChange(String configField, DataMap config) {
        // Only BACKGROUND_SW triggers a rebuild. Changes to any other switch field leave the list
        // as it is.
        switch (configField) {
            case "BACKGROUND_SW":
                // Rebuilding from the updated config swaps the image items and the color item.
                // Without this call, the screen would keep showing the shape it had before the
                // switch flipped.
                onFetched(config);
                break;
        }
    }
}
