package fr.beldelin.wear.watch.framework.interactivearea;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * A tappable place of the face: its centre, scale and touch size in pixels.
 */
public abstract class InteractiveArea {
    protected final Context mContext;
    protected final String mKey;
    protected float mX;
    protected float mY;
    protected float mScale = 1f;
    protected int mTouchSize;
    protected float mIconFactor;

    protected InteractiveArea(Context context, String key) {
        mContext = context;
        mKey = key;
    }

    public String getKey() {
        return mKey;
    }

    public void setAreaParameters(float x, float y, float scale, int touchSize, float iconFactor) {
        mX = x;
        mY = y;
        mScale = scale;
        mTouchSize = touchSize;
        mIconFactor = iconFactor;
    }

    /** Whether (x, y) falls in the touch square around the area's touch point. */
    public boolean isTouched(int x, int y) {
        float half = mTouchSize * mScale;
        return Math.abs(x - mX) <= half && Math.abs(y - mY) <= half;
    }

    /** Does what a tap on the area does; returns whether it acted. */
    public abstract boolean onTap();

    /** Starts intent in a new task; false when there is none or nothing handles it. */
    protected boolean start(Intent intent) {
        if (intent == null) {
            return false;
        }
        try {
            mContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
