package com.google.android.gms.wearable;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the data layer's DataClient (see Wearable): keeps the items by path and hands each
 * change to the registered listeners on the main thread.
 */
public class DataClient {
    public interface OnDataChangedListener {
        void onDataChanged(DataEventBuffer dataEvents);
    }

    private final Map<String, DataItem> mItems = new LinkedHashMap<>();
    private final List<OnDataChangedListener> mListeners = new CopyOnWriteArrayList<>();

    DataClient() {
    }

    public Task<DataItem> putDataItem(PutDataRequest request) {
        DataItem item = new DataItem(request.mUri, request.mMap);
        synchronized (mItems) {
            mItems.put(request.mUri.getPath(), item);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            for (OnDataChangedListener listener : mListeners) {
                listener.onDataChanged(new DataEventBuffer(new DataEvent(item)));
            }
        });
        return Tasks.forResult(item);
    }

    public Task<DataItemBuffer> getDataItems(Uri uri) {
        List<DataItem> found = new ArrayList<>();
        synchronized (mItems) {
            DataItem item = mItems.get(uri.getPath());
            if (item != null) {
                found.add(item);
            }
        }
        return Tasks.forResult(new DataItemBuffer(found));
    }

    public Task<Void> addListener(OnDataChangedListener listener) {
        mListeners.add(listener);
        return Tasks.forResult(null);
    }

    public Task<Boolean> removeListener(OnDataChangedListener listener) {
        return Tasks.forResult(mListeners.remove(listener));
    }
}
