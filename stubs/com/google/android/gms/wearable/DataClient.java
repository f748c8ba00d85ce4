// Stand-in for the data layer's DataClient (see Wearable): keeps the items by path and hands each change to
// the registered listeners on the main thread.
package com.google.android.gms.wearable;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every put posts a change event to the listeners, even for an unchanged map; the real data layer
 * sends none for an identical item.
 */
public class DataClient {
    public interface OnDataChangedListener {
        void onDataChanged(DataEventBuffer dataEvents);
    }

    private final Map<String, DataItem> mItems = new ConcurrentHashMap<>();
    private final List<OnDataChangedListener> mListeners = new CopyOnWriteArrayList<>();

    public Task<DataItem> putDataItem(PutDataRequest request) {
        DataItem item = request.mItem;
        mItems.put(item.mUri.getPath(), item);
        new Handler(Looper.getMainLooper()).post(() -> mListeners.forEach(l -> l.onDataChanged(new DataEventBuffer(new DataEvent(item)))));
        return Tasks.forResult(item);
    }

    public Task<DataItemBuffer> getDataItems(Uri uri) {
        DataItem item = mItems.get(uri.getPath());
        return Tasks.forResult(new DataItemBuffer(item == null ? List.of() : List.of(item)));
    }

    public Task<Void> addListener(OnDataChangedListener listener) {
        mListeners.add(listener);
        return Tasks.forResult(null);
    }

    public Task<Boolean> removeListener(OnDataChangedListener listener) {
        return Tasks.forResult(mListeners.remove(listener));
    }
}
