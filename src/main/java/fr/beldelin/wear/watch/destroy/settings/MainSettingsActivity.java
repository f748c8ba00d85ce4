/*
 * Builds the list of entries for the main settings menu. Each entry pairs the activity it opens
 * with an icon and a label resource, and the base activity shows them. The list depends on two
 * flags from the base class, mIsWear2 and mIsIphone. Premium access changes only the labels of the
 * premium entries, never which entries appear. The in-app purchase key is put together from three
 * parts held in WatchFaceConfig.
 */
package fr.beldelin.wear.watch.destroy.settings;

import fr.beldelin.wear.watch.common.WatchFaceConfig;
import fr.beldelin.wear.watch.destroy.R;
import fr.beldelin.wear.watch.frameworkwear.activity.CompanionCheckActivity;
import fr.beldelin.wear.watch.frameworkwear.activity.CompanionRateActivity;
import fr.beldelin.wear.watch.frameworkwear.activity.CompanionVersionActivity;
import fr.beldelin.wear.watch.frameworkwear.activity.CompanionWFActivity;
import fr.beldelin.wear.watch.frameworkwear.settings.AbstractMainSettingsActivity;
import fr.beldelin.wear.watch.frameworkwear.settings.SettingsOldColorActivity;

public class MainSettingsActivity extends AbstractMainSettingsActivity {

    @Override
    protected String getInAppPurchasePublicKey() {
        // The three parts are joined in this fixed order into one string, which the base activity
        // uses as the purchase key.
        return WatchFaceConfig.base64EncodedPublicKey1 + WatchFaceConfig.base64EncodedPublicKey2 + WatchFaceConfig.base64EncodedPublicKey3;
    }

    @Override
    protected void initializeElements() {
        // The list is cleared first, so calling this method again rebuilds the menu instead of
        // appending a second copy.
        mElements.clear();
        // When mIsWear2 is false, none of the full menu below is built, and the else branch at the
        // end supplies a short fallback menu.
        if (mIsWear2) {
            // premium is read once per rebuild. It only picks between the _prem and plain label
            // for the background, widgets, shortcuts and interactivity entries.
            boolean premium = canAccessPremiumSettings();
            // The mIsIphone list has 10 entries. Compared with the 13-entry list below, it leaves
            // out the refresh, units and CompanionCheckActivity entries.
            if (mIsIphone) {
                mElements.add(new MainSettingsElement(SettingsDisplayActivity.class, R.drawable.config_colors, R.string.config_colors));
                mElements.add(new MainSettingsElement(SettingsBackgroundActivity.class, R.drawable.config_bg, premium ? R.string.config_background_prem : R.string.config_background));
                mElements.add(new MainSettingsElement(SettingsWidgetActivity.class, R.drawable.config_widgets, premium ? R.string.config_widgets_prem : R.string.config_widgets));
                mElements.add(new MainSettingsElement(SettingsShortcutActivity.class, R.drawable.config_shortcuts, premium ? R.string.config_shortcuts_prem : R.string.config_shortcuts));
                mElements.add(new MainSettingsElement(SettingsAmbientActivity.class, R.drawable.config_ambient, R.string.config_ambient));
                mElements.add(new MainSettingsElement(SettingsGeneralActivity.class, R.drawable.config_settings, R.string.config_general));
                mElements.add(new MainSettingsElement(SettingsInteractivityActivity.class, R.drawable.config_interactivity, premium ? R.string.config_interactivity_prem : R.string.config_interactivity));
                mElements.add(new MainSettingsElement(CompanionWFActivity.class, R.drawable.config_wf, R.string.config_wf));
                mElements.add(new MainSettingsElement(CompanionRateActivity.class, R.drawable.config_rate, R.string.config_rate));
                mElements.add(new MainSettingsElement(CompanionVersionActivity.class, R.drawable.config_version, R.string.config_version));
            } else {
                mElements.add(new MainSettingsElement(SettingsDisplayActivity.class, R.drawable.config_colors, R.string.config_colors));
                mElements.add(new MainSettingsElement(SettingsBackgroundActivity.class, R.drawable.config_bg, premium ? R.string.config_background_prem : R.string.config_background));
                mElements.add(new MainSettingsElement(SettingsWidgetActivity.class, R.drawable.config_widgets, premium ? R.string.config_widgets_prem  : R.string.config_widgets));
                mElements.add(new MainSettingsElement(SettingsShortcutActivity.class, R.drawable.config_shortcuts, premium ? R.string.config_shortcuts_prem : R.string.config_shortcuts));
                // The refresh and units screens appear only in this branch.
                mElements.add(new MainSettingsElement(SettingsRefreshActivity.class, R.drawable.config_refresh, R.string.config_refresh));
                mElements.add(new MainSettingsElement(SettingsUnitsActivity.class, R.drawable.config_units, R.string.config_units));
                mElements.add(new MainSettingsElement(SettingsAmbientActivity.class, R.drawable.config_ambient, R.string.config_ambient));
                mElements.add(new MainSettingsElement(SettingsGeneralActivity.class, R.drawable.config_settings, R.string.config_general));
                mElements.add(new MainSettingsElement(SettingsInteractivityActivity.class, R.drawable.config_interactivity, premium ? R.string.config_interactivity_prem : R.string.config_interactivity));
                mElements.add(new MainSettingsElement(CompanionCheckActivity.class, R.drawable.config_more, R.string.config_settings));
                mElements.add(new MainSettingsElement(CompanionWFActivity.class, R.drawable.config_wf, R.string.config_wf));
                mElements.add(new MainSettingsElement(CompanionRateActivity.class, R.drawable.config_rate, R.string.config_rate));
                mElements.add(new MainSettingsElement(CompanionVersionActivity.class, R.drawable.config_version, R.string.config_version));
            }
        } else {
            // The fallback menu has three entries. It uses the framework's
            // SettingsOldColorActivity in place of this package's SettingsDisplayActivity.
            mElements.add(new MainSettingsElement(SettingsOldColorActivity.class, R.drawable.config_colors, R.string.config_colors));
            mElements.add(new MainSettingsElement(CompanionCheckActivity.class, R.drawable.config_more, R.string.config_settings));
            mElements.add(new MainSettingsElement(CompanionVersionActivity.class, R.drawable.config_version, R.string.config_version));
        }
    }
}
