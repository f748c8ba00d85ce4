package fr.beldelin.wear.watch.frameworkwear.settings;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The watch settings menu: the elements initializeElements fills, a click opens the element's
 * screen.
 */
public abstract class AbstractMainSettingsActivity extends Activity {
    protected final List<MainSettingsElement> mElements = new ArrayList<>();
    protected boolean mIsWear2 = true;
    protected boolean mIsIphone;

    public static boolean canAccessPremiumSettings() {
        return false;
    }

    protected abstract String getInAppPurchasePublicKey();

    protected abstract void initializeElements();

    public static class MainSettingsElement {
        public final Class<?> mClass;
        public final int mDrawableId;
        public final int mStringId;

        public MainSettingsElement(Class<?> clazz, int drawableId, int stringId) {
            mClass = clazz;
            mDrawableId = drawableId;
            mStringId = stringId;
        }
    }
}
