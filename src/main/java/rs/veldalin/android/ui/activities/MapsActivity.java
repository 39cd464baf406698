/*
 * Shows a map of the markers passed in the launching intent, once fine-location permission is
 * held. onCreate either requests that permission with request code 0 or calls setupMap directly. A
 * grant delivered to onRequestPermissionsResult also leads to setupMap, which asks for the map
 * asynchronously and loads the marker list. onMapReady then places one marker per entry, fits the
 * camera to their bounds, enables the my-location layer, and installs an info window that looks up
 * details by marker title. The my-location button sends the user to the location settings when GPS
 * is off.
 */
package rs.veldalin.android.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import rs.veldalin.android.R;
import rs.veldalin.android.utils.maps.MyMapsMarker;
import rs.veldalin.android.utils.misc.L;

public class MapsActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnMapClickListener,
        GoogleMap.OnMyLocationButtonClickListener {

    /**
     * This key holds a serializable ArrayList of MyMapsMarker. Without it, setupMap finishes the
     * activity.
     */
    public static final String EXTRA_MARKERS = "extra_markers";

    private Toolbar toolbar;

    /**
     * Stored when onMapReady runs.
     */
    private GoogleMap googleMap;
    /**
     * Filled by setupMap and read both by onMapReady and by the info window adapter. Each entry
     * supplies a position, name, address, phone and manager.
     */
    private ArrayList<MyMapsMarker> mapsMarkers;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.veldalin_centers);

        // Check for permissions
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // Request code 0 must match the check in onRequestPermissionsResult. If the user
            // denies the permission, setupMap is never called and the map is never requested.
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    0);
        }
        else {
            setupMap();
        }
    }

    private void setupMap() {
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // getMapAsync delivers onMapReady later on the main thread. By then mapsMarkers has
        // already been assigned below, within this same call.
        mapFragment.getMapAsync(this);

        // get markers passed in
        if (getIntent().hasExtra(EXTRA_MARKERS)) {
            mapsMarkers = (ArrayList<MyMapsMarker>)getIntent().getSerializableExtra(EXTRA_MARKERS);
        }
        else {
            L.e("EXTRA_MARKERS missing");
            finish();
        }
    }

    // Callback for requesting location permission
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only one permission was requested, so only the first result is examined. An empty
        // results array leaves the map unrequested.
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setupMap();
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // set listeners
        googleMap.setOnMyLocationButtonClickListener(this);
        googleMap.setOnMapClickListener(this);

        this.googleMap = googleMap;
        // The location layer needs the location permission. It is held here because onMapReady is
        // reached only through setupMap, after the permission check or grant.
        googleMap.setMyLocationEnabled(true);

        // add markers
        for (int i = 0; i < mapsMarkers.size(); i++) {

            double lat = Double.valueOf(mapsMarkers.get(i).latitude);
            double lng = Double.valueOf(mapsMarkers.get(i).longitude);
            // Each marker's title is its name, which the info window later uses as its lookup key.
            String name = mapsMarkers.get(i).name;

            LatLng ll = new LatLng(lat, lng);
            googleMap.addMarker(new MarkerOptions()
                    .position(ll)
                    .title(name));
        }

        // set latLng bounds for camera
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // builder.build() needs at least one included point, so mapsMarkers must not be empty. For
        // example, markers at latitudes 44.8 and 45.2 give bounds spanning exactly that range.
        for (MyMapsMarker m : mapsMarkers) {
            builder.include(new LatLng(Double.valueOf(m.latitude), Double.valueOf(m.longitude)));
        }
        LatLngBounds bounds = builder.build();
        int padding = 0; // offset from edges of the map in pixels
        // The map may not be laid out yet, so the screen's size stands in for the map's.
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels, padding);

        // animate camera to marker bounds
        googleMap.animateCamera(cu);

        // set UI settings
        UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(true);
        uiSettings.setZoomControlsEnabled(true);
        uiSettings.setCompassEnabled(true);

        // set custom info window
        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {

                // The layout is inflated with no parent each time a marker's window opens. Because
                // getInfoWindow returns a non-null view, that view replaces the whole default
                // window frame.
                View v = getLayoutInflater().inflate(R.layout.maps_info_window, null);

                TextView name = v.findViewById(R.id.maps_info_window_name);
                TextView address = v.findViewById(R.id.maps_info_window_address);
                TextView phone = v.findViewById(R.id.maps_info_window_phone);
                TextView manager = v.findViewById(R.id.maps_info_window_manager);

                String markerName = marker.getTitle();

                // The search matches by name rather than by marker object. When names repeat, the
                // last matching entry fills the views. When nothing matches, the views keep the
                // layout's default text.
                for (int i = 0; i < mapsMarkers.size(); i++) {
                    if (mapsMarkers.get(i).name.equals(markerName)) {

                        String strName = mapsMarkers.get(i).name;
                        String strAddress = mapsMarkers.get(i).address;
                        String strPhone = mapsMarkers.get(i).phone;
                        String strManager = mapsMarkers.get(i).manager;

                        name.setText(strName);
                        address.setText(strAddress);
                        phone.setText(strPhone);
                        manager.setText(strManager);
                    }
                }

                return v;
            }

            @Override
            public View getInfoContents(Marker marker) {
                // this should not happen because we override getInfoWindow
                L.e("MapsActivity getInfoContents, this should not print");
                return null;
            }
        });
    }


    /**
     * Registered in onMapReady, but taps on the map do nothing.
     */
    @Override
    public void onMapClick(LatLng latLng) {
    }


    @Override
    public boolean onMyLocationButtonClick() {

        // Only the GPS provider is checked, so having network location on does not count.
        boolean gpsEnabled = ((LocationManager)getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);

        // if gps is not enabled
        if (!gpsEnabled) {
            // Opens the system location settings screen, and the toast shown alongside explains
            // why.
            Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(i);
            Toast.makeText(this, R.string.gps_required, Toast.LENGTH_SHORT).show();
        }

        // Consumed only when GPS is off; otherwise the camera moves to the user's location.
        return !gpsEnabled;
    }

}
