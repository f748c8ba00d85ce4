// Stand-in for the data layer's Node (see Wearable): the one node of this process, watch and phone at once.
package com.google.android.gms.wearable;

public class Node {
    public String getId() {
        return "local";
    }
}
