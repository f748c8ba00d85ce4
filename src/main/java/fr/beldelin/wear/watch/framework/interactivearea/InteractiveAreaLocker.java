package fr.beldelin.wear.watch.framework.interactivearea;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The locker: a tap locks or unlocks the other areas.
 */
public class InteractiveAreaLocker extends InteractiveArea {
    private boolean mLocked;

    public InteractiveAreaLocker(Context context, String key) {
        super(context, key);
    }

    public boolean isLocked() {
        return mLocked;
    }

    public void display(Canvas canvas, Paint paint) {
    }

    @Override
    public boolean onTap() {
        mLocked = !mLocked;
        return true;
    }
}
