package com.google.android.gms.wearable;

/** Stand-in (see Wearable): the one node of this process, watch and phone at once. */
public class Node {
    public String getId() {
        return "local";
    }

    public String getDisplayName() {
        return "local";
    }

    public boolean isNearby() {
        return true;
    }
}
