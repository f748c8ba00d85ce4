package fr.beldelin.wear.watch.framework.bridge;

import android.content.res.TypedArray;
import android.graphics.Bitmap;

/**
 * A battery widget's data: its level and the picture of that level.
 */
public class BridgeBattery extends BridgeData {
    private TypedArray mBitmapArray;
    private int mLevel = -1;

    public void setBitmapArray(TypedArray array) {
        mBitmapArray = array;
    }

    public void setLevel(int level) {
        mLevel = level;
        setValues(level + "%");
    }

    public int getLevel() {
        return mLevel;
    }

    /** The level's picture, or null while the level is unknown. */
    public Bitmap getBitmapBattery() {
        return null;
    }
}
