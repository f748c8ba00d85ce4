package fr.beldelin.wear.watch.framework.interactivearea;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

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

    /** A padlock at the area, in the paint's colour filter: open and raised shackle when unlocked. */
    public void display(Canvas canvas, Paint paint) {
        Paint p = new Paint(paint);
        p.setColor(Color.WHITE);
        p.setAntiAlias(true);
        float u = mTouchSize * mScale * mIconFactor / 2;
        float top = mY - u / 4;
        canvas.drawRect(mX - u, top, mX + u, mY + u, p);
        float r = u * 0.6f;
        float leg = mLocked ? 0 : u / 2;
        Path shackle = new Path();
        shackle.moveTo(mX - r, top);
        shackle.lineTo(mX - r, top - u / 2 - leg);
        shackle.arcTo(mX - r, top - u / 2 - leg - r, mX + r, top - u / 2 - leg + r, 180, 180, false);
        shackle.lineTo(mX + r, top - leg);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(u / 3);
        canvas.drawPath(shackle, p);
    }

    @Override
    public boolean onTap() {
        mLocked = !mLocked;
        return true;
    }
}
