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

/**
 * Wear-side painter: the shared WatchFacePainter calls these factories to build Wear-specific
 * interactive areas.
 */
public class WatchFacePainterWear extends WatchFacePainter {

    public WatchFacePainterWear(Context context, IInteractiveAreaUser user, PathGiver givePath, BridgeConfig config) {
        // The trailing false is a fixed flag for the shared painter; every Wear instance passes
        // the same value.
        super(context, user, givePath, config, false);
    }

    @Override
    protected InteractiveAreaComplication newComplication(IInteractiveAreaUser user, String idConfig, int id, int order, PathGiver giver) {
        InteractiveAreaComplication ia = new InteractiveAreaComplication(mContext, user, idConfig, id, order, giver);
        // Every complication made here is set to the round-rect style before it reaches the shared
        // painter.
        ia.setRoundRectComplication();
        return ia;
    }

    @Override
    protected InteractiveAreaWidget newWidget(IInteractiveAreaUser user, String idConfig, int id, PathGiver givePath) {
        return new InteractiveAreaWidgetWear(mContext, user, idConfig, id, givePath);
    }

    @Override
    protected InteractiveAreaShortcut newShortcut(String idConfig, String id, int order) {
        return new InteractiveAreaShortcutWear(mContext, idConfig, id, order);
    }
}
