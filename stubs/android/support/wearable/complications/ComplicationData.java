/*
 * build checks nothing here, while the library's Builder throws IllegalStateException when a field
 * the type requires, such as short text for TYPE_SHORT_TEXT, is unset.
 */
package android.support.wearable.complications;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;

/**
 * Stand-in for the Wear complication API's ComplicationData (android.support.wearable, not
 * served): the data a provider sends to a slot, made with its Builder.
 */
public class ComplicationData {
    public static final int TYPE_SHORT_TEXT = 3, TYPE_LONG_TEXT = 4, TYPE_RANGED_VALUE = 5, TYPE_SMALL_IMAGE = 7, TYPE_NO_DATA = 10;

    private final int mType;
    private ComplicationText mShortText, mShortTitle, mLongText, mLongTitle;
    private Icon mIcon, mSmallImage;
    private float mValue, mMinValue, mMaxValue;
    private PendingIntent mTapAction;

    private ComplicationData(int type) {
        mType = type;
    }

    public int getType() { return mType; }
    public ComplicationText getShortText() { return mShortText; }
    public ComplicationText getShortTitle() { return mShortTitle; }
    public ComplicationText getLongText() { return mLongText; }
    public ComplicationText getLongTitle() { return mLongTitle; }
    public Icon getIcon() { return mIcon; }
    public Icon getSmallImage() { return mSmallImage; }
    public float getValue() { return mValue; }
    public float getMinValue() { return mMinValue; }
    public float getMaxValue() { return mMaxValue; }
    public PendingIntent getTapAction() { return mTapAction; }

    /** Only the setters this program's runs call. */
    public static final class Builder {
        private final ComplicationData mData;

        public Builder(int type) {
            mData = new ComplicationData(type);
        }

        public Builder setShortText(ComplicationText text) { mData.mShortText = text; return this; }

        public ComplicationData build() {
            return mData;
        }
    }
}
