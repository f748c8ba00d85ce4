/*
 * Wear-side shortcut area that adds nothing to InteractiveAreaShortcut; the key, custom key and
 * default type go straight to it.
 */
package fr.beldelin.wear.watch.frameworkwear.interactivearea;

import android.content.Context;

import fr.beldelin.wear.watch.framework.interactivearea.InteractiveAreaShortcut;

public class InteractiveAreaShortcutWear extends InteractiveAreaShortcut {
    public InteractiveAreaShortcutWear(Context context, String key, String customKey, int defaultType) {
        super(context, key, customKey, defaultType);
    }
}
