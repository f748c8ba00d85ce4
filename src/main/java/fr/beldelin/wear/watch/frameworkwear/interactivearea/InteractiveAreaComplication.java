package fr.beldelin.wear.watch.frameworkwear.interactivearea;

import android.content.Context;
import android.support.wearable.complications.ComplicationData;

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

    public int getComplicationId() {
        return mComplicationId;
    }

    /** The engine hands over each update of this slot's complication. */
    public void setComplicationData(ComplicationData data) {
    }

    public void setRoundRectComplication() {
    }
}
