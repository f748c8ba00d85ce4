/*
 * Builds a vertical list with one button for each preset the subclass registers in fillDefault.
 * Each preset holds a "KEY=value;..." string. A tap parses that string into a DataMap, drops the
 * hosting config activity's premium keys for non-premium users, and sends the result with
 * Utils.updateConfig. Once that task succeeds, it refreshes the activity.
 */
package fr.beldelin.wear.watch.frameworkmobile.preset;

import android.os.Bundle;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.Fragment;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.framework.billing.Premium;
import fr.beldelin.wear.watch.framework.utils.Utils;
import fr.beldelin.wear.watch.frameworkmobile.activity.config.AbstractWatchFaceCompanionConfigActivity;

import java.util.*;

/** Applying a preset writes its pairs into the config, but no premium key while unpaid. */
public abstract class AbstractPresetFragment extends Fragment {
    /**
     * Insertion order sets the button order, and adding an existing name again replaces its pairs
     * without moving the button.
     */
    private final Map<String, String> mPresets = new LinkedHashMap<>();

    protected abstract void fillDefault();

    protected void addDefaultPreset(String name, String pairs) { mPresets.put(name, pairs); }

    /** "KEY=value;...": whole numbers are ints, other values and the text keys are Strings. */
    public static DataMap parse(String pairs) {
        DataMap map = new DataMap();
        for (String pair : pairs.split(";")) {
            // The key ends at the first '=', so a value may itself contain '='. A pair with no
            // '=', including the single piece an empty string gives, makes substring throw.
            String key = pair.substring(0, pair.indexOf('=')), value = pair.substring(key.length() + 1);
            // For example, "A=12;DRIVER_NAME=42;B=1.5" gives int 12, String "42" and String "1.5".
            // A run of digits beyond the int range still matches the pattern but makes parseInt
            // throw.
            if (key.equals("DRIVER_NAME") || key.startsWith("CUSTOM_SHORTCUT_VALUE") || !value.matches("-?\\d+")) map.putString(key, value);
            else map.putInt(key, Integer.parseInt(value));
        }
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        AbstractWatchFaceCompanionConfigActivity activity = (AbstractWatchFaceCompanionConfigActivity) requireActivity();
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        // Cleared before refilling so that a recreated view neither keeps nor doubles the presets.
        mPresets.clear();
        fillDefault();
        mPresets.forEach((name, pairs) -> {
            Button button = new Button(activity);
            button.setText(name);
            button.setOnClickListener(v -> {
                DataMap preset = parse(pairs);
                if (!Premium.isPremium()) preset.keySet().removeAll(activity.mPremiumKeys);
                Utils.updateConfig(activity, preset).addOnSuccessListener(activity, config -> activity.refresh());
            });
            list.addView(button);
        });
        return list;
    }
}
