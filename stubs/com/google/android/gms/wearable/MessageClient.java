// Stand-in for the data layer's MessageClient (see Wearable): hands a message to the listeners.
package com.google.android.gms.wearable;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Ignores nodeId and resolves to the listener count, where the real client gives a request id.
 */
public class MessageClient {
    public interface OnMessageReceivedListener {
        void onMessageReceived(MessageEvent messageEvent);
    }

    private final List<OnMessageReceivedListener> mListeners = new CopyOnWriteArrayList<>();

    public Task<Integer> sendMessage(String nodeId, String path, byte[] data) {
        MessageEvent event = new MessageEvent(path, data);
        new Handler(Looper.getMainLooper()).post(() -> mListeners.forEach(l -> l.onMessageReceived(event)));
        return Tasks.forResult(mListeners.size());
    }

    public Task<Void> addListener(OnMessageReceivedListener listener) {
        mListeners.add(listener);
        return Tasks.forResult(null);
    }
}
