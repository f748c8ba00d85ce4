// Stand-in for the data layer's DataItem (see Wearable): a path and its DataMap.
package com.google.android.gms.wearable;

import android.net.Uri;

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
