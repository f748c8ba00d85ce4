// Stand-in for the data layer's PutDataMapRequest (see Wearable): a DataMap to be stored under a path.
package com.google.android.gms.wearable;

import android.net.Uri;

public class PutDataMapRequest {
    private final String mPath;
    private final DataMap mMap = new DataMap();

    private PutDataMapRequest(String path) {
        mPath = path;
    }

    public static PutDataMapRequest create(String path) {
        return new PutDataMapRequest(path);
    }

    public DataMap getDataMap() {
        return mMap;
    }

    public PutDataRequest asPutDataRequest() {
        DataMap copy = new DataMap();
        copy.putAll(mMap);
        return new PutDataRequest(new Uri.Builder().scheme("wear").authority("local").path(mPath).build(), copy);
    }
}
