package fr.beldelin.wear.watch.frameworkwear.service;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.phone.PhoneDeviceType;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;
import android.view.SurfaceHolder;

import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Wearable;

import fr.beldelin.wear.watch.framework.AbstractWatchFacePainter;
import fr.beldelin.wear.watch.framework.PathGiver;
import fr.beldelin.wear.watch.framework.bridge.BridgeConfig;
import fr.beldelin.wear.watch.framework.interactivearea.IInteractiveAreaUser;
import fr.beldelin.wear.watch.framework.interactivearea.InteractiveArea;
import fr.beldelin.wear.watch.framework.interactivearea.InteractiveAreaLocker;
import fr.beldelin.wear.watch.framework.interactivearea.InteractiveAreaShortcut;
import fr.beldelin.wear.watch.framework.interactivearea.InteractiveAreaWidget;
import fr.beldelin.wear.watch.framework.utils.Utils;
import fr.beldelin.wear.watch.frameworkwear.AbstractWearApplication;
import fr.beldelin.wear.watch.frameworkwear.interactivearea.InteractiveAreaComplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public abstract class AbstractWatchFaceService extends CanvasWatchFaceService {

    @Override
    public Engine onCreateEngine() {
        return createEngine();
    }

    protected abstract AbstractEngine createEngine();

    public abstract class AbstractEngine extends CanvasWatchFaceService.Engine implements IInteractiveAreaUser {
        protected AbstractWatchFacePainter mPainter;
        protected PathGiver mPathGiver;
        protected BridgeConfig mConfig = new BridgeConfig();
        protected boolean mIsIphone;
        /** Battery areas and widget slots (INTERACTIV_MODE 1 and 2), shortcuts (mode 2 only). */
        private final List<InteractiveArea> mWidgets = new ArrayList<>();
        private final List<InteractiveArea> mShortcuts = new ArrayList<>();
        private InteractiveAreaLocker mLocker;
        /** The config last applied. */
        private DataMap mData = new DataMap();
        private boolean mSized, mVisible, mLowBit, mBurnIn;
        private int mLastHour = -1;
        private PowerManager.WakeLock mWakeLock;
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private final Runnable mSecondTick = new Runnable() {
            @Override
            public void run() {
                onSecond();
                if (ticking()) {
                    mHandler.postDelayed(this, 1000 - System.currentTimeMillis() % 1000);
                }
            }
        };
        private final DataClient.OnDataChangedListener mDataListener = events -> {
            for (DataEvent event : events) {
                if (Utils.PATH_CONFIG.equals(event.getDataItem().getUri().getPath())) {
                    onConfig(DataMapItem.fromDataItem(event.getDataItem()).getDataMap());
                }
            }
        };
        private final BroadcastReceiver mDisconnected = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (mData.getInt("VIBRATE_BLUETOOTH", 0) == 1) {
                    buzz();
                }
            }
        };

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            mIsIphone = PhoneDeviceType.getPhoneDeviceType(AbstractWatchFaceService.this) == PhoneDeviceType.DEVICE_TYPE_IOS;
            initializeComplications();
            mPainter = createPainter();
            Wearable.getDataClient(AbstractWatchFaceService.this).addListener(mDataListener);
            Utils.fetchDataMap(AbstractWatchFaceService.this, Utils.PATH_CONFIG).addOnSuccessListener(this::onConfig);
            registerReceiver(mDisconnected, new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED));
        }

        @Override
        public void onDestroy() {
            mHandler.removeCallbacks(mSecondTick);
            Wearable.getDataClient(AbstractWatchFaceService.this).removeListener(mDataListener);
            unregisterReceiver(mDisconnected);
            super.onDestroy();
        }

        protected abstract AbstractWatchFacePainter createPainter();

        /** Fills the missing keys, stores them back, then applies and draws the config if it changed. */
        private void onConfig(DataMap config) {
            int size = config.size();
            setDefaultValuesForMissingConfigKeys(config);
            if (config.size() > size) {
                Utils.putDataMap(AbstractWatchFaceService.this, Utils.PATH_CONFIG, config);
            }
            if (!config.equals(mData)) {
                mData = config;
                mPainter.applyConfig(this, config);
                mPainter.setDataReady(true);
                computeWatchFaceStyle();
                invalidate();
            }
        }

        protected void initializeComplications() {
            setActiveComplications(0, 1, 2);
        }

        /** The framework's keys, with the companion's defaults. */
        protected void setDefaultValuesForMissingConfigKeys(DataMap config) {
            for (String key : ("TWELVE_MODE LEADING_ZERO AMBIENT_FULL TIMEZONE WIDGET_HIDE_BATTERY_W WIDGET_HIDE_BATTERY_M"
                    + " SMALL_DATE FORCED_US_DATE EUROPEAN_DATE SHORTCUT_HIDE LOCKER BURNPROTECT AMBIENT_KEEP"
                    + " WIDGET_COMPLICATION_TINT WIDGET_COMPLICATION_HIDE WEEK_ISO WEATHER_UNIT DISTANCE_UNIT"
                    + " SCREEN_ON_DURATION VIBRATE_BLUETOOTH VIBRATE VIBRATE_FROM VIBRATE_TO LEFTY BIG_CARD"
                    + " TRANSLUCENT_CARD AMBIENT_HIDDEN_CARD").split(" ")) {
                addIntKeyIfMissing(config, key, 0);
            }
            for (String key : "SECOND_DOTS AMBIENT_DECO DIGITALAMB BATTERYAMB DATEAMB BRAND_NAME HEART_REFRESH WEATHER_REFRESH".split(" ")) {
                addIntKeyIfMissing(config, key, 1);
            }
            addIntKeyIfMissing(config, "INTERACTIV_MODE", 2);
            addIntKeyIfMissing(config, "AMBIENT_LUMINOSITY", Color.WHITE);
            if (!config.containsKey("DRIVER_NAME")) {
                config.putString("DRIVER_NAME", ((AbstractWearApplication) getApplication()).getAppNameWF());
            }
        }

        protected void addIntKeyIfMissing(DataMap config, String key, int value) {
            if (!config.containsKey(key)) {
                config.putInt(key, value);
            }
        }

        protected void addInteractiveArea(InteractiveAreaWidget area) {
            mWidgets.add(area);
        }

        protected void addWidgetInteractiveArea(InteractiveAreaWidget area) {
            mWidgets.add(area);
        }

        protected void addShortcutInteractiveArea(InteractiveAreaShortcut area) {
            mShortcuts.add(area);
        }

        protected void addLocker(InteractiveAreaLocker locker) {
            mLocker = locker;
        }

        @Override
        public void computeWatchFaceStyle() {
            int side = (mData.getInt("LEFTY", 0) == 1 ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP;
            setWatchFaceStyle(new WatchFaceStyle.Builder(AbstractWatchFaceService.this)
                    .setCardPeekMode(mData.getInt("BIG_CARD", 0) == 1 ? WatchFaceStyle.PEEK_MODE_VARIABLE : WatchFaceStyle.PEEK_MODE_SHORT)
                    .setPeekOpacityMode(mData.getInt("TRANSLUCENT_CARD", 0) == 1 ? WatchFaceStyle.PEEK_OPACITY_MODE_TRANSLUCENT : WatchFaceStyle.PEEK_OPACITY_MODE_OPAQUE)
                    .setAmbientPeekMode(mData.getInt("AMBIENT_HIDDEN_CARD", 0) == 1 ? WatchFaceStyle.AMBIENT_PEEK_MODE_HIDDEN : WatchFaceStyle.AMBIENT_PEEK_MODE_VISIBLE)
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
            if (mSized) {
                mPainter.draw(canvas);
            }
        }

        @Override
        public void onPropertiesChanged(Bundle properties) {
            super.onPropertiesChanged(properties);
            mLowBit = properties.getBoolean(PROPERTY_LOW_BIT_AMBIENT, false);
            mBurnIn = properties.getBoolean(PROPERTY_BURN_IN_PROTECTION, false);
            mPainter.setAmbient(isInAmbientMode(), mLowBit, mBurnIn);
            invalidate();
        }

        @Override
        public void onAmbientModeChanged(boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);
            mPainter.setAmbient(inAmbientMode, mLowBit, mBurnIn);
            invalidate();
            updateTimer();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            mVisible = visible;
            updateTimer();
        }

        @Override
        public void onTimeTick() {
            super.onTimeTick();
            onSecond();
        }

        private boolean ticking() {
            return mVisible && !isInAmbientMode();
        }

        private void updateTimer() {
            mHandler.removeCallbacks(mSecondTick);
            if (ticking()) {
                mHandler.post(mSecondTick);
            }
        }

        /** Redraws; at each new hour within VIBRATE_FROM..VIBRATE_TO (all day when equal) buzzes if VIBRATE. */
        private void onSecond() {
            invalidate();
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            int from = mData.getInt("VIBRATE_FROM", 0), to = mData.getInt("VIBRATE_TO", 0);
            if (mLastHour >= 0 && hour != mLastHour && mData.getInt("VIBRATE", 0) == 1
                    && (from == to || (from < to ? hour >= from && hour <= to : hour >= from || hour <= to))) {
                buzz();
            }
            mLastHour = hour;
        }

        private void buzz() {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(200);
        }

        /** A tap: the locker first, then, unless locked, the first touched area that INTERACTIV_MODE lets act. */
        @Override
        public void onTapCommand(int tapType, int x, int y, long eventTime) {
            if (tapType != TAP_TYPE_TAP) {
                return;
            }
            int seconds = new int[]{0, 5, 10, 30}[mData.getInt("SCREEN_ON_DURATION", 0)];
            if (seconds > 0) {
                if (mWakeLock == null) {
                    mWakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "watchface:tap");
                    mWakeLock.setReferenceCounted(false);
                }
                mWakeLock.acquire(seconds * 1000L);
            }
            boolean locker = mConfig.getLockerActivated() && mLocker != null;
            if (locker && mLocker.isTouched(x, y)) {
                mLocker.onTap();
                invalidate();
                return;
            }
            if (locker && mLocker.isLocked()) {
                return;
            }
            int mode = mData.getInt("INTERACTIV_MODE", 2);
            List<InteractiveArea> areas = new ArrayList<>();
            if (mode > 0) {
                areas.addAll(mWidgets);
            }
            if (mode > 1) {
                areas.addAll(mShortcuts);
            }
            for (InteractiveArea area : areas) {
                if (area.isTouched(x, y)) {
                    area.onTap();
                    invalidate();
                    return;
                }
            }
        }

        @Override
        public void onComplicationDataUpdate(int id, ComplicationData data) {
            for (InteractiveArea area : mWidgets) {
                if (area instanceof InteractiveAreaComplication && ((InteractiveAreaComplication) area).getComplicationId() == id) {
                    ((InteractiveAreaComplication) area).setComplicationData(data);
                }
            }
            invalidate();
        }
    }
}
