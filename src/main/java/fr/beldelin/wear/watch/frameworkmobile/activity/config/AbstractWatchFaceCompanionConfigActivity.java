/*
 * Builds the phone settings screen entirely in code: a header holding an ad while unpaid, a live
 * preview and the presets fragment, followed by collapsible cards of setting rows. onCreate waits
 * for the purchase check and then for a reachable watch with the app's capability, then calls
 * refresh(). refresh() fetches the stored config, empties the cards and calls setUpAllPickersImpl,
 * which subclasses extend with the add* helpers. Watch settings are queued through put() as merged
 * config writes on the data layer, while phone-only settings go to the default SharedPreferences.
 */
package fr.beldelin.wear.watch.frameworkmobile.activity.config;

import android.content.*;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.*;
import android.view.*;
import android.widget.*;

import androidx.appcompat.app.*;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.gms.ads.*;
import com.google.android.gms.auth.api.signin.*;
import com.google.android.gms.tasks.*;
import com.google.android.gms.wearable.*;

import fr.beldelin.wear.watch.framework.billing.Premium;
import fr.beldelin.wear.watch.framework.utils.Utils;
import fr.beldelin.wear.watch.frameworkmobile.*;
import fr.beldelin.wear.watch.frameworkmobile.R;
import fr.beldelin.wear.watch.frameworkmobile.preset.AbstractPresetFragment;
import fr.beldelin.wear.watch.frameworkmobile.weather.WeatherUpdater;

import java.util.*;
import java.util.function.IntConsumer;

public abstract class AbstractWatchFaceCompanionConfigActivity extends AppCompatActivity {
    /**
     * Stays true until the capability lookup succeeds; it becomes false when no reachable node
     * advertises the capability.
     */
    protected boolean mForWatch = true;
    /**
     * Switch per config key, filled by addSwitch; a second switch with the same key replaces the
     * first.
     */
    protected final Map<String, SwitchCompat> mMapSwitches = new HashMap<>();
    public final Set<String> mPremiumKeys = new HashSet<>(); // presets leave them alone while unpaid
    /**
     * LinkedHashMap keeps insertion order, so the areas dialog lists them in the order the
     * spinners were added.
     */
    private final Map<String, Integer> mAreas = new LinkedHashMap<>(); // tap area key -> title
    /**
     * Tail of the write chain; it starts as a completed task so the first put runs at once.
     */
    private Task<DataMap> mWrite = Tasks.forResult(null);
    /**
     * The header is filled once; the cards are emptied and rebuilt on every refresh.
     */
    private LinearLayout mHeader, mCards;

    protected abstract String getInAppPurchasePublicKey();

    protected abstract AbstractPresetFragment getPresetFragmentInstance();

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(vertical(mHeader = vertical(), mCards = vertical()));
        mHeader.setGravity(Gravity.CENTER_HORIZONTAL);
        setContentView(scroll);
        // The weather at the phone's own position needs it.
        requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
        String capability = ((AbstractMobileApplication) getApplication()).getWearCapability();
        // The capability query starts only after the purchase check completes, whether it
        // succeeded or failed, so Premium.isPremium() is settled before rows are locked. Only a
        // successful lookup leads to refresh().
        Premium.check(this, getInAppPurchasePublicKey()).addOnCompleteListener(this, done -> Wearable.getCapabilityClient(this)
                .getCapability(capability, CapabilityClient.FILTER_REACHABLE).addOnSuccessListener(this, info -> {
                    mForWatch = !info.getNodes().isEmpty();
                    refresh();
                }));
    }

    public void refresh() {
        Utils.fetchDataMap(this, Utils.PATH_CONFIG).addOnSuccessListener(this, config -> {
            mCards.removeAllViews();
            setUpAllPickersImpl(config);
        });
    }

    /** Once: the ad while unpaid, the preview, the presets. */
    protected void setUpAllPickersImpl(DataMap config) {
        // The preview is always added on the first call, so the header has children afterwards and
        // later refreshes rebuild only the cards.
        if (mHeader.getChildCount() > 0) return;
        if (!Premium.isPremium()) {
            AdView ad = new AdView(this);
            ad.setAdUnitId(((AbstractMobileApplication) getApplication()).getAdUnitId());
            ad.loadAd(new AdRequest.Builder().build());
            mHeader.addView(ad);
        }
        mHeader.addView(AbstractWatchFaceView.create(this, false), dp(240), dp(240));
        FrameLayout presets = new FrameLayout(this);
        presets.setId(R.id.presets);
        // The presets card starts collapsed. The frame gets its id before the fragment
        // transaction, because add() places the fragment by that id.
        card(mHeader, getString(R.string.presets), true).mLayout.addView(presets);
        getSupportFragmentManager().beginTransaction().add(R.id.presets, getPresetFragmentInstance()).commit();
    }

    protected void onSwitchChange(String key) { }

    /**
     * Rows are tagged with their key in row(), so this finds a row only among the cards, not in
     * the header.
     */
    protected View getViewFromConfigKey(String key) { return mCards.findViewWithTag(key); }

    /**
     * mLayout holds the rows. mNoSeparator is true until the first row, so that row has no
     * separator line above it.
     */
    public class CardContainer {
        public LinearLayout mLayout;
        boolean mNoSeparator = true;
    }

    /**
     * Each run appends "none" and then the timezone names, so position 0 means none and position i
     * is timezone entry i - 1. Running it twice duplicates the items.
     */
    public class TimezonePopulateRunnable implements Runnable {
        final List<CharSequence> mItems = new ArrayList<>();

        @Override
        public void run() {
            mItems.add(getString(R.string.none));
            Collections.addAll(mItems, getResources().getTextArray(R.array.timezones));
        }
    }

    protected CardContainer addCard(int titleId, boolean collapsed, boolean hasPremium) {
        // The premium mark is appended to the title only while unpaid.
        return card(mCards, getString(titleId) + mark(hasPremium), collapsed);
    }

    protected CardContainer addCard(int titleId, boolean collapsed) { return addCard(titleId, collapsed, false); }

    protected void addThumb(CardContainer card, boolean premium, int titleId, int descId, int picturesArrayId, String key, DataMap config, int defaultValue) {
        // Pictures store their index in the array, not a resource id.
        choices(card, premium, titleId, descId, key, config.getInt(key, defaultValue), picturesArrayId, true);
    }

    protected void addThumb(CardContainer card, boolean premium, int titleId, int picturesArrayId, String key, DataMap config, int defaultValue) { addThumb(card, premium, titleId, 0, picturesArrayId, key, config, defaultValue); }

    protected void addColor(CardContainer card, boolean premium, int titleId, int colorsArrayId, String key, DataMap config, int defaultColorId) { addColor(card, premium, titleId, 0, colorsArrayId, key, config, defaultColorId); }

    protected void addColor(CardContainer card, boolean premium, int titleId, int descId, int colorsArrayId, String key, DataMap config, int defaultColorId) {
        // The default comes from a colour resource; the stored value is the ARGB colour itself.
        choices(card, premium, titleId, descId, key, config.getInt(key, getResources().getColor(defaultColorId)), colorsArrayId, false);
    }

    protected void addSpinner(CardContainer card, boolean premium, int titleId, int namesArrayId, String key, DataMap config, int defaultValue) { addSpinner(card, premium, titleId, 0, namesArrayId, key, config, defaultValue); }

    protected void addSpinner(CardContainer card, boolean premium, int titleId, int descId, int namesArrayId, String key, DataMap config, int defaultValue) {
        // The stored value is the spinner position.
        row(card, premium, titleId, descId, key, spinner(names(namesArrayId), config.getInt(key, defaultValue), v -> put(key, v)));
    }

    protected void addSpinner(CardContainer card, boolean premium, int titleId, TimezonePopulateRunnable populate, String key, DataMap config, int defaultValue) {
        populate.run();
        row(card, premium, titleId, 0, key, spinner(populate.mItems, config.getInt(key, defaultValue), v -> put(key, v)));
    }

    protected void addSwitch(CardContainer card, boolean premium, int titleId, String key, DataMap config, int defaultValue) { addSwitch(card, premium, titleId, 0, key, config, defaultValue); }

    protected void addSwitch(CardContainer card, boolean premium, int titleId, int descId, String key, DataMap config, int defaultValue) {
        // The switch stores 1 or 0; onSwitchChange runs after the write has been queued.
        SwitchCompat sw = toggle(config.getInt(key, defaultValue), on -> {
            put(key, on);
            onSwitchChange(key);
        });
        mMapSwitches.put(key, sw);
        row(card, premium, titleId, descId, key, sw);
    }

    protected void addWidgetSpinner(CardContainer card, boolean premium, int titleId, int namesArrayId, String key, DataMap config, int defaultValue) {
        // The key is recorded so the areas dialog can report this spinner's choice.
        mAreas.put(key, titleId);
        addSpinner(card, premium, titleId, namesArrayId, key, config, defaultValue);
    }

    protected void addShortcutSpinner(CardContainer card, boolean premium, int titleId, int namesArrayId, String key, DataMap config, int defaultValue) { addWidgetSpinner(card, premium, titleId, namesArrayId, key, config, defaultValue); }

    protected void addInfo(CardContainer card, int titleId, int smallId, int descId) {
        // smallId serves as the row's description; with no key, the row is not tied to any config
        // value.
        row(card, false, titleId, smallId, null, text(getString(descId), 14));
    }

    /**
     * A row with only a description: no title and no control.
     */
    protected void addDescriptor(CardContainer card, int textId) { row(card, false, 0, textId, null, null); }

    protected void addFitConnection(CardContainer card) {
        boolean connected = GoogleSignIn.getLastSignedInAccount(this) != null;
        // The button is disabled once an account is signed in. A successful silent sign-in calls
        // refresh(), which rebuilds the cards so the label changes; a failure changes nothing.
        Button button = button(connected ? R.string.fitConnected : R.string.fitConnect, v -> GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_SIGN_IN)
                .silentSignIn().addOnSuccessListener(this, account -> refresh()));
        button.setEnabled(!connected);
        row(card, false, 0, 0, null, button);
    }

    protected void addBackgroundRestriction(CardContainer card) {
        row(card, false, R.string.bgRestriction, R.string.bgRestrictionDesc, null, button(R.string.openSettings,
                v -> startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))));
    }

    /** A phone setting switch, with a button enabled while it is on. */
    protected void addSwitchForButton(CardContainer card, boolean premium, int titleId, int descId, String key, int defaultValue, View.OnClickListener listener) {
        Button button = button(R.string.choosePosition, listener);
        // The value lives in the phone's preferences, not the data layer, and the button follows
        // it: enabled only when the switch reads 1.
        SwitchCompat sw = toggle(prefs().getInt(key, defaultValue), on -> {
            prefs().edit().putInt(key, on).apply();
            button.setEnabled(on == 1);
        });
        button.setEnabled(sw.isChecked());
        row(card, premium, titleId, descId, key, line(sw, button));
    }

    /** A phone setting (default preferences). */
    protected void addPrefSpinner(CardContainer card, boolean premium, int titleId, int descId, int namesArrayId, String key, int defaultValue) {
        // Stores the position in the phone's preferences and sends nothing to the watch.
        row(card, premium, titleId, descId, key, spinner(names(namesArrayId), prefs().getInt(key, defaultValue), v -> prefs().edit().putInt(key, v).apply()));
    }

    protected void addUpdateWeatherNowButton(CardContainer card) {
        row(card, false, 0, 0, null, button(R.string.updateWeather, v -> WeatherUpdater.update(this)));
    }

    protected void addSyncPremium(CardContainer card) {
        row(card, false, 0, 0, null, button(R.string.syncPremium, v -> Premium.syncToWatch(this, getInAppPurchasePublicKey())));
    }

    protected void addEditText(CardContainer card, boolean premium, int titleId, String key, DataMap config, int defaultTextId) {
        EditText edit = new EditText(this);
        edit.setSingleLine();
        edit.setText(config.getString(key, getString(defaultTextId)));
        edit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            // Each keystroke queues a write: typing "abc" makes three chained writes, the last
            // storing "abc".
            public void afterTextChanged(Editable s) { put(key, s.toString()); }
        });
        row(card, premium, titleId, 0, key, edit);
    }

    protected void addHoursSelector(CardContainer card, String keyFrom, String keyTo, DataMap config, int defaultFrom, int defaultTo) {
        List<CharSequence> hours = new ArrayList<>();
        // Position equals the hour, 0 to 23. The row is tagged with keyFrom only.
        for (int h = 0; h < 24; h++) hours.add(h + ":00");
        row(card, false, 0, 0, keyFrom, line(text(getString(R.string.hoursFrom), 14), spinner(hours, config.getInt(keyFrom, defaultFrom), v -> put(keyFrom, v)),
                text(getString(R.string.hoursTo), 14), spinner(hours, config.getInt(keyTo, defaultTo), v -> put(keyTo, v))));
    }

    /** Lists what each tap area does, as set. */
    protected void addInteractiveAreasButton(CardContainer card) {
        row(card, false, 0, 0, null, button(R.string.showAreas, v -> {
            // Every key in mAreas, and INTERACTIV_MODE, must have a spinner row in the cards,
            // because selected() reads the last child of that row as a Spinner.
            StringBuilder text = new StringBuilder(selected("INTERACTIV_MODE"));
            mAreas.forEach((key, title) -> text.append('\n').append(getString(title)).append(": ").append(selected(key)));
            new AlertDialog.Builder(this).setTitle(R.string.showAreas).setMessage(text).show();
        }));
    }

    /**
     * The next row added to the card is drawn without a separator.
     */
    protected void forceNoSeparator(CardContainer card) { card.mNoSeparator = true; }

    private CardContainer card(ViewGroup parent, CharSequence title, boolean collapsed) {
        CardContainer card = new CardContainer();
        LinearLayout rows = card.mLayout = vertical();
        rows.setVisibility(collapsed ? View.GONE : View.VISIBLE);
        TextView head = text(title, 20);
        // Tapping the title shows or hides the card's rows.
        head.setOnClickListener(v -> rows.setVisibility(rows.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        LinearLayout box = vertical(head, rows);
        box.setBackgroundColor(0x28FFFFFF);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width and content height, with 8 dp
        // margins on every side but the bottom.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.setMargins(dp(8), dp(8), dp(8), 0);
        parent.addView(box, params);
        return card;
    }

    /** Separator, title (a switch's own text), description, control (locked while unpaid). */
    private void row(CardContainer card, boolean premium, int titleId, int descId, String key, View control) {
        LinearLayout row = vertical();
        if (!card.mNoSeparator) {
            View separator = new View(this);
            separator.setBackgroundColor(Color.LTGRAY);
            row.addView(separator, -1, 1);
        }
        // Every row after the first in a card gets a separator until forceNoSeparator is called
        // again.
        card.mNoSeparator = false;
        if (premium) mPremiumKeys.add(key);
        if (titleId != 0) {
            String title = getString(titleId) + mark(premium);
            // A switch carries the title as its own text instead of a separate label.
            if (control instanceof SwitchCompat) ((SwitchCompat) control).setText(title);
            else row.addView(text(title, 16));
        }
        // Only positive ids add a description, so 0 means none.
        if (descId > 0) row.addView(text(getString(descId), 12));
        if (control != null) {
            row.addView(control);
            // A premium control is locked only while unpaid; the row is still shown.
            if (premium && !Premium.isPremium()) lock(control);
        }
        // The tag is what getViewFromConfigKey and selected() use to find the row.
        row.setTag(key);
        card.mLayout.addView(row);
    }

    private String mark(boolean premium) { return premium && !Premium.isPremium() ? getString(R.string.premiumMark) : ""; }

    /** Colour swatches (value: the colour) or pictures (value: the index); the set one framed. */
    private void choices(CardContainer card, boolean premium, int titleId, int descId, String key, int value, int arrayId, boolean pictures) {
        TypedArray array = getResources().obtainTypedArray(arrayId);
        LinearLayout strip = new LinearLayout(this);
        int size = dp(pictures ? 64 : 40);
        for (int i = 0; i < array.length(); i++) {
            ImageView item = new ImageView(this);
            // v is captured per item: for pictures, a stored 2 frames the third picture; for
            // colours, the stored ARGB value must match the array colour exactly.
            int v = pictures ? i : array.getColor(i, 0);
            item.setImageDrawable(pictures ? array.getDrawable(i) : new ColorDrawable(v));
            item.setScaleType(ImageView.ScaleType.CENTER_CROP);
            item.setPadding(dp(3), dp(3), dp(3), dp(3));
            item.setOnClickListener(clicked -> {
                frame(strip, clicked);
                put(key, v);
            });
            strip.addView(item, size, size);
            if (v == value) frame(strip, item);
        }
        // The typed array is recycled only after the loop, since drawables and colours are read
        // from it inside the loop.
        array.recycle();
        HorizontalScrollView scroll = new HorizontalScrollView(this);
        scroll.addView(strip);
        row(card, premium, titleId, descId, key, scroll);
    }

    private static void frame(ViewGroup strip, View selected) {
        // Blue is painted behind the 3 dp padding of the chosen item, which shows as a frame;
        // every other item's background is cleared.
        for (int i = 0; i < strip.getChildCount(); i++) strip.getChildAt(i).setBackgroundColor(strip.getChildAt(i) == selected ? 0xFF2196F3 : 0);
    }

    private List<CharSequence> names(int arrayId) { return Arrays.asList(getResources().getTextArray(arrayId)); }

    private Spinner spinner(List<CharSequence> items, int value, IntConsumer pick) {
        Spinner spinner = new Spinner(this);
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, items));
        // The selection is set before the listener is attached, and passing false skips the
        // animation.
        spinner.setSelection(value, false);
        int[] last = {value};
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // With a stored 3, the first report is 3 and is skipped. If the user then picks 5,
                // 5 is written and becomes the new last value.
                if (position != last[0]) pick.accept(last[0] = position); // the first layout reports the set value
            }

            public void onNothingSelected(AdapterView<?> parent) { }
        });
        return spinner;
    }

    private SwitchCompat toggle(int value, IntConsumer change) {
        SwitchCompat sw = new SwitchCompat(this);
        sw.setChecked(value == 1);
        // The listener is attached after setChecked, so the initial state writes nothing.
        sw.setOnCheckedChangeListener((b, on) -> change.accept(on ? 1 : 0));
        return sw;
    }

    private static void lock(View view) {
        view.setEnabled(false);
        view.setAlpha(0.5f);
        // Disables and fades the view and, recursively, every child view it contains.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) lock(((ViewGroup) view).getChildAt(i));
    }

    private CharSequence selected(String key) {
        ViewGroup row = (ViewGroup) getViewFromConfigKey(key);
        // The selected item is the display text of the chosen entry, not the stored index.
        return (CharSequence) ((Spinner) row.getChildAt(row.getChildCount() - 1)).getSelectedItem();
    }

    /** Writes key after the previous write, so that each starts from the last one stored. */
    private void put(String key, Object value) {
        DataMap change = new DataMap();
        // Only String and Integer values are handled; any other type fails the cast.
        if (value instanceof String) change.putString(key, (String) value);
        else change.putInt(key, (Integer) value);
        // continueWithTask runs even when the previous write failed. Each updateConfig reads the
        // stored config only after the previous change's task has finished, then merges its one
        // key into it.
        mWrite = mWrite.continueWithTask(done -> Utils.updateConfig(this, change));
    }

    private SharedPreferences prefs() { return PreferenceManager.getDefaultSharedPreferences(this); }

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

    private LinearLayout line(View... views) {
        LinearLayout line = new LinearLayout(this);
        for (View view : views) line.addView(view);
        return line;
    }

    private LinearLayout vertical(View... views) {
        LinearLayout layout = line(views);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    /**
     * Pixels are truncated: at density 2.0, dp(240) gives 480, and at 1.5, dp(3) gives 4.
     */
    private int dp(int dp) { return (int) (dp * getResources().getDisplayMetrics().density); }
}
