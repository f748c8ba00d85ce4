package fr.beldelin.wear.watch.framework.interactivearea;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * A corner shortcut: a tap launches what its type (see shortcut_arrays) names.
 */
public class InteractiveAreaShortcut extends InteractiveArea {
    protected final String mCustomKey;
    protected int mType;

    public InteractiveAreaShortcut(Context context, String key, String customKey, int defaultType) {
        super(context, key);
        mCustomKey = customKey;
        mType = defaultType;
    }

    public void setType(int type) {
        mType = type;
    }

    public void displayAsTextOnPath(Canvas canvas, Path path, float hOffset, float vOffset, Paint paint) {
    }

    @Override
    public boolean onTap() {
        return false;
    }
}
