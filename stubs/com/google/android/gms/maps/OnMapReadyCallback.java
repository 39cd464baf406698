// Stand-in for Google Maps' OnMapReadyCallback: plain views, no rendering, only the members the app calls.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
