/*
 * Shows an information screen with two links, one for a map and one for a list of doctors, and
 * neither link opens anything while the device is offline. The map link depends on how the user is
 * logged in. Doctor logins switch the hosting PagerActivity to its map page. All other logins
 * start F4. The doctors link always opens DoctorsActivity. A private helper can also fetch every
 * center in a background task, turn each one into a MyMapsMarker and pass the list to
 * MapsActivity.
 */
package rs.veldalin.android.ui.fragments.doctor;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONObject;

import rs.veldalin.android.VeldalinApplication;
import rs.veldalin.android.R;
import rs.veldalin.android.ui.activities.DoctorsActivity;
import rs.veldalin.android.ui.activities.F4;
import rs.veldalin.android.ui.activities.MapsActivity;
import rs.veldalin.android.ui.activities.PagerActivity;
import rs.veldalin.android.utils.maps.MyMapsMarker;
import rs.veldalin.android.utils.misc.L;
import rs.veldalin.android.utils.misc.OnSingleClickListener;
import rs.veldalin.android.utils.net.HttpUtil;

public class AboutFragment extends Fragment {

    /**
     * Holds the markers that launchMap collects before they go to MapsActivity. It is replaced
     * with a fresh list in onCreate and at the start of each launchMap call, so markers from an
     * earlier fetch never build up.
     */
    private ArrayList<MyMapsMarker> mapsMarkers;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mapsMarkers = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);

        TextView mapTextView = view.findViewById(R.id.fragment_informacije_mapTextView);
        TextView doctorsView = view.findViewById(R.id.fragment_informacije_doctors);

        // Only English gets the "doctors" string. Every other language value falls to the
        // "doktori" string.
        if (VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_ENGLISH) {
            doctorsView.setText(R.string.doctors);
        } else {
            doctorsView.setText(R.string.doktori);
        }

        mapTextView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // While offline the listener shows a short toast and returns before any intent is
                // built. The doctors listener below does the same.
                if (!VeldalinApplication.connectionsManager.isInternetConnected()) {
                    Toast.makeText(getActivity(), R.string.connection_required, Toast.LENGTH_SHORT).show();
                    return;
                }
                // This branch casts the host activity to PagerActivity. If a doctor login shows
                // this fragment inside any other activity, the cast throws ClassCastException.
                if (VeldalinApplication.getLoginType() == VeldalinApplication.LOGGED_IN_AS_DOCTOR) {
                    ((PagerActivity) getActivity()).selectMap();
                } else {
                    Intent intent = new Intent(getActivity(), F4.class);
                    startActivity(intent);
                }
            }
        });


        doctorsView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!VeldalinApplication.connectionsManager.isInternetConnected()) {
                    Toast.makeText(getActivity(), R.string.connection_required, Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent(getActivity(), DoctorsActivity.class);
                startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Does the network fetch and parsing in doInBackground. Then, on the UI thread, it starts
     * MapsActivity with whatever markers were collected, even if there are none.
     */
    private void launchMap() {
        mapsMarkers = new ArrayList<>();

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    HttpUtil httpUtil = new HttpUtil();
                    String result = httpUtil.getString("http://www.health-centers.example/appServices.php?func=getAllCenters");

                    // Centers are keyed by consecutive indices "0", "1", ...
                    JSONObject jsonResult = new JSONObject(result);
                    int i = 0;
                    // The response is read by counting up from "0" and stops at the first index
                    // that is missing. For example, keys "0", "1" and "3" give two markers, and
                    // "3" is never read.
                    while (jsonResult.has(String.valueOf(i))) {
                        JSONObject center = jsonResult.getJSONObject(String.valueOf(i));
                        String address = center.getString("ADDRESS");
                        String phone = center.getString("PHONE");
                        String email = center.getString("EMAIL");
                        String manager = center.getString("MANAGER");
                        String name = center.getString("NAME");
                        String city = center.getString("CITY");
                        String image = center.getString("IMAGE");
                        String latitude = center.getString("LATITUDE");
                        String longitude = center.getString("LONGITUDE");

                        MyMapsMarker newMarker = new MyMapsMarker();
                        newMarker.address = address;
                        newMarker.phone = phone;
                        newMarker.email = email;
                        newMarker.manager = manager;
                        newMarker.name = name;
                        newMarker.city = city;
                        newMarker.image = image;
                        newMarker.latitude = latitude;
                        newMarker.longitude = longitude;

                        // JSONObject.getString throws when a key is missing. A center with a
                        // missing field ends the loop through the catch block, and only the
                        // centers before it stay in the list.
                        mapsMarkers.add(newMarker);

                        i++;
                    }

                } catch (Exception e) {
                    // The error is only logged. onPostExecute still runs, so the map opens with a
                    // partial or empty marker list.
                    L.e(e.getMessage());
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                Intent mapIntent = new Intent(getActivity(), MapsActivity.class);
                // The ArrayList goes in as a Serializable extra under "extra_markers".
                // MapsActivity has to read that same key.
                mapIntent.putExtra("extra_markers", mapsMarkers);
                startActivity(mapIntent);
            }
        }.execute();
    }
}
