package fr.beldelin.wear.watch.frameworkwear;

import android.app.Application;

/**
 * The watch application: what the framework needs to know of the face.
 */
public abstract class AbstractWearApplication extends Application {
    public abstract String getCompanionCapability();

    public abstract Class<?> getWatchFaceClass();

    public abstract String getAppName();

    public abstract String getAppNameWF();

    /** The config key whose colour themes the settings screens. */
    public abstract String getConfigColor();
}
