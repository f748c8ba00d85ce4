package fr.beldelin.wear.watch.frameworkmobile;

import android.content.Context;
import android.view.View;

import fr.beldelin.wear.watch.framework.AbstractWatchFacePainter;
import fr.beldelin.wear.watch.framework.bridge.BridgeConfig;
import fr.beldelin.wear.watch.framework.interactivearea.IInteractiveAreaUser;

/**
 * Draws the face's painter on the phone: the preview, or the home-screen widget.
 */
public abstract class AbstractWatchFaceView extends View implements IInteractiveAreaUser {
    protected final Context mContext;
    protected final BridgeConfig mConfig = new BridgeConfig();
    protected final boolean mIsWidget;

    public AbstractWatchFaceView(Context context, Boolean widget) {
        super(context);
        mContext = context;
        mIsWidget = widget;
    }

    protected abstract AbstractWatchFacePainter createPainter();

    @Override
    public void computeWatchFaceStyle() {
    }
}
