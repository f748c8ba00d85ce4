/*
 * Wear-side widget area that adds nothing to InteractiveAreaWidget; the context, area user, key,
 * type and path giver are passed straight to it.
 */
package fr.beldelin.wear.watch.frameworkwear.interactivearea;

import android.content.Context;

import fr.beldelin.wear.watch.framework.PathGiver;
import fr.beldelin.wear.watch.framework.interactivearea.IInteractiveAreaUser;
import fr.beldelin.wear.watch.framework.interactivearea.InteractiveAreaWidget;

public class InteractiveAreaWidgetWear extends InteractiveAreaWidget {
    public InteractiveAreaWidgetWear(Context context, IInteractiveAreaUser user, String key, int type, PathGiver pathGiver) {
        super(context, user, key, type, pathGiver);
    }
}
