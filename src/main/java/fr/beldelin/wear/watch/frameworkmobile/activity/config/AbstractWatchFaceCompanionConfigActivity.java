package fr.beldelin.wear.watch.frameworkmobile.activity.config;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Wearable;

import fr.beldelin.wear.watch.framework.billing.Premium;
import fr.beldelin.wear.watch.framework.utils.Utils;
import fr.beldelin.wear.watch.frameworkmobile.AbstractMobileApplication;
import fr.beldelin.wear.watch.frameworkmobile.AbstractWatchFaceView;
import fr.beldelin.wear.watch.frameworkmobile.R;
import fr.beldelin.wear.watch.frameworkmobile.preset.AbstractPresetFragment;
import fr.beldelin.wear.watch.frameworkmobile.weather.WeatherUpdater;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntConsumer;

/**
 * The phone's config screen: cards of rows, each row bound to a config key. In every add* row the
 * boolean after the card is "premium only": such a row shows locked while unpaid. mForWatch is
 * false when no watch is reachable: the screen then sets the phone widget's own face.
 */
public abstract class AbstractWatchFaceCompanionConfigActivity extends AppCompatActivity {
    protected boolean mForWatch = true;
    protected final Map<String, SwitchCompat> mMapSwitches = new HashMap<>();
    // The tap areas' spinner rows: key -> {title, names array}
    private final Map<String, int[]> mAreas = new LinkedHashMap<>();
    // The value each row shows, defaults included
    private final DataMap mValues = new DataMap();
    private Task<DataMap> mWrite = Tasks.forResult(null);
    private LinearLayout mHeader;
    private LinearLayout mCards;
    private AbstractWatchFaceView mPreview;

    protected abstract String getInAppPurchasePublicKey();

    protected abstract AbstractPresetFragment getPresetFragmentInstance();

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        LinearLayout root = vertical();
        root.addView(mHeader = vertical());
        root.addView(mCards = vertical());
        ScrollView scroll = new ScrollView(this);
        scroll.addView(root);
        setContentView(scroll);
        String capability = ((AbstractMobileApplication) getApplication()).getWearCapability();
        Premium.check(this, getInAppPurchasePublicKey()).addOnCompleteListener(this, done ->
                Wearable.getCapabilityClient(this).getCapability(capability, CapabilityClient.FILTER_REACHABLE)
                        .addOnSuccessListener(this, info -> {
                            mForWatch = !info.getNodes().isEmpty();
                            refresh();
                        }));
    }

    /** Fetches the config and rebuilds the cards with it. */
    public void refresh() {
        Utils.fetchDataMap(this, Utils.PATH_CONFIG).addOnSuccessListener(this, config -> {
            mCards.removeAllViews();
            mMapSwitches.clear();
            mAreas.clear();
            setUpAllPickersImpl(config);
        });
    }

    /** Ends the screen: the ad while unpaid, the preview and the presets (once). */
    protected void setUpAllPickersImpl(DataMap config) {
        if (mPreview != null) {
            return;
        }
        if (!Premium.isPremium()) {
            AdView ad = new AdView(this);
            ad.setAdUnitId(((AbstractMobileApplication) getApplication()).getAdUnitId());
            ad.loadAd(new AdRequest.Builder().build());
            mHeader.addView(ad);
        }
        mPreview = AbstractWatchFaceView.create(this, false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(240), dp(240));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        mHeader.addView(mPreview, params);
        FrameLayout presets = new FrameLayout(this);
        presets.setId(R.id.presets);
        card(mHeader, getString(R.string.presets), true).mLayout.addView(presets);
        getSupportFragmentManager().beginTransaction().add(R.id.presets, getPresetFragmentInstance()).commit();
    }

    protected void onSwitchChange(String key) {
    }

    protected View getViewFromConfigKey(String key) {
        return mCards.findViewWithTag(key);
    }

    public class CardContainer {
        public LinearLayout mLayout;
        boolean mNoSeparator = true;
    }

    /** Fills the time zone spinner: "none" (0), then the timezones array. */
    public class TimezonePopulateRunnable implements Runnable {
        final List<CharSequence> mItems = new ArrayList<>();

        @Override
        public void run() {
            mItems.clear();
            mItems.add(getString(R.string.none));
            Collections.addAll(mItems, getResources().getTextArray(R.array.timezones));
        }
    }

    protected CardContainer addCard(int titleId, boolean collapsed, boolean hasPremium) {
        return card(mCards, getString(titleId) + (hasPremium && !Premium.isPremium() ? getString(R.string.premiumMark) : ""), collapsed);
    }

    protected CardContainer addCard(int titleId, boolean collapsed) { return addCard(titleId, collapsed, false); }

    protected void addThumb(CardContainer card, boolean premium, int titleId, int descId, int picturesArrayId, String key, DataMap config, int defaultValue) {
        choices(card, premium, titleId, descId, key, value(config, key, defaultValue), picturesArrayId, true);
    }

    protected void addThumb(CardContainer card, boolean premium, int titleId, int picturesArrayId, String key, DataMap config, int defaultValue) {
        addThumb(card, premium, titleId, 0, picturesArrayId, key, config, defaultValue);
    }

    protected void addColor(CardContainer card, boolean premium, int titleId, int colorsArrayId, String key, DataMap config, int defaultColorId) {
        addColor(card, premium, titleId, 0, colorsArrayId, key, config, defaultColorId);
    }

    protected void addColor(CardContainer card, boolean premium, int titleId, int descId, int colorsArrayId, String key, DataMap config, int defaultColorId) {
        choices(card, premium, titleId, descId, key, value(config, key, getResources().getColor(defaultColorId)), colorsArrayId, false);
    }

    protected void addSpinner(CardContainer card, boolean premium, int titleId, int namesArrayId, String key, DataMap config, int defaultValue) {
        addSpinner(card, premium, titleId, 0, namesArrayId, key, config, defaultValue);
    }

    protected void addSpinner(CardContainer card, boolean premium, int titleId, int descId, int namesArrayId, String key, DataMap config, int defaultValue) {
        row(card, premium, titleId, descId, key, spinner(Arrays.asList(getResources().getTextArray(namesArrayId)),
                value(config, key, defaultValue), v -> put(key, v)));
    }

    protected void addSpinner(CardContainer card, boolean premium, int titleId, TimezonePopulateRunnable populate, String key, DataMap config, int defaultValue) {
        populate.run();
        row(card, premium, titleId, 0, key, spinner(populate.mItems, value(config, key, defaultValue), v -> put(key, v)));
    }

    protected void addSwitch(CardContainer card, boolean premium, int titleId, String key, DataMap config, int defaultValue) {
        addSwitch(card, premium, titleId, 0, key, config, defaultValue);
    }

    protected void addSwitch(CardContainer card, boolean premium, int titleId, int descId, String key, DataMap config, int defaultValue) {
        SwitchCompat sw = new SwitchCompat(this);
        sw.setChecked(value(config, key, defaultValue) == 1);
        sw.setOnCheckedChangeListener((button, on) -> {
            put(key, on ? 1 : 0);
            onSwitchChange(key);
        });
        mMapSwitches.put(key, sw);
        row(card, premium, titleId, descId, key, sw);
    }

    protected void addWidgetSpinner(CardContainer card, boolean premium, int titleId, int namesArrayId, String key, DataMap config, int defaultValue) {
        mAreas.put(key, new int[]{titleId, namesArrayId});
        addSpinner(card, premium, titleId, namesArrayId, key, config, defaultValue);
    }

    protected void addShortcutSpinner(CardContainer card, boolean premium, int titleId, int namesArrayId, String key, DataMap config, int defaultValue) {
        addWidgetSpinner(card, premium, titleId, namesArrayId, key, config, defaultValue);
    }

    protected void addInfo(CardContainer card, int titleId, int smallId, int descId) {
        row(card, false, titleId, smallId, null, text(getString(descId), 14));
    }

    protected void addDescriptor(CardContainer card, int textId) {
        row(card, false, 0, textId, null, null);
    }

    protected void addFitConnection(CardContainer card) {
        Button button = button(R.string.fitConnect, null);
        Runnable show = () -> {
            if (GoogleSignIn.getLastSignedInAccount(this) != null) {
                button.setText(R.string.fitConnected);
                button.setEnabled(false);
            }
        };
        button.setOnClickListener(v -> GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_SIGN_IN).silentSignIn()
                .addOnSuccessListener(this, account -> show.run()));
        show.run();
        row(card, false, 0, 0, null, button);
    }

    protected void addBackgroundRestriction(CardContainer card) {
        row(card, false, R.string.bgRestriction, R.string.bgRestrictionDesc, null, button(R.string.openSettings,
                v -> startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))));
    }

    /** A phone setting switch (default preferences) with a button that works while it is on. */
    protected void addSwitchForButton(CardContainer card, boolean premium, int titleId, int descId, String key, int defaultValue, View.OnClickListener listener) {
        SharedPreferences prefs = prefs();
        Button button = button(R.string.choosePosition, listener);
        SwitchCompat sw = new SwitchCompat(this);
        sw.setChecked(prefs.getInt(key, defaultValue) == 1);
        button.setEnabled(sw.isChecked());
        sw.setOnCheckedChangeListener((b, on) -> {
            prefs.edit().putInt(key, on ? 1 : 0).apply();
            button.setEnabled(on);
        });
        LinearLayout line = new LinearLayout(this);
        line.addView(sw);
        line.addView(button);
        row(card, premium, titleId, descId, key, line);
    }

    /** A phone setting spinner: the value goes to the default preferences, not to the watch. */
    protected void addPrefSpinner(CardContainer card, boolean premium, int titleId, int descId, int namesArrayId, String key, int defaultValue) {
        row(card, premium, titleId, descId, key, spinner(Arrays.asList(getResources().getTextArray(namesArrayId)),
                prefs().getInt(key, defaultValue), v -> prefs().edit().putInt(key, v).apply()));
    }

    protected void addUpdateWeatherNowButton(CardContainer card) {
        row(card, false, 0, 0, null, button(R.string.updateWeather, v -> WeatherUpdater.update(this)));
    }

    protected void addSyncPremium(CardContainer card) {
        row(card, false, 0, 0, null, button(R.string.syncPremium, v -> Premium.syncToWatch(this, getInAppPurchasePublicKey())));
    }

    protected void addEditText(CardContainer card, boolean premium, int titleId, String key, DataMap config, int defaultTextId) {
        EditText edit = new EditText(this);
        String text = config.getString(key, getString(defaultTextId));
        mValues.putString(key, text);
        edit.setSingleLine();
        edit.setText(text);
        edit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            public void afterTextChanged(Editable s) {
                put(key, s.toString());
            }
        });
        row(card, premium, titleId, 0, key, edit);
    }

    protected void addHoursSelector(CardContainer card, String keyFrom, String keyTo, DataMap config, int defaultFrom, int defaultTo) {
        List<CharSequence> hours = new ArrayList<>();
        for (int h = 0; h < 24; h++) {
            hours.add(h + ":00");
        }
        LinearLayout line = new LinearLayout(this);
        line.addView(text(getString(R.string.hoursFrom), 14));
        line.addView(spinner(hours, value(config, keyFrom, defaultFrom), v -> put(keyFrom, v)));
        line.addView(text(getString(R.string.hoursTo), 14));
        line.addView(spinner(hours, value(config, keyTo, defaultTo), v -> put(keyTo, v)));
        row(card, false, 0, 0, keyFrom, line);
    }

    /** A button listing what each tap area of the face does, as set. */
    protected void addInteractiveAreasButton(CardContainer card) {
        row(card, false, 0, 0, null, button(R.string.showAreas, v -> {
            StringBuilder text = new StringBuilder(getResources().getStringArray(R.array.interactivity_arrays)[mValues.getInt("INTERACTIV_MODE")]);
            for (Map.Entry<String, int[]> area : mAreas.entrySet()) {
                text.append('\n').append(getString(area.getValue()[0])).append(": ")
                        .append(getResources().getStringArray(area.getValue()[1])[mValues.getInt(area.getKey())]);
            }
            new AlertDialog.Builder(this).setTitle(R.string.showAreas).setMessage(text).show();
        }));
    }

    protected void forceNoSeparator(CardContainer card) {
        card.mNoSeparator = true;
    }

    private CardContainer card(ViewGroup parent, CharSequence title, boolean collapsed) {
        CardContainer card = new CardContainer();
        card.mLayout = vertical();
        card.mLayout.setVisibility(collapsed ? View.GONE : View.VISIBLE);
        TextView head = text(title, 20);
        head.setOnClickListener(v -> card.mLayout.setVisibility(card.mLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        LinearLayout box = vertical();
        box.setBackgroundColor(0x28FFFFFF);
        box.addView(head);
        box.addView(card.mLayout);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.setMargins(dp(8), dp(8), dp(8), 0);
        parent.addView(box, params);
        return card;
    }

    /** A row: separator, title (the switch's own text), description, control; locked while unpaid. */
    private void row(CardContainer card, boolean premium, int titleId, int descId, String key, View control) {
        LinearLayout row = vertical();
        if (!card.mNoSeparator) {
            View separator = new View(this);
            separator.setBackgroundColor(Color.LTGRAY);
            row.addView(separator, -1, 1);
        }
        card.mNoSeparator = false;
        boolean locked = premium && !Premium.isPremium();
        if (titleId != 0) {
            String title = getString(titleId) + (locked ? getString(R.string.premiumMark) : "");
            if (control instanceof SwitchCompat) {
                ((SwitchCompat) control).setText(title);
            } else {
                row.addView(text(title, 16));
            }
        }
        if (descId > 0) {
            row.addView(text(getString(descId), 12));
        }
        if (control != null) {
            row.addView(control);
            if (locked) {
                lock(control);
            }
        }
        row.setTag(key);
        card.mLayout.addView(row);
    }

    /** A strip of colour swatches (value: the colour) or pictures (value: the index); the set one is framed. */
    private void choices(CardContainer card, boolean premium, int titleId, int descId, String key, int value, int arrayId, boolean pictures) {
        TypedArray array = getResources().obtainTypedArray(arrayId);
        LinearLayout strip = new LinearLayout(this);
        int size = dp(pictures ? 64 : 40);
        for (int i = 0; i < array.length(); i++) {
            ImageView item = new ImageView(this);
            int v = pictures ? i : array.getColor(i, 0);
            item.setImageDrawable(pictures ? array.getDrawable(i) : new ColorDrawable(v));
            item.setScaleType(ImageView.ScaleType.CENTER_CROP);
            item.setPadding(dp(3), dp(3), dp(3), dp(3));
            item.setOnClickListener(clicked -> {
                frame(strip, clicked);
                put(key, v);
            });
            strip.addView(item, size, size);
            if (v == value) {
                frame(strip, item);
            }
        }
        array.recycle();
        HorizontalScrollView scroll = new HorizontalScrollView(this);
        scroll.addView(strip);
        row(card, premium, titleId, descId, key, scroll);
    }

    private static void frame(ViewGroup strip, View selected) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            strip.getChildAt(i).setBackgroundColor(strip.getChildAt(i) == selected ? 0xFF2196F3 : 0);
        }
    }

    private Spinner spinner(List<CharSequence> items, int value, IntConsumer pick) {
        Spinner spinner = new Spinner(this);
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, items));
        spinner.setSelection(value, false);
        int[] last = {value};
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first layout reports the set value: only a new one is written.
                if (position != last[0]) {
                    last[0] = position;
                    pick.accept(position);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) { }
        });
        return spinner;
    }

    private static void lock(View view) {
        view.setEnabled(false);
        view.setAlpha(0.5f);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lock(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The row's value: the config's, else the default. */
    private int value(DataMap config, String key, int defaultValue) {
        int value = config.getInt(key, defaultValue);
        mValues.putInt(key, value);
        return value;
    }

    /** Writes one key into the config, which goes to the watch (or the phone's widget). */
    private void put(String key, Object value) {
        DataMap change = new DataMap();
        if (value instanceof String) {
            change.putString(key, (String) value);
        } else {
            change.putInt(key, (Integer) value);
        }
        mValues.putAll(change);
        // One write after the other, so that each starts from the config the last one stored
        mWrite = mWrite.continueWithTask(done -> Utils.updateConfig(this, change));
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    private Button button(int textId, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(textId);
        button.setOnClickListener(listener);
        return button;
    }

    private TextView text(CharSequence text, int sp) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(sp);
        view.setPadding(dp(8), dp(4), dp(8), dp(4));
        return view;
    }

    private LinearLayout vertical() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }
}
