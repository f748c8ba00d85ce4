// Stand-in for Google Maps' GoogleMap (the Maps SDK is not served here): the map of a MapView.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class GoogleMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    OnMapClickListener mClick;

    public void setOnMapClickListener(OnMapClickListener listener) {
        mClick = listener;
    }
}
