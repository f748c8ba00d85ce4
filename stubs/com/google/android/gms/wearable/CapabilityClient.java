package com.google.android.gms.wearable;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the data layer's CapabilityClient (see Wearable). As on a device, the app's
 * capabilities are those its {@code android_wear_capabilities} array declares; both sides live in
 * this process, so a declared capability is reachable on the local node.
 */
public class CapabilityClient {
    public static final int FILTER_ALL = 0;
    public static final int FILTER_REACHABLE = 1;

    private final Set<String> mCapabilities = new HashSet<>();

    CapabilityClient(Context app) {
        int id = app.getResources().getIdentifier("android_wear_capabilities", "array", app.getPackageName());
        if (id != 0) {
            Collections.addAll(mCapabilities, app.getResources().getStringArray(id));
        }
    }

    public Task<CapabilityInfo> getCapability(String capability, int filter) {
        Set<Node> nodes = mCapabilities.contains(capability) ? Collections.singleton(new Node()) : Collections.emptySet();
        return Tasks.forResult(new CapabilityInfo(capability, nodes));
    }

    public Task<Void> addLocalCapability(String capability) {
        mCapabilities.add(capability);
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocalCapability(String capability) {
        mCapabilities.remove(capability);
        return Tasks.forResult(null);
    }
}
