package fr.beldelin.wear.watch.frameworkmobile.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.RemoteViews;

import com.google.android.gms.tasks.Task;

import fr.beldelin.wear.watch.frameworkmobile.AbstractWatchFaceView;
import fr.beldelin.wear.watch.frameworkmobile.R;

/**
 * The home-screen widget: renders the face's view, with the widget flag, into the widget.
 */
public class WatchFaceWidgetProvider extends AppWidgetProvider {
    static final int SIZE = 400;

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] ids) {
        render(context, manager, ids);
    }

    /** Redraws the placed widgets, if any. */
    public static void update(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int[] ids = manager.getAppWidgetIds(new ComponentName(context, WatchFaceWidgetProvider.class));
        if (ids.length > 0) {
            render(context, manager, ids);
        }
    }

    /** Draws the widget variant of the face once the config is applied, and sets it on the widgets. */
    static Task<Bitmap> render(Context context, AppWidgetManager manager, int[] ids) {
        AbstractWatchFaceView view = AbstractWatchFaceView.create(context, true);
        view.layout(0, 0, SIZE, SIZE);
        return view.load().continueWith(task -> {
            Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
            views.setImageViewBitmap(R.id.widget_image, bitmap);
            manager.updateAppWidget(ids, views);
            return bitmap;
        });
    }
}
