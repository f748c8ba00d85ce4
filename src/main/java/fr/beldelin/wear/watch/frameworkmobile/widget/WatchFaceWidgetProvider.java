package fr.beldelin.wear.watch.frameworkmobile.widget;

import android.appwidget.AppWidgetProvider;

/**
 * The home-screen widget: renders the face's view, with the widget flag, into the widget.
 */
public class WatchFaceWidgetProvider extends AppWidgetProvider {
}
