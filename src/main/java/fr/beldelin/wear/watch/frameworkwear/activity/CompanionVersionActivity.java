/*
 * Shows the application name and, on a second line, the installed version name formatted through
 * the versionName string.
 */
package fr.beldelin.wear.watch.frameworkwear.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import fr.beldelin.wear.watch.frameworkwear.AbstractWearApplication;
import fr.beldelin.wear.watch.frameworkwear.R;

public class CompanionVersionActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(32, 64, 32, 32);
        try {
            text.setText(((AbstractWearApplication) getApplication()).getAppName() + "\n"
                    + getString(R.string.versionName, getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for this app's own package, so the checked exception is rethrown as an
            // unchecked one rather than handled.
            throw new IllegalStateException(e);
        }
        setContentView(text);
    }
}
