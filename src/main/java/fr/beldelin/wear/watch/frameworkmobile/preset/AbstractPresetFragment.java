package fr.beldelin.wear.watch.frameworkmobile.preset;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.framework.utils.Utils;
import fr.beldelin.wear.watch.frameworkmobile.activity.config.AbstractWatchFaceCompanionConfigActivity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Lists the presets fillDefault adds; applying one writes its KEY=value; pairs into the config.
 */
public abstract class AbstractPresetFragment extends Fragment {
    private final Map<String, String> mPresets = new LinkedHashMap<>();

    protected abstract void fillDefault();

    protected void addDefaultPreset(String name, String pairs) {
        mPresets.put(name, pairs);
    }

    /** "KEY=value;...": whole numbers are ints, other values and the text keys are Strings. */
    public static DataMap parse(String pairs) {
        DataMap map = new DataMap();
        for (String pair : pairs.split(";")) {
            String key = pair.substring(0, pair.indexOf('='));
            String value = pair.substring(key.length() + 1);
            if (key.equals("DRIVER_NAME") || key.startsWith("CUSTOM_SHORTCUT_VALUE") || !value.matches("-?\\d+")) {
                map.putString(key, value);
            } else {
                map.putInt(key, Integer.parseInt(value));
            }
        }
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        mPresets.clear();
        fillDefault();
        for (Map.Entry<String, String> preset : mPresets.entrySet()) {
            Button button = new Button(getContext());
            button.setText(preset.getKey());
            button.setOnClickListener(v -> Utils.updateConfig(requireContext(), parse(preset.getValue()))
                    .addOnSuccessListener(requireActivity(), config -> ((AbstractWatchFaceCompanionConfigActivity) requireActivity()).refresh()));
            list.addView(button);
        }
        return list;
    }
}
