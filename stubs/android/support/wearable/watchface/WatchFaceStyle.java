package android.support.wearable.watchface;

import android.app.Service;

/**
 * Stand-in for the Wear watch-face API's WatchFaceStyle (not served): how the system places its
 * own UI (notification cards, status bar, hotword) over the face, and whether taps reach it.
 */
public class WatchFaceStyle {
    public static final int PEEK_MODE_VARIABLE = 1, PEEK_MODE_SHORT = 2;
    public static final int PEEK_OPACITY_MODE_OPAQUE = 0, PEEK_OPACITY_MODE_TRANSLUCENT = 1;
    public static final int AMBIENT_PEEK_MODE_VISIBLE = 0, AMBIENT_PEEK_MODE_HIDDEN = 1;

    int mCardPeekMode, mPeekOpacityMode, mAmbientPeekMode, mStatusBarGravity, mHotwordIndicatorGravity;
    boolean mAcceptsTapEvents;

    public static class Builder {
        private final WatchFaceStyle mStyle = new WatchFaceStyle();

        public Builder(Service service) {
        }

        public Builder setCardPeekMode(int mode) { mStyle.mCardPeekMode = mode; return this; }
        public Builder setPeekOpacityMode(int mode) { mStyle.mPeekOpacityMode = mode; return this; }
        public Builder setAmbientPeekMode(int mode) { mStyle.mAmbientPeekMode = mode; return this; }
        public Builder setStatusBarGravity(int gravity) { mStyle.mStatusBarGravity = gravity; return this; }
        public Builder setHotwordIndicatorGravity(int gravity) { mStyle.mHotwordIndicatorGravity = gravity; return this; }
        public Builder setAcceptsTapEvents(boolean accepts) { mStyle.mAcceptsTapEvents = accepts; return this; }

        public WatchFaceStyle build() {
            return mStyle;
        }
    }
}
