// Stand-in for Google Maps' map-ready callback (see SupportMapFragment).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
