/*
 * Shows this watch face inside a phone-side view, handing all drawing to a WatchFacePainter that
 * is given the context, this view, the config and the widget flag.
 */
package fr.beldelin.wear.watch.destroy;

import android.content.Context;

import fr.beldelin.wear.watch.common.WatchFacePainter;
import fr.beldelin.wear.watch.framework.AbstractWatchFacePainter;
import fr.beldelin.wear.watch.frameworkmobile.AbstractWatchFaceView;

/**
 * View used for WatchFace
 */
public class WatchFaceView extends AbstractWatchFaceView {

    public WatchFaceView(Context context, Boolean widget) {
        super(context, widget);
    }

    @Override
    protected AbstractWatchFacePainter createPainter() {
        return new WatchFacePainter(mContext, this, null, mConfig, mIsWidget);
    }

}
