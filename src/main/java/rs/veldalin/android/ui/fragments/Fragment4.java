/*
 * A map screen that downloads the list of health centers, pins each one at its coordinates and
 * zooms so all pins fit. On first creation it asks for fine location permission; without internet
 * it only shows a message and never requests the map. Once the map is ready, a background task
 * fills mapsMarkers from the server and the UI thread then adds the pins, while a custom info
 * window looks up a center in the same list by the pin's title. While GPS is off, the my-location
 * button sends the user to location settings.
 */
package rs.veldalin.android.ui.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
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

import org.json.JSONObject;

import rs.veldalin.android.VeldalinApplication;
import rs.veldalin.android.R;
import rs.veldalin.android.utils.maps.MyMapsMarker;
import rs.veldalin.android.utils.misc.ConvertUtil;
import rs.veldalin.android.utils.misc.L;
import rs.veldalin.android.utils.net.HttpUtil;

public class Fragment4 extends SupportMapFragment implements OnMapReadyCallback, GoogleMap.OnMapClickListener, GoogleMap.OnMyLocationButtonClickListener {
    public static final String EXTRA_MARKERS = "extra_markers";

    private boolean needsInit = false;
    // TODO: POSBITNO JE AKO POZADINSKI THREAD UTICE NA PROMENLJIVE - SINHRONIZOVATI
    private GoogleMap googleMap;
    private SupportMapFragment mapFragment;

    /**
     * Written by the download task on a background thread and read on the UI thread for pins and
     * info windows; setupMap replaces it with a new empty list each time it runs.
     */
    private ArrayList<MyMapsMarker> mapsMarkers;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Permission is requested only on first creation, not after a restore, so rotating the
        // screen doesn't ask again.
        if (savedInstanceState == null) {
            needsInit = true;

            // Ideja je da ukoliko nema dozvole, da dobije prvo
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Ukoliko nema dozvole, trazi ih od korisnika
                // Nije potrebno prikazati pojasnjenja, request permission daje mogucnost checkiranja Never ask again.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
            }
        }

        // Without a connection the map is never requested, so onMapReady and the center download
        // don't run for this creation.
        if (!VeldalinApplication.connectionsManager.isInternetConnected()) {
            Toast.makeText(getActivity(), R.string.connection_required, Toast.LENGTH_SHORT).show();
        } else {
            // OnMapReady callback se izvrsava tek ovde
            getMapAsync(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case 0:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission was granted
                } else {
                    // Permission denied
                }
        }
    }

    /**
     * Cita markere sa servera, dodaje ih na mapu i centrira ih *
     */
    private void setupMap(GoogleMap googleMap) {
        L.e("MAP SETUP");

        // The list is replaced before the task starts, so the info window lookup sees no centers
        // until the download completes.
        mapsMarkers = new ArrayList<>();
        // doInBackground only fills the list and onPostExecute alone touches the map, keeping the
        // network call off the main thread while map changes stay on the UI thread.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    HttpUtil http = new HttpUtil();
                    // The response is a JSON object whose members are keyed by index strings, each
                    // holding one center's fields as strings.
                    String result = http.getString("http://www.healthcenters.example/appServices.php?func=getAllCenters");

                    JSONObject parent = new JSONObject(result);
                    // Reading stops at the first missing index: keys 0, 1 and 3 yield two centers,
                    // and entry 3 is never read.
                    for (int i = 0; parent.has(String.valueOf(i)); i++) {
                        JSONObject item = parent.getJSONObject(String.valueOf(i));
                        String address = item.getString("ADDRESS");
                        String phone = item.getString("PHONE");
                        String email = item.getString("EMAIL");
                        String manager = item.getString("MANAGER");
                        String name = item.getString("NAME");
                        String city = item.getString("CITY");
                        String image = item.getString("IMAGE");
                        String lat = item.getString("LATITUDE");
                        String lng = item.getString("LONGITUDE");

                        MyMapsMarker m = new MyMapsMarker();
                        m.address = address;
                        m.phone = phone;
                        m.email = email;
                        m.manager = manager;
                        m.name = name;
                        m.city = city;
                        m.image = image;
                        m.latitude = lat;
                        m.longitude = lng;

                        mapsMarkers.add(m);
                    }
                } catch (Exception e) {
                    // Any exception ends reading but keeps centers already added, so a missing
                    // field in entry 5 still leaves entries 0 to 4 on the map.
                    L.e(e.getMessage());
                }

                return null;
            }

            // Runs on the UI thread after the download; latitude and longitude strings are parsed
            // to doubles here, and each pin gets the center name as its title, which the info
            // window later uses as its lookup key.
            @Override
            protected void onPostExecute(Void aVoid) {
                // Nakon popunjavanja markera, treba ih ubaciti na mapu i centrirati
                for (int i = 0; i < mapsMarkers.size(); i++) {
                    double lat = Double.valueOf(mapsMarkers.get(i).latitude);
                    double lng = Double.valueOf(mapsMarkers.get(i).longitude);
                    String title = mapsMarkers.get(i).name;

                    LatLng latLng = new LatLng(lat, lng);
                    googleMap.addMarker(new MarkerOptions().position(latLng).title(title));
                }

                // Bez markera nema granica za centriranje
                if (mapsMarkers.isEmpty()) {
                    return;
                }

                // Centriranje markera treba ovako
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                // Bounds grow to cover every center before the camera animates to fit them; with a
                // single center the bounds collapse to one point.
                for (MyMapsMarker marker : mapsMarkers) {
                    builder.include(new LatLng(Double.valueOf(marker.latitude), Double.valueOf(marker.longitude)));
                }
                LatLngBounds bounds = builder.build();

                int padding = 0; // offset from edges of the map in pixels
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
                googleMap.animateCamera(cu);
            }
        }.execute();
    }

    private void addMarker(GoogleMap googleMap, double latitude, double longitude, int center, int descriptionId) {
        googleMap.addMarker(new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .title(getString(center))
                .snippet(getString(descriptionId)));
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            // setupMap works on the map passed in, so it doesn't depend on the field assigned a
            // few lines later.
            setupMap(googleMap);

            googleMap.setOnMyLocationButtonClickListener(this);
            googleMap.setOnMapClickListener(this);
            this.googleMap = googleMap;

            // Without the permission this throws, which would skip the settings and adapter below.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                googleMap.setMyLocationEnabled(true);
            }

            // These controls are set whether or not permission was granted; the map shows the
            // my-location button only when the my-location layer is on.
            UiSettings uiSettings = googleMap.getUiSettings();
            uiSettings.setMyLocationButtonEnabled(true);
            uiSettings.setZoomControlsEnabled(true);
            uiSettings.setCompassEnabled(true);

            googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

                // Because this returns a full view, the map uses it as the whole window and
                // doesn't call getInfoContents.
                @Override
                public View getInfoWindow(Marker marker) {
                    // Getting view from the layout file
                    View v = LayoutInflater.from(getActivity()).inflate(R.layout.maps_info_window, null);

                    final TextView nameView = v.findViewById(R.id.maps_info_window_name);
                    final TextView addressView = v.findViewById(R.id.maps_info_window_address);
                    final TextView phoneView = v.findViewById(R.id.maps_info_window_phone);
                    final TextView managerView = v.findViewById(R.id.maps_info_window_manager);

                    // Na osnovu imena iz markera, dodje se do teksta iz globalne liste
                    String markerName = marker.getTitle();
                    // Matches by title with no early exit, so if two centers share a name the
                    // later one's text wins; with no match the views keep their layout defaults.
                    for (int i = 0; i < mapsMarkers.size(); i++) {
                        if (mapsMarkers.get(i).name.equals(markerName)) {
                            String name = mapsMarkers.get(i).name;
                            String address = mapsMarkers.get(i).address;
                            String phone = mapsMarkers.get(i).phone;
                            String manager = mapsMarkers.get(i).manager;

                            // Podesavanje info windowa
                            nameView.setText(Html.fromHtml(ConvertUtil.linebreakToBr(name)));
                            // Line breaks are converted to br tags before fromHtml, since HTML
                            // parsing would otherwise collapse them into spaces.
                            addressView.setText(Html.fromHtml(ConvertUtil.linebreakToBr(address)));
                            phoneView.setText(Html.fromHtml(ConvertUtil.linebreakToBr(phone)));
                            managerView.setText(Html.fromHtml(ConvertUtil.linebreakToBr(manager)));
                        }
                    }

                    // Returning the view containing InfoWindow contents
                    return v;

                }

                @Override
                public View getInfoContents(final Marker marker) {
                    L.e("MapsActivity getInfoContents, this should not print");
                    return null;
                }
            });

        } catch (Exception e) {

        }
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public boolean onMyLocationButtonClick() {
        // Only the GPS provider is checked; network-based location doesn't count as enabled here.
        LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // Opens the system location settings screen and shows a short hint; the provider is
            // checked again for the return value.
            Intent setGPSIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(setGPSIntent);

            // TODO STRING
            Toast.makeText(getActivity(), "Potrebno ukljuciti GPS", Toast.LENGTH_SHORT).show();
        }

        // Consumed only when GPS is off; otherwise the map moves to the user's location.
        return !manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
