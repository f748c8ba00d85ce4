package com.google.android.gms.wearable;

import android.net.Uri;

/** Stand-in for a data layer item (see Wearable): a path and its DataMap. */
public class DataItem {
    final Uri mUri;
    final DataMap mMap;

    DataItem(Uri uri, DataMap map) {
        mUri = uri;
        mMap = map;
    }

    public Uri getUri() {
        return mUri;
    }
}
