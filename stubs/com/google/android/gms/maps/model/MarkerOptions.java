// Stand-in for Google Maps' marker options (see SupportMapFragment): it holds the marker's point.
package com.google.android.gms.maps.model;

public class MarkerOptions {

    private LatLng position;

    public MarkerOptions position(LatLng latLng) {
        position = latLng;
        return this;
    }
}
