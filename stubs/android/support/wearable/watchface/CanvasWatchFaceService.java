/*
 * Here invalidate calls onDraw on the caller's thread before returning, while the library's Engine
 * only schedules a later draw.
 */
package android.support.wearable.watchface;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.support.wearable.complications.ComplicationData;
import android.util.SparseArray;
import android.view.SurfaceHolder;

/**
 * Stand-in for the Wear watch-face API's CanvasWatchFaceService (not served): a watch face engine on
 * WallpaperService.Engine keeping the ambient state, style and complication slots. The start and the
 * tests play the Wear system through its public members; invalidate draws at once.
 */
public abstract class CanvasWatchFaceService extends WallpaperService {
    public static final String PROPERTY_LOW_BIT_AMBIENT = "low_bit_ambient";
    public static final String PROPERTY_BURN_IN_PROTECTION = "burn_in_protection";
    public static final int TAP_TYPE_TAP = 2;

    public class Engine extends WallpaperService.Engine {
        private SurfaceHolder mHolder;
        private boolean mAmbient;
        WatchFaceStyle mStyle;
        int[] mActiveComplications;
        final SparseArray<int[]> mDefaultProviders = new SparseArray<>();

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            mHolder = holder;
        }

        @Override
        public boolean isInAmbientMode() {
            return mAmbient;
        }

        public void onAmbientModeChanged(boolean inAmbientMode) {
            mAmbient = inAmbientMode;
        }

        public void onPropertiesChanged(Bundle properties) { }
        public void onTimeTick() { }
        public void onTapCommand(int tapType, int x, int y, long eventTime) { }
        public void onComplicationDataUpdate(int watchFaceComplicationId, ComplicationData data) { }
        public void onDraw(Canvas canvas, Rect bounds) { }

        public void invalidate() {
            Canvas canvas = mHolder.lockCanvas();
            onDraw(canvas, mHolder.getSurfaceFrame());
            mHolder.unlockCanvasAndPost(canvas);
        }

        public void setWatchFaceStyle(WatchFaceStyle style) {
            mStyle = style;
        }

        public void setActiveComplications(int... watchFaceComplicationIds) {
            mActiveComplications = watchFaceComplicationIds;
        }

        public void setDefaultSystemComplicationProvider(int watchFaceComplicationId, int systemProvider, int type) {
            mDefaultProviders.put(watchFaceComplicationId, new int[]{systemProvider, type});
        }
    }
}
