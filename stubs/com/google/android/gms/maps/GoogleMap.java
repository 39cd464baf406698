// Stand-in for Google Maps' GoogleMap: plain views, no rendering, only the members the app calls.
// The map's view is a vertical LinearLayout: a "My location" button, the camera's target as text,
// one button per marker showing its title, and below them the info window of the last tapped
// marker. Tapping the map's background closes the info window and reports a map click at the
// camera's target. As with the real map, the my-location layer needs a location permission, and a
// tap on "My location" that the listener does not consume moves the camera to the last known
// location.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final UiSettings uiSettings = new UiSettings(this);
    private final List<Marker> markers = new ArrayList<>();
    private OnMapClickListener mapClickListener;
    private OnMyLocationButtonClickListener myLocationButtonClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private boolean myLocationEnabled;
    private CameraUpdate camera;

    private Context context;
    private Button myLocationButton;
    private TextView cameraView;
    private LinearLayout markerViews;
    private FrameLayout infoWindow;

    GoogleMap() {
    }

    /** Builds the map's view inside the fragment's view; markers added before are shown too. */
    void attach(ViewGroup container) {
        context = container.getContext();
        LinearLayout mapView = new LinearLayout(context);
        mapView.setOrientation(LinearLayout.VERTICAL);
        mapView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infoWindow.removeAllViews();
                if (mapClickListener != null) {
                    // Unlike the real map, which passes the point that was tapped, this passes the
                    // centre of the last camera update's bounds, or 0, 0 before any camera update.
                    mapClickListener.onMapClick(camera != null ? camera.bounds.getCenter() : new LatLng(0, 0));
                }
            }
        });

        myLocationButton = new Button(context);
        myLocationButton.setText("My location");
        myLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myLocationButtonClickListener == null || !myLocationButtonClickListener.onMyLocationButtonClick()) {
                    Location location = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                            .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (location != null) {
                        LatLng here = new LatLng(location.getLatitude(), location.getLongitude());
                        animateCamera(new CameraUpdate(new LatLngBounds(here, here)));
                    }
                }
            }
        });

        cameraView = new TextView(context);
        markerViews = new LinearLayout(context);
        markerViews.setOrientation(LinearLayout.VERTICAL);
        infoWindow = new FrameLayout(context);

        mapView.addView(myLocationButton);
        mapView.addView(cameraView);
        mapView.addView(markerViews);
        mapView.addView(infoWindow);
        container.addView(mapView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        for (Marker marker : markers) {
            addMarkerView(marker);
        }
        showControls();
    }

    void showControls() {
        if (myLocationButton != null) {
            boolean visible = myLocationEnabled && uiSettings.myLocationButtonEnabled;
            myLocationButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void addMarkerView(final Marker marker) {
        if (markerViews == null) {
            return;
        }
        Button view = new Button(markerViews.getContext());
        view.setText(marker.getTitle());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfoWindow(marker);
            }
        });
        markerViews.addView(view);
    }

    private void showInfoWindow(Marker marker) {
        View view = null;
        if (infoWindowAdapter != null) {
            view = infoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                view = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (view == null) {
            TextView text = new TextView(infoWindow.getContext());
            text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            view = text;
        }
        infoWindow.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        infoWindow.addView(view);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        addMarkerView(marker);
        return marker;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        myLocationButtonClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // The permission check runs only once attach has set a context. Before that, enabling is
        // accepted without a check, whereas the real map throws SecurityException whenever neither
        // location permission is granted.
        if (enabled && context != null
                && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location needs ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
        showControls();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** No animation: the update becomes the camera at once. */
    public void animateCamera(CameraUpdate update) {
        camera = update;
        if (cameraView != null) {
            LatLng target = update.bounds.getCenter();
            cameraView.setText("Camera: " + target.latitude + ", " + target.longitude);
        }
    }
}
