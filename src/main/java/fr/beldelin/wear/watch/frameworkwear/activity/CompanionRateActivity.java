package fr.beldelin.wear.watch.frameworkwear.activity;

/** Asks the phone to open this app's store page. */
public class CompanionRateActivity extends CompanionCheckActivity {
    @Override
    protected String getUrl() {
        return "market://details?id=" + getPackageName();
    }
}
