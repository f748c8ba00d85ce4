/*
 * Draws a padlock at the area's centre and flips a locked flag on each tap. Every size derives
 * from the touch size times the scale and the icon factor, so the icon grows with the area.
 */
package fr.beldelin.wear.watch.framework.interactivearea;

import android.content.Context;
import android.graphics.*;

/** The locker: a tap locks or unlocks the other areas. */
public class InteractiveAreaLocker extends InteractiveArea {
    private boolean mLocked;

    public InteractiveAreaLocker(Context context, String key) {
        super(context);
    }

    public boolean isLocked() {
        return mLocked;
    }

    /** A white padlock, through the paint's colour filter; shackle open and raised when unlocked. */
    public void display(Canvas canvas, Paint paint) {
        // Copies the caller's paint so the colour, style and stroke changes below do not leak back
        // to it.
        Paint p = new Paint(paint);
        p.setColor(Color.WHITE);
        p.setAntiAlias(true);
        // u is half the body width. Example: touch size 40, scale 1 and icon factor 0.5 give u 10,
        // a body from mY-2.5 to mY+10, and a shackle radius of 6.
        float u = mTouchSize * mScale * mIconFactor / 2, top = mY - u / 4, r = u * 0.6f;
        // When unlocked, the arc rises by a further u/2, and the right leg ends u/2 above the
        // body, leaving a gap.
        float y = top - u / 2 - (mLocked ? 0 : u / 2);
        canvas.drawRect(mX - u, top, mX + u, mY + u, p);
        Path shackle = new Path();
        shackle.moveTo(mX - r, top);
        shackle.lineTo(mX - r, y);
        shackle.arcTo(mX - r, y - r, mX + r, y + r, 180, 180, false);
        shackle.lineTo(mX + r, top - (mLocked ? 0 : u / 2));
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
