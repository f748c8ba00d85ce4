package fr.beldelin.wear.watch.framework.interactivearea;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/** A tappable place of the face: its centre, scale and touch size in pixels. */
public abstract class InteractiveArea {
    protected final Context mContext;
    protected float mX, mY, mScale = 1f, mIconFactor;
    protected int mTouchSize;

    protected InteractiveArea(Context context) {
        mContext = context;
    }

    public void setAreaParameters(float x, float y, float scale, int touchSize, float iconFactor) {
        mX = x;
        mY = y;
        mScale = scale;
        mTouchSize = touchSize;
        mIconFactor = iconFactor;
    }

    public boolean isTouched(int x, int y) {
        float half = mTouchSize * mScale;
        return Math.abs(x - mX) <= half && Math.abs(y - mY) <= half;
    }

    /** Does what a tap on the area does; whether it acted. */
    public abstract boolean onTap();

    /** Starts intent in a new task; false when there is none or nothing handles it. */
    protected boolean start(Intent intent) {
        try {
            if (intent != null) mContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return intent != null;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
