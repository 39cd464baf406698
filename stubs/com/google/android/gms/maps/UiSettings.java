// Stand-in for Google Maps' UiSettings: plain views, no rendering, only the members the app calls.
package com.google.android.gms.maps;

public final class UiSettings {
    private final GoogleMap map;
    boolean myLocationButtonEnabled = true;
    boolean zoomControlsEnabled;
    boolean compassEnabled;

    UiSettings(GoogleMap map) {
        this.map = map;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
        map.showControls();
    }

    /** Kept as state only: the stand-in draws no zoom controls. */
    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    /** Kept as state only: the stand-in draws no compass. */
    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
