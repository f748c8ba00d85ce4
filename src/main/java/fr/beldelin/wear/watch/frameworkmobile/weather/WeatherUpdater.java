package fr.beldelin.wear.watch.frameworkmobile.weather;

import android.content.Context;

/**
 * Fetches the current weather and sends it to the watch.
 */
public class WeatherUpdater {
    /** Fetches now. */
    public static void update(Context context) {
    }

    /** Fetches every WEATHER_REFRESH period of the config. */
    public static void schedule(Context context) {
    }
}
