package fr.beldelin.wear.watch.frameworkmobile.preset;

import androidx.fragment.app.Fragment;

/**
 * Lists the presets fillDefault adds; applying one writes its KEY=value; pairs into the config.
 */
public abstract class AbstractPresetFragment extends Fragment {

    protected abstract void fillDefault();

    protected void addDefaultPreset(String name, String pairs) {
    }
}
