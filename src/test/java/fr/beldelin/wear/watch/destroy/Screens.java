/*
 * Captures screenshots: show forces an activity's window to exactly 400 by 800 pixels, lays it
 * out, draws it into a bitmap, saves it, and prints its visible texts in tree order. save
 * compresses any bitmap to PNG at full quality.
 */
package fr.beldelin.wear.watch.destroy;

import android.app.Activity;
import android.graphics.*;
import android.view.*;
import android.widget.TextView;

import java.io.FileOutputStream;

/** Screenshots for the starts: an activity's window, or a bitmap, saved as target/<name>.png. */
public final class Screens {
    public static void show(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs impose the size whatever the window's own; the layout call then gives
        // every view its bounds so draw has something to paint.
        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 400, 800);
        Bitmap bitmap = Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        save(bitmap, name);
        texts(root);
    }

    private static void texts(View view) {
        // An invisible or gone view skips its whole subtree; empty texts are not printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i));
    }

    public static void save(Bitmap bitmap, String name) {
        // The path is relative to the working directory, so target must already exist; any failure
        // is rethrown unchecked so the test fails.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
