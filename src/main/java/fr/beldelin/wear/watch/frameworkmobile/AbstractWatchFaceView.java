/*
 * Phone view that draws a watch face with the same painter the watch uses. create() instantiates
 * the view class the application declares, and the subclass supplies the painter. While attached,
 * the view listens for data-layer changes. On a config change, load() fetches the stored config,
 * applies it to the painter, marks its data ready and redraws. onDraw clips round faces to a disc
 * and draws a rim around them.
 */
package fr.beldelin.wear.watch.frameworkmobile;

import android.content.Context;
import android.graphics.*;
import android.view.View;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.wearable.*;

import fr.beldelin.wear.watch.framework.AbstractWatchFacePainter;
import fr.beldelin.wear.watch.framework.bridge.BridgeConfig;
import fr.beldelin.wear.watch.framework.interactivearea.IInteractiveAreaUser;
import fr.beldelin.wear.watch.framework.utils.Utils;

/** Draws the face's painter on the phone: the preview, or the home-screen widget. */
public abstract class AbstractWatchFaceView extends View implements IInteractiveAreaUser {
    protected final Context mContext;
    protected final BridgeConfig mConfig = new BridgeConfig();
    protected final boolean mIsWidget;
    protected final AbstractWatchFacePainter mPainter;
    private final Paint mOutline = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DataClient.OnDataChangedListener mListener = events -> {
        for (DataEvent event : events) if (Utils.PATH_CONFIG.equals(event.getDataItem().getUri().getPath())) load();
    };

    /**
     * Boolean is boxed because create() looks up the constructor taking (Context, Boolean), so
     * subclasses must declare exactly that signature. createPainter runs inside this constructor,
     * before the subclass's own fields are initialised.
     */
    public AbstractWatchFaceView(Context context, Boolean widget) {
        super(context);
        mContext = context;
        mIsWidget = widget;
        mPainter = createPainter();
        mOutline.setStyle(Paint.Style.STROKE);
        mOutline.setStrokeWidth(4);
        mOutline.setColor(Color.DKGRAY);
    }

    public static AbstractWatchFaceView create(Context context, boolean widget) {
        try {
            // The application must be an AbstractMobileApplication, or the cast fails; any
            // reflection failure is rethrown as IllegalStateException.
            return (AbstractWatchFaceView) ((AbstractMobileApplication) context.getApplicationContext())
                    .getWatchFaceViewClass().getConstructor(Context.class, Boolean.class).newInstance(context, widget);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    protected abstract AbstractWatchFacePainter createPainter();

    @Override
    public void computeWatchFaceStyle() { }

    /** The task ends once the config is applied. */
    public Task<Void> load() {
        // With no executor given, the continuation runs on the main thread, so the painter and
        // invalidate are touched from the UI thread. A path with nothing stored yields an empty
        // config.
        return Utils.fetchDataMap(mContext, Utils.PATH_CONFIG).continueWith(task -> {
            mPainter.applyConfig(this, task.getResult());
            mPainter.setDataReady(true);
            invalidate();
            return null;
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is registered before the first load, so a config change arriving during
        // that load still triggers a reload.
        Wearable.getDataClient(mContext).addListener(mListener);
        load();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the listener stops detached views from reloading and redrawing.
        Wearable.getDataClient(mContext).removeListener(mListener);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) { mPainter.setSurfaceSize(w, h, true); }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 240 by 240 view: centre (120, 120) and radius 120. The 4-pixel rim drawn at radius
        // 118 spans 116 to 120, so it stays inside the clip.
        float x = getWidth() / 2f, y = getHeight() / 2f, r = Math.min(x, y);
        Path disc = new Path();
        disc.addCircle(x, y, r, Path.Direction.CW);
        if (mPainter.mNeedPreviewOverlay) canvas.clipPath(disc); // a round watch: the disc and its rim
        mPainter.draw(canvas);
        if (mPainter.mNeedPreviewOverlay) canvas.drawCircle(x, y, r - 2, mOutline);
    }
}
