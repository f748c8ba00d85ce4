// Stand-in for the data layer's CapabilityClient (see Wearable): as on a device, the app's capabilities are
// those its android_wear_capabilities array declares; both sides live in this process, on the local node.
package com.google.android.gms.wearable;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CapabilityClient {
    public static final int FILTER_REACHABLE = 1;

    private final Set<String> mCapabilities = new HashSet<>();

    CapabilityClient(Context app) {
        int id = app.getResources().getIdentifier("android_wear_capabilities", "array", app.getPackageName());
        if (id != 0) mCapabilities.addAll(List.of(app.getResources().getStringArray(id)));
    }

    public Task<CapabilityInfo> getCapability(String capability, int filter) {
        return Tasks.forResult(new CapabilityInfo(mCapabilities.contains(capability) ? Set.of(new Node()) : Set.of()));
    }

    public Task<Void> removeLocalCapability(String capability) {
        mCapabilities.remove(capability);
        return Tasks.forResult(null);
    }
}
