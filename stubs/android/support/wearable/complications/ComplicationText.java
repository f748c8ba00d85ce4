package android.support.wearable.complications;

import android.content.Context;

/** Stand-in for the Wear complication API's ComplicationText (android.support.wearable, not served): plain texts only. */
public class ComplicationText {
    private final CharSequence mText;

    private ComplicationText(CharSequence text) {
        mText = text;
    }

    public static ComplicationText plainText(CharSequence text) {
        return new ComplicationText(text);
    }

    public CharSequence getText(Context context, long currentTimeMillis) {
        return mText;
    }
}
