/*
 * Sends the phone a store search by publisher, using getAppName() as the publisher name.
 */
package fr.beldelin.wear.watch.frameworkwear.activity;

import fr.beldelin.wear.watch.frameworkwear.AbstractWearApplication;

public class CompanionWFActivity extends CompanionCheckActivity {
    @Override
    protected String getUrl() {
        return "market://search?q=pub:" + ((AbstractWearApplication) getApplication()).getAppName();
    }
}
