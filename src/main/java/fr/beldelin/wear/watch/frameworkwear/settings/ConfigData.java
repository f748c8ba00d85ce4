/*
 * Builds the settings rows; each item type is bound to one integer key of a config DataMap. view
 * makes a row holding the title, and fill adds the item's own control below it. value reads the
 * key from the item's map and falls back to the default. Taps call AbstractSettingsActivity.change
 * with the new value, which stores it and rebuilds every row, so controls are recreated rather
 * than updated in place.
 */
package fr.beldelin.wear.watch.frameworkwear.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.wearable.DataMap;

// Each item makes its own row; built with enabled false (premium while unpaid) it shows locked and does not change.
public class ConfigData {

    static TextView text(Context c, CharSequence s, int color) {
        TextView t = new TextView(c);
        t.setText(s);
        t.setTextColor(color);
        return t;
    }

    public abstract static class ConfigItemType {
        public final boolean mEnabled;
        public final String mKey;
        public final DataMap mConfig;
        /**
         * mTitle is a string resource id; mArray is a names or colours array resource id, or 0 for
         * types that use none.
         */
        final int mDefault, mTitle, mArray;

        ConfigItemType(boolean enabled, String key, DataMap config, int defaultValue, int titleId, int arrayId) {
            mEnabled = enabled;
            mKey = key;
            mConfig = config;
            mDefault = defaultValue;
            mTitle = titleId;
            mArray = arrayId;
        }

        int value() {
            // The default covers both a null map and a missing key; for example, a switch built
            // with a null config and default 1 shows as checked.
            return mConfig == null ? mDefault : mConfig.getInt(mKey, mDefault);
        }

        View view(AbstractSettingsActivity a, int accent) {
            LinearLayout row = new LinearLayout(a);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(0, 12, 0, 12);
            // A disabled item gets a prefix before its title, and the whole row is dimmed to half
            // alpha below.
            row.addView(text(a, (mEnabled ? "" : "\uD83D\uDD12 ") + a.getString(mTitle), accent));
            // The base fill adds nothing, so a subclass that does not override it gets a row with
            // only a title.
            fill(a, row);
            row.setAlpha(mEnabled ? 1 : .5f);
            return row;
        }

        void fill(AbstractSettingsActivity a, LinearLayout row) {
        }
    }

    public static class SwitchConfigItem extends ConfigItemType {
        public SwitchConfigItem(boolean enabled, String key, DataMap config, int defaultValue, int titleId) {
            super(enabled, key, config, defaultValue, titleId, 0);
        }

        @Override
        void fill(AbstractSettingsActivity a, LinearLayout row) {
            Switch s = new Switch(a);
            s.setChecked(value() != 0);
            // Shown only: a tap on the row toggles it.
            s.setClickable(false);
            row.addView(s);
            // The listener sits on the row, so a disabled row still takes the tap and change drops
            // it. The new value inverts value() at tap time: 0 becomes 1, and any nonzero value
            // becomes 0.
            row.setOnClickListener(v -> a.change(this, value() == 0 ? 1 : 0));
        }
    }

    public static class SpinnerConfigItem extends ConfigItemType {
        private final int mPictures;
        /**
         * These are set only through the chained withPreview and withNames calls, which return
         * this so they can follow the constructor.
         */
        private boolean mPreview;
        private String[] mNames;

        public SpinnerConfigItem(boolean enabled, String key, DataMap config, int defaultValue, int titleId, int namesArrayId, int picturesArrayId) {
            super(enabled, key, config, defaultValue, titleId, namesArrayId);
            mPictures = picturesArrayId;
        }

        public SpinnerConfigItem withPreview() {
            mPreview = true;
            return this;
        }

        public SpinnerConfigItem withNames(String[] names) {
            mNames = names;
            return this;
        }

        private void thumb(TextView t, int i) {
            // Pictures appear only after withPreview and only when the pictures id is not -1. The
            // typed array is recycled right after entry i is read.
            if (mPreview && mPictures != -1) {
                var pictures = t.getResources().obtainTypedArray(mPictures);
                var d = pictures.getDrawable(i);
                pictures.recycle();
                // setCompoundDrawables uses the drawable's bounds as given, so they are fixed here
                // to 64 by 64 pixels.
                d.setBounds(0, 0, 64, 64);
                t.setCompoundDrawables(d, null, null, null);
                t.setCompoundDrawablePadding(12);
            }
        }

        @Override
        void fill(AbstractSettingsActivity a, LinearLayout row) {
            // Names given through withNames take precedence over the names array resource.
            String[] names = mNames != null ? mNames : a.getResources().getStringArray(mArray);
            int value = value();
            // A stored index past the end of names shows an empty label; for example, value 5 with
            // 3 names shows nothing.
            TextView current = text(a, value < names.length ? names[value] : "", Color.WHITE);
            thumb(current, value);
            row.addView(current);
            // The dialog entries get the same thumbnail as the current-value label, each by its
            // own position.
            var adapter = new ArrayAdapter<String>(a, android.R.layout.simple_list_item_1, names) {
                @Override
                public View getView(int i, View convert, ViewGroup parent) {
                    TextView t = (TextView) super.getView(i, convert, parent);
                    thumb(t, i);
                    return t;
                }
            };
            // Only enabled items open the dialog. Picking entry i stores i itself, so the stored
            // value is an index into names.
            if (mEnabled) {
                row.setOnClickListener(v -> new AlertDialog.Builder(a).setTitle(mTitle).setAdapter(adapter, (d, i) -> a.change(this, i)).show());
            }
        }
    }

    public static class ColorConfigItem extends ConfigItemType {
        public ColorConfigItem(boolean enabled, String key, DataMap config, int defaultValue, int colorsArrayId, int titleId) {
            super(enabled, key, config, defaultValue, titleId, colorsArrayId);
        }

        @Override
        void fill(AbstractSettingsActivity a, LinearLayout row) {
            // Each swatch stores the colour integer itself, not its index, so value() is compared
            // with colours directly.
            var colors = a.getResources().obtainTypedArray(mArray);
            LinearLayout swatches = new LinearLayout(a);
            for (int i = 0; i < colors.length(); i++) {
                int color = colors.getColor(i, 0);
                GradientDrawable g = new GradientDrawable();
                g.setShape(GradientDrawable.OVAL);
                g.setColor(color);
                // The chosen colour has a thick ring.
                g.setStroke(color == value() ? 6 : 1, Color.GRAY);
                View swatch = new View(a);
                swatch.setBackground(g);
                // This listener does not check mEnabled; change drops taps on disabled items.
                swatch.setOnClickListener(v -> a.change(this, color));
                var lp = new LinearLayout.LayoutParams(44, 44);
                lp.setMargins(4, 4, 4, 4);
                swatches.addView(swatch, lp);
            }
            // Recycling after the loop is fine, because the click listeners captured the int
            // colours, not the typed array.
            colors.recycle();
            // The horizontal scroll lets the swatch strip grow wider than the screen.
            HorizontalScrollView scroll = new HorizontalScrollView(a);
            scroll.addView(swatches);
            row.addView(scroll);
        }
    }

    public static class InnerHelperConfigItem extends ConfigItemType {
        public InnerHelperConfigItem(String key, DataMap config, int textId) {
            super(true, key, config, 0, textId, 0);
        }

        @Override
        View view(AbstractSettingsActivity a, int accent) {
            // Replaces the whole row with plain light grey text: no title prefix, no control, no
            // dimming, and the accent is ignored.
            return text(a, a.getString(mTitle), Color.LTGRAY);
        }
    }
}
