/*
 * Supplies the application-level values that AbstractWearApplication asks for: the companion
 * capability and the app names, read from string resources, plus the watch face service class and
 * one config key.
 */
package fr.beldelin.wear.watch.destroy;

import fr.beldelin.wear.watch.frameworkwear.AbstractWearApplication;

public class WearApplication extends AbstractWearApplication {
    @Override
    public String getCompanionCapability() {
        return getResources().getString(R.string.capabilityCompanion);
    }

    @Override
    public Class<?> getWatchFaceClass() {
        return WatchFaceService.class;
    }

    @Override
    public String getAppName() {
        return getResources().getString(R.string.app_name);
    }

    @Override
    public String getAppNameWF() {
        return getResources().getString(R.string.app_name_wf);
    }

    @Override
    public String getConfigColor() {
        // HOUR_COLOR is the config key that WatchFaceService gives a default hour color, and
        // SettingsDisplayActivity edits it.
        return "HOUR_COLOR";
    }
}
