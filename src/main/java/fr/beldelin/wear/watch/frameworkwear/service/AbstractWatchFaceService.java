/*
 * Runs a canvas watch face whose engine keeps the last config from the data layer, fills in its
 * missing keys, hands it to a painter and redraws. The config arrives once through a fetch at
 * creation and afterwards through a listener on PATH_CONFIG; both routes go through onConfig.
 * While the face is visible and not ambient, a self-rescheduling handler tick redraws every second
 * and checks the hourly vibration; otherwise the system time tick does this. Taps walk the
 * interactive areas in list order, and complication updates reach the complication areas by slot
 * id. Subclasses supply the engine, the painter and the areas.
 */
package fr.beldelin.wear.watch.frameworkwear.service;

import android.bluetooth.BluetoothDevice;
import android.content.*;
import android.graphics.*;
import android.os.*;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.phone.PhoneDeviceType;
import android.support.wearable.watchface.*;
import android.view.*;

import com.google.android.gms.wearable.*;

import fr.beldelin.wear.watch.framework.AbstractWatchFacePainter;
import fr.beldelin.wear.watch.framework.PathGiver;
import fr.beldelin.wear.watch.framework.bridge.BridgeConfig;
import fr.beldelin.wear.watch.framework.interactivearea.*;
import fr.beldelin.wear.watch.framework.utils.Utils;
import fr.beldelin.wear.watch.frameworkwear.AbstractWearApplication;
import fr.beldelin.wear.watch.frameworkwear.interactivearea.InteractiveAreaComplication;

import java.util.*;

public abstract class AbstractWatchFaceService extends CanvasWatchFaceService {

    @Override
    public Engine onCreateEngine() {
        // Each call hands the system a new engine built by the subclass.
        return createEngine();
    }

    protected abstract AbstractEngine createEngine();

    /**
     * mData feeds on() and every config read below. mAreas fixes the order in which taps are
     * offered to areas.
     */
    public abstract class AbstractEngine extends CanvasWatchFaceService.Engine implements IInteractiveAreaUser {
        public AbstractWatchFacePainter mPainter;
        protected PathGiver mPathGiver;
        protected BridgeConfig mConfig = new BridgeConfig();
        protected boolean mIsIphone;
        /** The locker first, then battery areas, widget slots and shortcuts as added. */
        private final List<InteractiveArea> mAreas = new ArrayList<>();
        /**
         * Kept apart from the list so that taps can recognise the locker and ask whether it is
         * locked.
         */
        private InteractiveAreaLocker mLocker;
        /** The config last applied. */
        private DataMap mData = new DataMap();
        /**
         * mSized blocks drawing until a surface size is known. mLowBit and mBurnIn keep the last
         * display properties so they can be reused on each ambient change.
         */
        private boolean mSized, mVisible, mLowBit, mBurnIn;
        /**
         * -1 means no hour has been seen yet, so the next onSecond only records the hour and does
         * not buzz.
         */
        private int mLastHour = -1;
        private PowerManager.WakeLock mWakeLock;
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        /**
         * A single Runnable instance lets removeCallbacks cancel the pending tick.
         */
        private final Runnable mSecondTick = this::tick;
        private final DataClient.OnDataChangedListener mDataListener = events -> {
            for (DataEvent event : events) {
                // Only config items are applied; events on other paths are ignored.
                if (Utils.PATH_CONFIG.equals(event.getDataItem().getUri().getPath())) {
                    onConfig(DataMapItem.fromDataItem(event.getDataItem()).getDataMap());
                }
            }
        };
        private final BroadcastReceiver mDisconnected = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Buzzes on a Bluetooth link drop only when VIBRATE_BLUETOOTH is 1.
                if (on("VIBRATE_BLUETOOTH")) buzz();
            }
        };

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            mIsIphone = PhoneDeviceType.getPhoneDeviceType(getApplication()) == PhoneDeviceType.DEVICE_TYPE_IOS;
            initializeComplications();
            mPainter = createPainter();
            // The listener catches later changes, and the fetch gets the config already stored;
            // both feed onConfig.
            Wearable.getDataClient(getApplication()).addListener(mDataListener);
            Utils.fetchDataMap(getApplication(), Utils.PATH_CONFIG).addOnSuccessListener(this::onConfig);
            registerReceiver(mDisconnected, new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED));
        }

        @Override
        public void onDestroy() {
            // The tick, data listener and receiver registered for this engine are all released
            // before the engine goes away.
            mHandler.removeCallbacks(mSecondTick);
            Wearable.getDataClient(getApplication()).removeListener(mDataListener);
            unregisterReceiver(mDisconnected);
            WidgetSources.stop();
            super.onDestroy();
        }

        protected abstract AbstractWatchFacePainter createPainter();

        /** Fills the missing keys, stores them back, then applies and draws the config if it changed. */
        private void onConfig(DataMap config) {
            // The size before filling shows whether any default was added. For example, a config
            // lacking LEFTY and VIBRATE grows by two keys and is written back.
            int size = config.size();
            setDefaultValuesForMissingConfigKeys(config);
            if (config.size() > size) Utils.putDataMap(getApplication(), Utils.PATH_CONFIG, config);
            // An unchanged config skips re-applying and redrawing.
            if (!config.equals(mData)) {
                mData = config;
                mPainter.applyConfig(this, config);
                // Marked ready only after the first config has been applied.
                mPainter.setDataReady(true);
                computeWatchFaceStyle();
                invalidate();
            }
        }

        private boolean on(String key) {
            // Only the value 1 counts as on; a missing key or any other value is off.
            return mData.getInt(key, 0) == 1;
        }

        protected void initializeComplications() {
            // Registers complication slots 0, 1 and 2.
            setActiveComplications(0, 1, 2);
        }

        protected void setDefaultValuesForMissingConfigKeys(DataMap config) {
            for (String key : ("TWELVE_MODE LEADING_ZERO AMBIENT_FULL TIMEZONE WIDGET_HIDE_BATTERY_W WIDGET_HIDE_BATTERY_M"
                    + " SMALL_DATE FORCED_US_DATE EUROPEAN_DATE SHORTCUT_HIDE LOCKER BURNPROTECT AMBIENT_KEEP"
                    + " WIDGET_COMPLICATION_TINT WIDGET_COMPLICATION_HIDE WEEK_ISO WEATHER_UNIT DISTANCE_UNIT"
                    + " SCREEN_ON_DURATION VIBRATE_BLUETOOTH VIBRATE VIBRATE_FROM VIBRATE_TO LEFTY BIG_CARD"
                    + " TRANSLUCENT_CARD AMBIENT_HIDDEN_CARD").split(" ")) addIntKeyIfMissing(config, key, 0);
            for (String key : "SECOND_DOTS AMBIENT_DECO DIGITALAMB BATTERYAMB DATEAMB BRAND_NAME HEART_REFRESH WEATHER_REFRESH".split(" ")) addIntKeyIfMissing(config, key, 1);
            // Mode 2 lets taps reach shortcuts as well as the other areas (see onTapCommand).
            addIntKeyIfMissing(config, "INTERACTIV_MODE", 2);
            // The default is the colour int of opaque white.
            addIntKeyIfMissing(config, "AMBIENT_LUMINOSITY", Color.WHITE);
            if (!config.containsKey("DRIVER_NAME")) {
                config.putString("DRIVER_NAME", ((AbstractWearApplication) getApplication()).getAppNameWF());
            }
        }

        /**
         * Never overwrites a value that is already present.
         */
        protected void addIntKeyIfMissing(DataMap config, String key, int value) {
            if (!config.containsKey(key)) config.putInt(key, value);
        }

        protected void addInteractiveArea(InteractiveAreaWidget area) {
            mAreas.add(area);
        }

        protected void addWidgetInteractiveArea(InteractiveAreaWidget area) {
            mAreas.add(area);
        }

        protected void addShortcutInteractiveArea(InteractiveAreaShortcut area) {
            mAreas.add(area);
        }

        protected void addLocker(InteractiveAreaLocker locker) {
            // Inserted at index 0, so the locker is checked before every other area when a tap
            // arrives.
            mAreas.add(0, mLocker = locker);
        }

        @Override
        public void computeWatchFaceStyle() {
            // LEFTY moves both the status bar and the hotword indicator from the top right to the
            // top left.
            int side = (on("LEFTY") ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP;
            setWatchFaceStyle(new WatchFaceStyle.Builder(AbstractWatchFaceService.this)
                    .setCardPeekMode(on("BIG_CARD") ? WatchFaceStyle.PEEK_MODE_VARIABLE : WatchFaceStyle.PEEK_MODE_SHORT)
                    .setPeekOpacityMode(on("TRANSLUCENT_CARD") ? WatchFaceStyle.PEEK_OPACITY_MODE_TRANSLUCENT : WatchFaceStyle.PEEK_OPACITY_MODE_OPAQUE)
                    .setAmbientPeekMode(on("AMBIENT_HIDDEN_CARD") ? WatchFaceStyle.AMBIENT_PEEK_MODE_HIDDEN : WatchFaceStyle.AMBIENT_PEEK_MODE_VISIBLE)
                    .setStatusBarGravity(side)
                    .setHotwordIndicatorGravity(side)
                    .setAcceptsTapEvents(true)
                    .build());
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            mPainter.setSurfaceSize(width, height, getResources().getConfiguration().isScreenRound());
            mSized = true;
            invalidate();
        }

        @Override
        public void onDraw(Canvas canvas, Rect bounds) {
            // Nothing is drawn until the first onSurfaceChanged has sized the painter.
            if (mSized) mPainter.draw(canvas);
        }

        @Override
        public void onPropertiesChanged(Bundle properties) {
            super.onPropertiesChanged(properties);
            mLowBit = properties.getBoolean(PROPERTY_LOW_BIT_AMBIENT, false);
            mBurnIn = properties.getBoolean(PROPERTY_BURN_IN_PROTECTION, false);
            onAmbient();
        }

        @Override
        public void onAmbientModeChanged(boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);
            onAmbient();
            // Restarting the timer stops the per-second tick on entering ambient and resumes it on
            // leaving.
            updateTimer();
        }

        private void onAmbient() {
            mPainter.setAmbient(isInAmbientMode(), mLowBit, mBurnIn);
            invalidate();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            mVisible = visible;
            if (!visible) mLastHour = -1; // no buzz on coming back after the hour
            updateTimer();
        }

        @Override
        public void onTimeTick() {
            super.onTimeTick();
            // In ambient mode this per-minute system callback is the only path to onSecond.
            onSecond();
        }

        private boolean ticking() {
            return mVisible && !isInAmbientMode();
        }

        private void tick() {
            onSecond();
            // The delay aligns the next run to the next whole second; for example, at 250 ms past
            // a second it waits 750 ms.
            if (ticking()) mHandler.postDelayed(mSecondTick, 1000 - System.currentTimeMillis() % 1000);
        }

        private void updateTimer() {
            // Removing first ensures there is never more than one tick chain.
            mHandler.removeCallbacks(mSecondTick);
            if (ticking()) mHandler.post(mSecondTick);
        }

        /** Redraws; at each new hour within VIBRATE_FROM..VIBRATE_TO (all day when equal) buzzes if VIBRATE. */
        private void onSecond() {
            invalidate();
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            int from = mData.getInt("VIBRATE_FROM", 0), to = mData.getInt("VIBRATE_TO", 0);
            // The window wraps past midnight when from > to. For example, with from 22 and to 6,
            // hours 22 to 23 and 0 to 6 buzz, while 12 does not.
            if (mLastHour >= 0 && hour != mLastHour && on("VIBRATE")
                    && (from == to || (from < to ? hour >= from && hour <= to : hour >= from || hour <= to))) {
                buzz();
            }
            mLastHour = hour;
        }

        private void buzz() {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(200);
        }

        /** The locker when on, else unless locked the first touched area INTERACTIV_MODE lets act (shortcuts: mode 2). */
        @Override
        public void onTapCommand(int tapType, int x, int y, long eventTime) {
            // Other tap types, such as a touch or a cancelled touch, are ignored.
            if (tapType != TAP_TYPE_TAP) return;
            // SCREEN_ON_DURATION indexes this table: 0 is none, then 1 to 3 give 5, 10 and 30
            // seconds. An index outside 0 to 3 throws.
            int seconds = new int[]{0, 5, 10, 30}[mData.getInt("SCREEN_ON_DURATION", 0)];
            if (seconds > 0) {
                if (mWakeLock == null) {
                    mWakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "watchface:tap");
                    // Because the lock is not reference counted, each tap renews the one hold with
                    // a new timeout rather than stacking holds.
                    mWakeLock.setReferenceCounted(false);
                }
                mWakeLock.acquire(seconds * 1000L);
            }
            int mode = mData.getInt("INTERACTIV_MODE", 2);
            boolean locker = mConfig.getLockerActivated(), locked = locker && mLocker != null && mLocker.isLocked();
            for (InteractiveArea area : mAreas) {
                // The locker answers only when the locker is activated. Other areas need the face
                // not to be locked, plus mode above 0, or above 1 for shortcuts. So mode 0 allows
                // only the locker, 1 adds the widgets, and 2 adds the shortcuts.
                if ((area == mLocker ? locker : !locked && mode > (area instanceof InteractiveAreaShortcut ? 1 : 0)) && area.isTouched(x, y)) {
                    // The first touched area that is allowed takes the tap, and no later area is
                    // tried.
                    area.onTap();
                    invalidate();
                    return;
                }
            }
        }

        @Override
        public void onComplicationDataUpdate(int id, ComplicationData data) {
            // Every complication area with this slot id gets the data; the redraw then picks it up
            // through refresh.
            for (InteractiveArea area : mAreas) {
                if (area instanceof InteractiveAreaComplication && ((InteractiveAreaComplication) area).getComplicationId() == id) {
                    ((InteractiveAreaComplication) area).setComplicationData(data);
                }
            }
            invalidate();
        }
    }
}
