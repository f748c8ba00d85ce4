package fr.beldelin.wear.watch.frameworkmobile.activity.maps;

import android.app.Activity;

/**
 * Picks the manual weather position.
 */
public class MapsActivity extends Activity {
}
