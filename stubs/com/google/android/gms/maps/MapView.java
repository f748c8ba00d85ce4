// Stand-in for Google Maps' MapView (the Maps SDK is not served here): a plain view for the world
// map (equirectangular); a tap gives the map's click listener the LatLng under it.
package com.google.android.gms.maps;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

public class MapView extends View {
    private final GoogleMap mMap = new GoogleMap();

    public MapView(Context context) {
        super(context);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(mMap);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP && mMap.mClick != null) {
            mMap.mClick.onMapClick(new LatLng(90 - 180.0 * e.getY() / getHeight(), 360.0 * e.getX() / getWidth() - 180));
        }
        return true;
    }
}
