package fr.beldelin.wear.watch.frameworkwear.activity;

import fr.beldelin.wear.watch.frameworkwear.AbstractWearApplication;

/** Asks the phone to open the store search of the maker's other watch faces. */
public class CompanionWFActivity extends CompanionCheckActivity {
    @Override
    protected String getUrl() {
        return "market://search?q=pub:" + ((AbstractWearApplication) getApplication()).getAppName();
    }
}
