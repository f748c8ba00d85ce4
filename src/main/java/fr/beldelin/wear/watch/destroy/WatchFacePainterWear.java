/*
 * Builds the watch-side painter by reusing the shared WatchFacePainter and overriding its three
 * factory methods so that complication, widget and shortcut areas are created as the
 * watch-specific frameworkwear classes. The shared painter calls these factories itself. Each new
 * area receives the painter's own mContext.
 */
package fr.beldelin.wear.watch.destroy;

import android.content.Context;

import fr.beldelin.wear.watch.common.WatchFacePainter;
import fr.beldelin.wear.watch.framework.PathGiver;
import fr.beldelin.wear.watch.framework.bridge.BridgeConfig;
import fr.beldelin.wear.watch.framework.interactivearea.IInteractiveAreaUser;
import fr.beldelin.wear.watch.framework.interactivearea.InteractiveAreaShortcut;
import fr.beldelin.wear.watch.framework.interactivearea.InteractiveAreaWidget;
import fr.beldelin.wear.watch.frameworkwear.interactivearea.InteractiveAreaComplication;
import fr.beldelin.wear.watch.frameworkwear.interactivearea.InteractiveAreaShortcutWear;
import fr.beldelin.wear.watch.frameworkwear.interactivearea.InteractiveAreaWidgetWear;

public class WatchFacePainterWear extends WatchFacePainter {

    /**
     * The user and pathGiver passed in here are the same objects the shared painter later hands
     * back to newComplication and newWidget.
     */
    public WatchFacePainterWear(Context context, IInteractiveAreaUser user, PathGiver pathGiver, BridgeConfig config) {
        // The trailing literal false is fixed for every watch painter built here; the caller
        // cannot choose it.
        super(context, user, pathGiver, config, false);
    }

    @Override
    protected InteractiveAreaComplication newComplication(IInteractiveAreaUser user, String key, int defaultType, int complicationId, PathGiver pathGiver) {
        // The complication is built with the caller's key, default type and complication id, so
        // the id the service registers matches the one drawn here.
        InteractiveAreaComplication ia = new InteractiveAreaComplication(mContext, user, key, defaultType, complicationId, pathGiver);
        // The complication is switched to the rounded-rectangle form before it is returned, so the
        // painter never receives one in its default form.
        ia.setRoundRectComplication();
        return ia;
    }

    @Override
    protected InteractiveAreaWidget newWidget(IInteractiveAreaUser user, String key, int defaultType, PathGiver pathGiver) {
        return new InteractiveAreaWidgetWear(mContext, user, key, defaultType, pathGiver);
    }

    @Override
    protected InteractiveAreaShortcut newShortcut(String key, String customKey, int defaultType) {
        return new InteractiveAreaShortcutWear(mContext, key, customKey, defaultType);
    }
}
