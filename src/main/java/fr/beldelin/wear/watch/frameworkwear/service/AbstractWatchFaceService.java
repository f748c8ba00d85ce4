package fr.beldelin.wear.watch.frameworkwear.service;

import android.support.wearable.watchface.CanvasWatchFaceService;
import android.view.SurfaceHolder;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.framework.AbstractWatchFacePainter;
import fr.beldelin.wear.watch.framework.PathGiver;
import fr.beldelin.wear.watch.framework.bridge.BridgeConfig;
import fr.beldelin.wear.watch.framework.interactivearea.IInteractiveAreaUser;
import fr.beldelin.wear.watch.framework.interactivearea.InteractiveAreaLocker;
import fr.beldelin.wear.watch.framework.interactivearea.InteractiveAreaShortcut;
import fr.beldelin.wear.watch.framework.interactivearea.InteractiveAreaWidget;

public abstract class AbstractWatchFaceService extends CanvasWatchFaceService {

    @Override
    public Engine onCreateEngine() {
        return createEngine();
    }

    protected abstract AbstractEngine createEngine();

    public abstract class AbstractEngine extends CanvasWatchFaceService.Engine implements IInteractiveAreaUser {
        protected AbstractWatchFacePainter mPainter;
        protected PathGiver mPathGiver;
        protected BridgeConfig mConfig = new BridgeConfig();
        protected boolean mIsIphone;

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            initializeComplications();
            mPainter = createPainter();
        }

        protected abstract AbstractWatchFacePainter createPainter();

        protected void initializeComplications() {
        }

        protected void setDefaultValuesForMissingConfigKeys(DataMap config) {
        }

        protected void addIntKeyIfMissing(DataMap config, String key, int value) {
            if (!config.containsKey(key)) {
                config.putInt(key, value);
            }
        }

        protected void addInteractiveArea(InteractiveAreaWidget area) {
        }

        protected void addWidgetInteractiveArea(InteractiveAreaWidget area) {
        }

        protected void addShortcutInteractiveArea(InteractiveAreaShortcut area) {
        }

        protected void addLocker(InteractiveAreaLocker locker) {
        }

        @Override
        public void computeWatchFaceStyle() {
        }
    }
}
