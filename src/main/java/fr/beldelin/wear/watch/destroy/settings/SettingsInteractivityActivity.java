package fr.beldelin.wear.watch.destroy.settings;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.destroy.R;
import fr.beldelin.wear.watch.frameworkwear.settings.AbstractMainSettingsActivity;
import fr.beldelin.wear.watch.frameworkwear.settings.AbstractSettingsActivity;
import fr.beldelin.wear.watch.frameworkwear.settings.ConfigData.*;

import java.util.List;

public class SettingsInteractivityActivity extends AbstractSettingsActivity {
    @Override
    protected void onFetched(DataMap config) {
        boolean premium = AbstractMainSettingsActivity.canAccessPremiumSettings();
        setData(List.of(new SpinnerConfigItem(premium, "INTERACTIV_MODE", config, 2, R.string.interactivWidget, R.array.interactivity_arrays, -1),
                new InnerHelperConfigItem("", config, R.string.interactivDesc),
                new SwitchConfigItem(premium, "LOCKER", config, 0, R.string.locker),
                new InnerHelperConfigItem("", config, R.string.lockerDesc)));
    }
}
