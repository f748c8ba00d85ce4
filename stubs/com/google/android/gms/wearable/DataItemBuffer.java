package com.google.android.gms.wearable;

import java.util.Iterator;
import java.util.List;

/** Stand-in (see Wearable): the items a query found. */
public class DataItemBuffer implements Iterable<DataItem> {
    private final List<DataItem> mItems;

    DataItemBuffer(List<DataItem> items) {
        mItems = items;
    }

    public int getCount() {
        return mItems.size();
    }

    public DataItem get(int index) {
        return mItems.get(index);
    }

    @Override
    public Iterator<DataItem> iterator() {
        return mItems.iterator();
    }

    public void release() {
    }
}
