/*
 * Holds the state a face painter shares between the watch engine and the phone's view, and feeds
 * setting changes into it. applyConfig and updateUiForKey route each int setting: ambient
 * luminosity and burn-in protection are kept here, and every other key goes to BridgeConfig.
 * setSurfaceSize and setAmbient record the size and display mode, then call the abstract hooks so
 * the subclass rebuilds its surfaces, paints and backgrounds. draw stamps the frame time before
 * delegating to drawNow.
 */
package fr.beldelin.wear.watch.framework;

import android.content.Context;
import android.graphics.Canvas;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.framework.bridge.BridgeConfig;
import fr.beldelin.wear.watch.framework.interactivearea.IInteractiveAreaUser;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

/** A face's painter, driven by the watch engine and the phone's view. */
public abstract class AbstractWatchFacePainter {
    protected final Context mContext;
    protected final BridgeConfig mConfig;
    protected final boolean mIsWidget;
    public boolean mNeedPreviewOverlay;
    public final WidgetFormatter mWidgetFormatter = new WidgetFormatter();
    protected int mAmbientColor, mWidth, mHeight;
    protected float mScale = 1f;
    protected Date mTime = new Date();
    /**
     * An AtomicBoolean, so setDataReady and the drawing code can use the flag from different
     * threads without locking.
     */
    protected final AtomicBoolean mDataReady = new AtomicBoolean(false);
    protected boolean mLowBitAmbient, mBurnIn;
    /**
     * The two burn-in sources are kept apart so mBurnIn can be recomputed as their OR whenever
     * either one changes.
     */
    private boolean mAmbient, mSystemBurnIn, mBurnProtect;

    protected AbstractWatchFacePainter(Context context, BridgeConfig config, boolean isWidget) {
        mContext = context;
        mConfig = config;
        mIsWidget = isWidget;
    }

    protected abstract float getScale();

    public abstract void changeSurface();

    public void setRound(boolean round) {
    }

    /** Takes a framework key; false for a key the framework does not know. */
    public boolean updateUiForKey(IInteractiveAreaUser user, String configKey, int configValue) {
        if (configKey.equals("AMBIENT_LUMINOSITY")) {
            mAmbientColor = configValue;
        } else if (configKey.equals("BURNPROTECT")) {
            // Only 1 turns protection on. Example: with system burn-in false, BURNPROTECT 1 gives
            // mBurnIn true, and BURNPROTECT 0 lets mBurnIn follow the system flag again.
            mBurnProtect = configValue == 1;
            mBurnIn = mSystemBurnIn || mBurnProtect;
        } else {
            return mConfig.update(configKey, configValue);
        }
        return true;
    }

    public boolean isInAmbientMode() {
        return mAmbient;
    }

    public abstract void updateForAmbientMode(boolean ambient);

    public abstract void needGenerateBackgroundAmbient();

    public abstract void needGenerateBackgroundInteractive();

    protected abstract void drawNow(Canvas canvas);

    public void setSurfaceSize(int width, int height, boolean round) {
        mWidth = width;
        mHeight = height;
        // Called after mWidth and mHeight are set, so getScale can use the new size; changeSurface
        // and the background hooks then run with the new scale.
        mScale = getScale();
        changeSurface();
        setRound(round);
        needGenerateBackgroundAmbient();
        needGenerateBackgroundInteractive();
    }

    /** Applies every key, then the paints of the current mode; works before the size is known. */
    public void applyConfig(IInteractiveAreaUser user, DataMap config) {
        for (String key : config.keySet()) {
            // Only Integer values go through updateUiForKey; values of other types are skipped,
            // and DRIVER_NAME is taken separately below as a string.
            if (config.get(key) instanceof Integer) updateUiForKey(user, key, config.getInt(key));
        }
        if (config.containsKey("DRIVER_NAME")) mConfig.setWfName(config.getString("DRIVER_NAME"));
        // Re-applies the current mode so the paints pick up the values just stored.
        updateForAmbientMode(mAmbient);
        needGenerateBackgroundAmbient();
        needGenerateBackgroundInteractive();
    }

    public void setAmbient(boolean ambient, boolean lowBit, boolean burnIn) {
        mAmbient = ambient;
        mLowBitAmbient = lowBit;
        mSystemBurnIn = burnIn;
        // The same OR as in updateUiForKey, so switching BURNPROTECT off later does not hide the
        // system's burn-in request.
        mBurnIn = burnIn || mBurnProtect;
        updateForAmbientMode(ambient);
    }

    public void setDataReady(boolean ready) {
        mDataReady.set(ready);
    }

    public void draw(Canvas canvas) {
        // Stamped just before drawNow so every part of one frame uses the same time.
        mTime = new Date();
        drawNow(canvas);
    }
}
