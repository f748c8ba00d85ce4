package android.support.wearable.complications;

/**
 * Stand-in for the Wear complication API (not served): the data a provider sends to a slot.
 */
public class ComplicationData {
    public static final int TYPE_SHORT_TEXT = 3;

    public int getType() {
        return TYPE_SHORT_TEXT;
    }
}
