// Stand-in for the data layer's PutDataRequest (see Wearable): the item DataClient.putDataItem stores.
package com.google.android.gms.wearable;

import android.net.Uri;

public class PutDataRequest {
    final DataItem mItem;

    PutDataRequest(Uri uri, DataMap map) {
        mItem = new DataItem(uri, map);
    }

    public PutDataRequest setUrgent() {
        return this;
    }
}
