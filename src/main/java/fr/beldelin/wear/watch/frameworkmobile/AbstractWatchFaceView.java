package fr.beldelin.wear.watch.frameworkmobile;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.Wearable;

import fr.beldelin.wear.watch.framework.AbstractWatchFacePainter;
import fr.beldelin.wear.watch.framework.bridge.BridgeConfig;
import fr.beldelin.wear.watch.framework.interactivearea.IInteractiveAreaUser;
import fr.beldelin.wear.watch.framework.utils.Utils;

/**
 * Draws the face's painter on the phone: the preview, or the home-screen widget.
 */
public abstract class AbstractWatchFaceView extends View implements IInteractiveAreaUser {
    protected final Context mContext;
    protected final BridgeConfig mConfig = new BridgeConfig();
    protected final boolean mIsWidget;
    protected final AbstractWatchFacePainter mPainter;
    private final Paint mOutline = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DataClient.OnDataChangedListener mListener = events -> {
        for (DataEvent event : events) {
            if (Utils.PATH_CONFIG.equals(event.getDataItem().getUri().getPath())) {
                load();
            }
        }
    };

    public AbstractWatchFaceView(Context context, Boolean widget) {
        super(context);
        mContext = context;
        mIsWidget = widget;
        mPainter = createPainter();
        mOutline.setStyle(Paint.Style.STROKE);
        mOutline.setStrokeWidth(4);
        mOutline.setColor(Color.DKGRAY);
    }

    /** Makes the application's view (AbstractMobileApplication.getWatchFaceViewClass()). */
    public static AbstractWatchFaceView create(Context context, boolean widget) {
        try {
            return (AbstractWatchFaceView) ((AbstractMobileApplication) context.getApplicationContext())
                    .getWatchFaceViewClass().getConstructor(Context.class, Boolean.class).newInstance(context, widget);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    protected abstract AbstractWatchFacePainter createPainter();

    @Override
    public void computeWatchFaceStyle() {
    }

    /** Fetches the config and applies it to the painter; the task ends once it is applied. */
    public Task<Void> load() {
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
        Wearable.getDataClient(mContext).addListener(mListener);
        load();
    }

    @Override
    protected void onDetachedFromWindow() {
        Wearable.getDataClient(mContext).removeListener(mListener);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mPainter.setSurfaceSize(w, h, true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        if (mPainter.mNeedPreviewOverlay) {
            // A round watch: only the disc shows, with its rim.
            Path disc = new Path();
            disc.addCircle(getWidth() / 2f, getHeight() / 2f, r, Path.Direction.CW);
            canvas.clipPath(disc);
        }
        mPainter.draw(canvas);
        if (mPainter.mNeedPreviewOverlay) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r - 2, mOutline);
        }
    }
}
