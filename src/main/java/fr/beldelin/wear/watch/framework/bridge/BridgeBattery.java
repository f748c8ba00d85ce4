package fr.beldelin.wear.watch.framework.bridge;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/** A battery widget's data: its level and that level's picture. */
public class BridgeBattery extends BridgeData {
    private TypedArray mBitmapArray;
    private int mLevel = -1, mIndex = -1;
    private float mScale = 1f;
    private Bitmap mBitmap;

    public void setBitmapArray(TypedArray array) {
        mBitmapArray = array;
        mIndex = -1;
    }

    public void setScale(float scale) {
        mScale = scale;
        mIndex = -1;
    }

    public void setLevel(int level) {
        mLevel = level;
    }

    /** The array's first picture for 0%, its last for 100%, at the area's scale; null while the level is unknown. */
    public Bitmap getBitmapBattery() {
        if (mLevel < 0) return null;
        int last = mBitmapArray.length() - 1, index = Math.min(last, (mLevel * last + 50) / 100);
        if (index != mIndex) {
            Bitmap b = ((BitmapDrawable) mBitmapArray.getDrawable(index)).getBitmap();
            mBitmap = Bitmap.createScaledBitmap(b, (int) (b.getWidth() * mScale), (int) (b.getHeight() * mScale), true);
            mIndex = index;
        }
        return mBitmap;
    }
}
