package com.google.android.gms.wearable;

import android.net.Uri;

/** Stand-in (see Wearable): the request that DataClient.putDataItem stores. */
public class PutDataRequest {
    final Uri mUri;
    final DataMap mMap;

    PutDataRequest(Uri uri, DataMap map) {
        mUri = uri;
        mMap = map;
    }

    public PutDataRequest setUrgent() {
        return this;
    }
}
