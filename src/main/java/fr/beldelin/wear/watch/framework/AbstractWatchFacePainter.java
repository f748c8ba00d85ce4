package fr.beldelin.wear.watch.framework;

import android.content.Context;
import android.graphics.Canvas;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.framework.bridge.BridgeConfig;
import fr.beldelin.wear.watch.framework.interactivearea.IInteractiveAreaUser;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The base of a face's painter: the watch engine and the phone's view drive it through
 * setSurfaceSize, applyConfig, setAmbient and draw.
 */
public abstract class AbstractWatchFacePainter {
    protected final Context mContext;
    protected final BridgeConfig mConfig;
    protected final boolean mIsWidget;
    public boolean mNeedPreviewOverlay;
    protected final WidgetFormatter mWidgetFormatter = new WidgetFormatter();
    protected int mAmbientColor;
    protected int mWidth;
    protected int mHeight;
    protected float mScale = 1f;
    protected Date mTime = new Date();
    protected final AtomicBoolean mDataReady = new AtomicBoolean(false);
    protected boolean mLowBitAmbient;
    protected boolean mBurnIn;
    private boolean mAmbient;
    private boolean mSystemBurnIn;
    private boolean mBurnProtect;

    protected AbstractWatchFacePainter(Context context, BridgeConfig config, boolean isWidget) {
        mContext = context;
        mConfig = config;
        mIsWidget = isWidget;
    }

    protected abstract float getScale();

    public abstract void changeSurface();

    public void setRound(boolean round) {
    }

    /** Takes a framework key into the config; false for a key the framework does not know. */
    public boolean updateUiForKey(IInteractiveAreaUser user, String configKey, int configValue) {
        if (configKey.equals("AMBIENT_LUMINOSITY")) {
            mAmbientColor = configValue;
        } else if (configKey.equals("BURNPROTECT")) {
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

    /** The surface got its size: scale, surface and shape, in that order. */
    public void setSurfaceSize(int width, int height, boolean round) {
        mWidth = width;
        mHeight = height;
        mScale = getScale();
        changeSurface();
        setRound(round);
        needGenerateBackgroundAmbient();
        needGenerateBackgroundInteractive();
    }

    /**
     * Applies every key of config, then refreshes the paints for the current mode and has the
     * cached backgrounds rebuilt. Works before the surface size is known.
     */
    public void applyConfig(IInteractiveAreaUser user, DataMap config) {
        for (String key : config.keySet()) {
            if (config.get(key) instanceof Integer) {
                updateUiForKey(user, key, config.getInt(key));
            }
        }
        if (config.containsKey("DRIVER_NAME")) {
            mConfig.setWfName(config.getString("DRIVER_NAME"));
        }
        updateForAmbientMode(mAmbient);
        needGenerateBackgroundAmbient();
        needGenerateBackgroundInteractive();
    }

    public void setAmbient(boolean ambient, boolean lowBit, boolean burnIn) {
        mAmbient = ambient;
        mLowBitAmbient = lowBit;
        mSystemBurnIn = burnIn;
        mBurnIn = burnIn || mBurnProtect;
        updateForAmbientMode(ambient);
    }

    public void setDataReady(boolean ready) {
        mDataReady.set(ready);
    }

    /** Draws one frame at the current time. */
    public void draw(Canvas canvas) {
        mTime = new Date();
        drawNow(canvas);
    }
}
