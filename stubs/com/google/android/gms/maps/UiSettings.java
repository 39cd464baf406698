// Stand-in for Google Maps' UiSettings: plain views, no rendering, only the members the app calls.
package com.google.android.gms.maps;

public final class UiSettings {
    private final GoogleMap map;
    boolean myLocationButtonEnabled = true;

    UiSettings(GoogleMap map) {
        this.map = map;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
        map.showControls();
    }

    /** The stand-in draws no zoom controls. */
    public void setZoomControlsEnabled(boolean enabled) {
    }

    /** The stand-in draws no compass. */
    public void setCompassEnabled(boolean enabled) {
    }
}
