// Stand-in for the data layer's DataEvent (see Wearable): one change handed to the data listeners.
package com.google.android.gms.wearable;

public class DataEvent {
    private final DataItem mItem;

    DataEvent(DataItem item) {
        mItem = item;
    }

    public DataItem getDataItem() {
        return mItem;
    }
}
