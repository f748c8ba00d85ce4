package com.google.android.gms.wearable;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for Google Play services' Wearable API (not to be had here): an in-process data layer.
 * The watch side and the phone side of this program run in one process and reach each other
 * through one set of clients per application.
 */
public final class Wearable {
    private static final Map<Context, Object[]> sClients = new WeakHashMap<>();

    private Wearable() {
    }

    private static synchronized Object[] clients(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Object[] clients = sClients.get(app);
        if (clients == null) {
            clients = new Object[]{new DataClient(), new CapabilityClient(app), new MessageClient()};
            sClients.put(app, clients);
        }
        return clients;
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
