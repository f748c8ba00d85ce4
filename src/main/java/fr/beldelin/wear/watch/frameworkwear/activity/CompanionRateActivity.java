/*
 * Sends the phone a store details link for this app's own package name.
 */
package fr.beldelin.wear.watch.frameworkwear.activity;

public class CompanionRateActivity extends CompanionCheckActivity {
    @Override
    protected String getUrl() {
        return "market://details?id=" + getPackageName();
    }
}
