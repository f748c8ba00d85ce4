/*
 * Runs the watch face as a wallpaper-style service. Its Engine builds a WatchFacePainterWear,
 * registers each interactive area that painter exposes, and sets a default complication provider
 * for the center dial when mIsIphone is set. It also adds this face's default values for any
 * config keys that are missing. The integer defaults for the background, overlay and rotation
 * match those used by the settings screens in this package. Those screens read the same keys back.
 */
package fr.beldelin.wear.watch.destroy;

import android.graphics.Color;
import android.support.wearable.complications.ComplicationData;
import android.view.SurfaceHolder;

import com.google.android.gms.wearable.DataMap;

import fr.beldelin.wear.watch.common.WatchFacePainter;
import fr.beldelin.wear.watch.framework.AbstractWatchFacePainter;
import fr.beldelin.wear.watch.frameworkwear.service.AbstractWatchFaceService;

public class WatchFaceService extends AbstractWatchFaceService {

    @Override
    protected Engine createEngine() {
        return new Engine();
    }

    /**
     * The painter and the interactive areas are bound here, on top of the lifecycle that
     * AbstractEngine supplies.
     */
    public class Engine extends AbstractEngine {
        @Override
        public void onCreate(SurfaceHolder holder) {
            // The base onCreate runs first. The code below reads mPainter right after it, so the
            // painter must already be set by then.
            super.onCreate(holder);

            // register interactive areas
            WatchFacePainter painter = (WatchFacePainter) mPainter;

            // The two battery areas are registered through the plain addInteractiveArea. Widgets,
            // shortcuts and the locker each go through their own register method.
            addInteractiveArea(painter.mWBatteryWatch);
            addInteractiveArea(painter.mWBatteryMobile);
            addWidgetInteractiveArea(painter.mWidgetLeft);
            addWidgetInteractiveArea(painter.mWidgetCenter);
            addWidgetInteractiveArea(painter.mWidgetRight);
            // All four corner shortcuts are registered. The config keys SHORTCUT_BLEFT,
            // SHORTCUT_BRIGHT, SHORTCUT_TLEFT and SHORTCUT_TRIGHT below give each one its default.
            addShortcutInteractiveArea(painter.mShortcutBLeft);
            addShortcutInteractiveArea(painter.mShortcutBRight);
            addShortcutInteractiveArea(painter.mShortcutTRight);
            addShortcutInteractiveArea(painter.mShortcutTLeft);
            addLocker(painter.mLocker);
        }

        @Override
        protected AbstractWatchFacePainter createPainter() {
            // Engine.this serves as the IInteractiveAreaUser, so the areas the painter creates
            // report back to this engine.
            return new WatchFacePainterWear(WatchFaceService.this.getBaseContext(), Engine.this, mPathGiver, mConfig);
        }

        @Override
        protected void initializeComplications() {
            super.initializeComplications();
            // Only when mIsIphone is set does the center dial complication get a default system
            // provider, 4, with the short-text type. Otherwise it keeps whatever the base class
            // configured.
            if (mIsIphone) {
                setDefaultSystemComplicationProvider(WatchFacePainter.CENTER_DIAL_COMPLICATION, 4, ComplicationData.TYPE_SHORT_TEXT);
            }
        }

        @Override
        protected void setDefaultValuesForMissingConfigKeys(DataMap config) {
            // The base defaults are applied first, and the keys below are layered on top for this
            // face.
            super.setDefaultValuesForMissingConfigKeys(config);
            addIntKeyIfMissing(config, "WIDGET_LEFT", 7);
            // WIDGET_CENTER defaults to 8 when mIsIphone is set and to 0 otherwise. The left and
            // right widgets both default to 7 either way.
            addIntKeyIfMissing(config, "WIDGET_CENTER", mIsIphone ? 8 : 0);
            addIntKeyIfMissing(config, "WIDGET_RIGHT", 7);

            addIntKeyIfMissing(config, "SHORTCUT_BLEFT", 3);
            addIntKeyIfMissing(config, "SHORTCUT_BRIGHT", 8);
            addIntKeyIfMissing(config, "SHORTCUT_TLEFT", 0);
            addIntKeyIfMissing(config, "SHORTCUT_TRIGHT", 4);

            // BACKGROUND_SW defaults to 0, which the background settings screen reads as image
            // mode. BACKGROUND_COL is only offered there once the switch is nonzero.
            addIntKeyIfMissing(config, "BACKGROUND_SW", 0);
            addIntKeyIfMissing(config, "BACKGROUND_COL", Color.BLACK);

            // BACKGROUND_IDX 3, ROTATION 3 and OVERLAY_IDX 1 match the spinner defaults in the
            // settings screens. Change them together, or a fresh config and its settings screen
            // will disagree.
            addIntKeyIfMissing(config, "BACKGROUND_IDX", 3);
            addIntKeyIfMissing(config, "ROTATION", 3);
            addIntKeyIfMissing(config, "OVERLAY_IDX", 1);

            addIntKeyIfMissing(config, "BG_BLEND_COLOR", Color.WHITE);

            // The hour and seconds colors share one resource color, and the minute, day, month and
            // timezone colors share another. SettingsDisplayActivity uses the same resources as
            // its defaults.
            addIntKeyIfMissing(config, "HOUR_COLOR", getResources().getColor(R.color.red600_color_widgets_center));
            addIntKeyIfMissing(config, "MINUTES_COLOR", getResources().getColor(R.color.amber100_color_needle));
            addIntKeyIfMissing(config, "SECONDS_COLOR", getResources().getColor(R.color.red600_color_widgets_center));
            addIntKeyIfMissing(config, "WIDGETS_COLOR", Color.WHITE);
            addIntKeyIfMissing(config, "DAY_COLOR", getResources().getColor(R.color.amber100_color_needle));
            addIntKeyIfMissing(config, "MONTH_COLOR", getResources().getColor(R.color.amber100_color_needle));
            addIntKeyIfMissing(config, "TZ_COLOR", getResources().getColor(R.color.amber100_color_needle));
            addIntKeyIfMissing(config, "BATT_COLOR", Color.WHITE);
        }
    }
}
