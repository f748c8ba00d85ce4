package fr.beldelin.wear.watch.frameworkmobile;

import android.app.Application;

/**
 * The phone application: what the framework needs to know of the face.
 */
public abstract class AbstractMobileApplication extends Application {
    public abstract String getWearCapability();

    public abstract Class<?> getConfigClass();

    public abstract Class<?> getWatchFaceViewClass();

    public abstract String getOwmId();

    public abstract String getAdAppId();

    public abstract String getAdUnitId();

    public abstract String getAppName();

    public abstract String getAppNameWF();

    public abstract int getPreviewIcon();
}
