package fr.beldelin.wear.watch.frameworkwear.interactivearea;

import android.content.Context;

import fr.beldelin.wear.watch.framework.PathGiver;
import fr.beldelin.wear.watch.framework.interactivearea.IInteractiveAreaUser;
import fr.beldelin.wear.watch.framework.interactivearea.InteractiveAreaWidget;

/**
 * A widget slot that can also show the complication of its slot id.
 */
public class InteractiveAreaComplication extends InteractiveAreaWidget {
    protected final int mComplicationId;

    public InteractiveAreaComplication(Context context, IInteractiveAreaUser user, String key, int defaultType, int complicationId, PathGiver pathGiver) {
        super(context, user, key, defaultType, pathGiver);
        mComplicationId = complicationId;
    }

    public void setRoundRectComplication() {
    }
}
