package com.google.android.gms.wearable;

/** Stand-in (see Wearable): one change handed to the data listeners. */
public class DataEvent {
    public static final int TYPE_CHANGED = 1;
    private final DataItem mItem;

    DataEvent(DataItem item) {
        mItem = item;
    }

    public int getType() {
        return TYPE_CHANGED;
    }

    public DataItem getDataItem() {
        return mItem;
    }
}
