/*
 * Renders the face's view into a 400 by 400 bitmap and sets it as the image of every widget
 * instance passed in. update looks up the placed widgets and runs the same rendering outside a
 * system broadcast.
 */
package fr.beldelin.wear.watch.frameworkmobile.widget;

import android.appwidget.*;
import android.content.*;
import android.graphics.*;
import android.widget.RemoteViews;

import fr.beldelin.wear.watch.frameworkmobile.AbstractWatchFaceView;
import fr.beldelin.wear.watch.frameworkmobile.R;

/** The home-screen widget: the face's view, with the widget flag, drawn into the widget. */
public class WatchFaceWidgetProvider extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] ids) {
        AbstractWatchFaceView view = AbstractWatchFaceView.create(context, true);
        // Laying the view out first gives it the same 400 px size as the bitmap it is drawn into.
        view.layout(0, 0, 400, 400);
        // The bitmap is only drawn after load() completes successfully.
        view.load().addOnSuccessListener(done -> {
            Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
            views.setImageViewBitmap(R.id.widget_image, bitmap);
            manager.updateAppWidget(ids, views);
        });
    }

    public static void update(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int[] ids = manager.getAppWidgetIds(new ComponentName(context, WatchFaceWidgetProvider.class));
        // When no widget is placed, nothing is rendered.
        if (ids.length > 0) new WatchFaceWidgetProvider().onUpdate(context, manager, ids);
    }
}
