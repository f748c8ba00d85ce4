/*
 * Maps a shortcut type to a launch intent and draws the type's label. onTap builds the intent for
 * mType and hands it to start, which returns false when there is no intent or no activity for it.
 * Type 0 and unknown types give no intent. Type 8 launches the package whose name is stored in the
 * PATH_CONFIG map under the custom key.
 */
package fr.beldelin.wear.watch.framework.interactivearea;

import android.content.Context;
import android.content.Intent;
import android.graphics.*;
import android.provider.AlarmClock;
import android.provider.Settings;

import fr.beldelin.wear.watch.framework.R;
import fr.beldelin.wear.watch.framework.utils.Utils;

/** A corner shortcut: a tap launches what its type (see shortcut_arrays) names. */
public class InteractiveAreaShortcut extends InteractiveArea {
    /**
     * Indexed by mType - 4: type 4 is the calendar, 5 contacts, 6 music and 7 maps, so this order
     * must match those types.
     */
    private static final String[] CATEGORIES = {Intent.CATEGORY_APP_CALENDAR, Intent.CATEGORY_APP_CONTACTS,
            Intent.CATEGORY_APP_MUSIC, Intent.CATEGORY_APP_MAPS};
    protected final String mCustomKey;
    protected int mType;
    private final WidgetSources mSources;

    public InteractiveAreaShortcut(Context context, String key, String customKey, int defaultType) {
        super(context);
        mCustomKey = customKey;
        mType = defaultType;
        mSources = WidgetSources.get(context);
    }

    public void setType(int type) {
        mType = type;
    }

    /** Draws the type's name along path; nothing for type 0. */
    public void displayAsTextOnPath(Canvas canvas, Path path, float hOffset, float vOffset, Paint paint) {
        if (mType != 0) {
            // The label is the shortcut_arrays entry at index mType, so the type numbers and that
            // array's order must stay in step.
            String name = mContext.getResources().getStringArray(R.array.shortcut_arrays)[mType];
            canvas.drawTextOnPath(name.toUpperCase(), path, hOffset, vOffset, paint);
        }
    }

    @Override
    public boolean onTap() {
        // Read on every tap, though only type 8 uses it; a missing key gives null, and the tap
        // then does nothing.
        String app = mSources.map(Utils.PATH_CONFIG).getString(mCustomKey);
        return start(switch (mType) {
            case 1 -> new Intent(AlarmClock.ACTION_SHOW_ALARMS);
            case 2 -> new Intent(AlarmClock.ACTION_SET_TIMER);
            case 3 -> new Intent(Settings.ACTION_SETTINGS);
            case 4, 5, 6, 7 -> Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, CATEGORIES[mType - 4]);
            // getLaunchIntentForPackage returns null for a package without a launch activity, and
            // start then returns false.
            case 8 -> app == null ? null : mContext.getPackageManager().getLaunchIntentForPackage(app);
            default -> null;
        });
    }
}
