// Stand-in for Google Maps' map: it draws nothing. click(LatLng) is where a tap on the map at that
// point arrives, as the real map's touch handling would deliver it.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {

    public interface OnMapClickListener {

        void onMapClick(LatLng latLng);
    }

    private OnMapClickListener onMapClickListener;

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void click(LatLng latLng) {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(latLng);
        }
    }

    public void clear() {
    }

    public void addMarker(MarkerOptions options) {
    }
}
