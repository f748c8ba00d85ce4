package fr.beldelin.wear.watch.frameworkmobile.activity.config;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.frameworkmobile.preset.AbstractPresetFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * The phone's config screen: cards of rows, each row bound to a config key. In every add* row the
 * boolean after the card is "premium only".
 */
public abstract class AbstractWatchFaceCompanionConfigActivity extends AppCompatActivity {
    protected boolean mForWatch = true;
    protected final Map<String, SwitchCompat> mMapSwitches = new HashMap<>();

    protected abstract String getInAppPurchasePublicKey();

    protected abstract AbstractPresetFragment getPresetFragmentInstance();

    protected void setUpAllPickersImpl(DataMap config) {
    }

    protected void onSwitchChange(String key) {
    }

    protected View getViewFromConfigKey(String key) {
        return null;
    }

    public class CardContainer {
        public LinearLayout mLayout;
    }

    public class TimezonePopulateRunnable implements Runnable {
        @Override
        public void run() {
        }
    }

    protected CardContainer addCard(int titleId, boolean collapsed, boolean hasPremium) { return null; }

    protected CardContainer addCard(int titleId, boolean collapsed) { return addCard(titleId, collapsed, false); }

    protected void addThumb(CardContainer card, boolean premium, int titleId, int descId, int picturesArrayId, String key, DataMap config, int defaultValue) { }

    protected void addThumb(CardContainer card, boolean premium, int titleId, int picturesArrayId, String key, DataMap config, int defaultValue) { }

    protected void addColor(CardContainer card, boolean premium, int titleId, int colorsArrayId, String key, DataMap config, int defaultColorId) { }

    protected void addColor(CardContainer card, boolean premium, int titleId, int descId, int colorsArrayId, String key, DataMap config, int defaultColorId) { }

    protected void addSpinner(CardContainer card, boolean premium, int titleId, int namesArrayId, String key, DataMap config, int defaultValue) { }

    protected void addSpinner(CardContainer card, boolean premium, int titleId, int descId, int namesArrayId, String key, DataMap config, int defaultValue) { }

    protected void addSpinner(CardContainer card, boolean premium, int titleId, TimezonePopulateRunnable populate, String key, DataMap config, int defaultValue) { }

    protected void addSwitch(CardContainer card, boolean premium, int titleId, String key, DataMap config, int defaultValue) { }

    protected void addSwitch(CardContainer card, boolean premium, int titleId, int descId, String key, DataMap config, int defaultValue) { }

    protected void addWidgetSpinner(CardContainer card, boolean premium, int titleId, int namesArrayId, String key, DataMap config, int defaultValue) { }

    protected void addShortcutSpinner(CardContainer card, boolean premium, int titleId, int namesArrayId, String key, DataMap config, int defaultValue) { }

    protected void addInfo(CardContainer card, int titleId, int smallId, int descId) { }

    protected void addDescriptor(CardContainer card, int textId) { }

    protected void addFitConnection(CardContainer card) { }

    protected void addBackgroundRestriction(CardContainer card) { }

    protected void addSwitchForButton(CardContainer card, boolean premium, int titleId, int descId, String key, int defaultValue, View.OnClickListener listener) { }

    protected void addPrefSpinner(CardContainer card, boolean premium, int titleId, int descId, int namesArrayId, String key, int defaultValue) { }

    protected void addUpdateWeatherNowButton(CardContainer card) { }

    protected void addSyncPremium(CardContainer card) { }

    protected void addEditText(CardContainer card, boolean premium, int titleId, String key, DataMap config, int defaultTextId) { }

    protected void addHoursSelector(CardContainer card, String keyFrom, String keyTo, DataMap config, int defaultFrom, int defaultTo) { }

    protected void addInteractiveAreasButton(CardContainer card) { }

    protected void forceNoSeparator(CardContainer card) { }
}
