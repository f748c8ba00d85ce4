// Stand-in for Google Play services' Wearable API (not to be had here): an in-process data layer. The watch
// side and the phone side of this program run in one process and reach each other through one set of clients
// per application.
package com.google.android.gms.wearable;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public final class Wearable {
    private static final Map<Context, Object[]> sClients = new WeakHashMap<>();

    private static synchronized Object[] clients(Context context) {
        return sClients.computeIfAbsent(context.getApplicationContext(),
                app -> new Object[]{new DataClient(), new CapabilityClient(app), new MessageClient()});
    }

    public static DataClient getDataClient(Context context) {
        return (DataClient) clients(context)[0];
    }

    public static CapabilityClient getCapabilityClient(Context context) {
        return (CapabilityClient) clients(context)[1];
    }

    public static MessageClient getMessageClient(Context context) {
        return (MessageClient) clients(context)[2];
    }
}
