package fr.beldelin.wear.watch.frameworkwear.activity;

import android.app.Activity;

public class CompanionWFActivity extends Activity {
}
