/*
 * Lists doctors in a RecyclerView, fetching them as JSON from the server when online and reading a
 * per-language cache when offline. onCreate starts an image-download thread whose listener puts
 * each finished bitmap into its ImageView. After the view is created, the DownloadDoctors task
 * fills doctorsList in the background and, back on the main thread, setupAdapter attaches a
 * DoctorsAdapter once the list is non-empty. Pending image requests are cleared when the view goes
 * away, and the download thread is stopped when the fragment is destroyed.
 */
package rs.veldalin.android.ui.fragments.individual;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

import rs.veldalin.android.VeldalinApplication;
import rs.veldalin.android.R;
import rs.veldalin.android.model.Doctor;
import rs.veldalin.android.ui.adapters.individual.DoctorsAdapter;
import rs.veldalin.android.utils.misc.L;
import rs.veldalin.android.utils.net.AsyncImageDownloader;

/**
 * Fragment that shows some info for all doctors, data is downloaded from the server
 * or loaded from cache when offline.
 */
public class DoctorsFragment extends Fragment {

    private RecyclerView recyclerView;
    private Toolbar toolbar;
    /**
     * Replaced as a whole by the background task rather than edited in place; it starts empty, so
     * no adapter is set until data arrives.
     */
    private ArrayList<Doctor> doctorsList;
    private AsyncImageDownloader asyncImageDownloader; //Download images separate thread, asynchronously

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        doctorsList = new ArrayList<>();

        //Initialize object that downloads images in background thread, asynchronous image download
        asyncImageDownloader = new AsyncImageDownloader(new Handler());
        asyncImageDownloader.setListener(new AsyncImageDownloader.Listener() {
            @Override
            public void onImageDownloaded(Bitmap bitmap, ImageView imageView) {
                // The ImageView may be null, in which case the bitmap is dropped.
                if (imageView != null){
                    imageView.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
                }
            }
        });

        //blocks the UI until it's initialized
        asyncImageDownloader.start();
        asyncImageDownloader.getLooper();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_doctors, container, false);

        //Set Toolbar(ActionBar)
        toolbar = view.findViewById(R.id.toolbar);
        // English is the tested case here, so any other language gets the Serbian title.
        if(VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_ENGLISH){
            toolbar.setTitle(R.string.title_doctors);
        } else {
            toolbar.setTitle(R.string.title_doctors_sr);
        }

        recyclerView = view.findViewById(R.id.fragment_doctors_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        // On first creation the list is empty and this does nothing; when the view is re-created
        // after a download, the kept list is shown at once.
        setupAdapter();

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // A fresh download starts every time the view is created, even if doctorsList already
        // holds data.
        new DownloadDoctors().execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the queue is cleared here because the thread must survive until onDestroy, since
        // the fragment may create a new view and request images again.
        asyncImageDownloader.clearQueue();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        asyncImageDownloader.quit();
    }

    private void setupAdapter(){
        // getActivity can be null if the task finishes after the fragment is detached, and an
        // empty list leaves the RecyclerView without an adapter.
        if(recyclerView != null && doctorsList != null && doctorsList.size() != 0 && getActivity() != null){
            recyclerView.setAdapter(new DoctorsAdapter(getActivity(), doctorsList, asyncImageDownloader));
        }
    }

    //Downloads all necessary info for all doctors listed or reads from cache if offline
    private class DownloadDoctors extends AsyncTask<Void, Void, Void> {

        /**
         * The result travels through doctorsList, not the return value; AsyncTask makes writes
         * from doInBackground visible to onPostExecute.
         */
        @Override
        protected Void doInBackground(Void... params) {

            // Offline, the list comes from the cache key for the current language; nothing is
            // downloaded or re-cached.
            if (!VeldalinApplication.connectionsManager.isInternetConnected()) { //load from cache
                if(VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_ENGLISH){
                    doctorsList = VeldalinApplication.doctorsCache.loadDoctors("english_doctors");
                } else {
                    doctorsList = VeldalinApplication.doctorsCache.loadDoctors("serbian_doctors");
                }
            } else { //downloading from server
                try {
                    //Creating url from which to download the string, different for different languages
                    URL url;
                    // Here Serbian is the tested case and English the fallback, the opposite of
                    // the title and cache-key checks.
                    if(VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_SERBIAN){
                        url = new URL("http://www.doctors-portal.example/appServices.php?func=getAllDoctors&lang=sr");
                    } else {
                        url = new URL("http://www.doctors-portal.example/appServices.php?func=getAllDoctors&lang=en");
                    }

                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                    //Setting up request method, and all necessary headers of request
                    connection.setRequestMethod("GET");
                    connection.setRequestProperty("Accept", "application/json");
                    connection.setRequestProperty("Content-Type", "application/json");

                    // This call sends the request; a network failure throws here and is handled by
                    // the catch below.
                    int responseCode = connection.getResponseCode();
                    L.e("Download doctors response code: " + responseCode);

                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        //getting data from input stream and writing it to baos
                        InputStream is = connection.getInputStream();
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        byte[] byteBuffer = new byte[1024];
                        byte[] byteData = null;
                        int nLength = 0;
                        // Copies the body in chunks of up to 1024 bytes until read returns -1 at
                        // end of stream.
                        while ((nLength = is.read(byteBuffer, 0, byteBuffer.length)) != -1) {
                            baos.write(byteBuffer, 0, nLength);
                        }

                        //Response is stored in byteData and converted to String
                        byteData = baos.toByteArray();
                        // Decodes with the platform default charset, which on Android is UTF-8.
                        String response = new String(byteData);
                        is.close();
                        L.e("Download doctors response:" + response);

                        //Creating json object out of string response
                        JSONObject allDoctorsJson = new JSONObject(response);
                        ArrayList<Doctor> doctors = new ArrayList<>();
                        Iterator<String> iterator = allDoctorsJson.keys();
                        while (iterator.hasNext()){
                            String key = iterator.next();
                            JSONObject doctorAllJson = allDoctorsJson.getJSONObject(key);
                            // getString throws JSONException when NAME, BIOGRAPHY, LOCATION,
                            // FUNCTION or IMAGE is missing, which stops the whole parse.
                            String name = doctorAllJson.getString("NAME");
                            String shortDescription = doctorAllJson.getString("BIOGRAPHY");
                            String fullDescription = shortDescription;
                            // Biographies over 200 characters are cut: 250 characters become the
                            // first 200 plus three dots, 203 in all, while exactly 200 stays
                            // whole. The full text is kept in fullDescription.
                            if(shortDescription.length() > 200){
                                shortDescription = shortDescription.substring(0, 200);
                                shortDescription += "...";
                            }
                            //Getting location of doctor
                            String location = doctorAllJson.getString("LOCATION");
                            //Getting function of doctor (Professor, Counsel, ...)
                            String function = doctorAllJson.getString("FUNCTION");

                            String imageUrl = doctorAllJson.getString("IMAGE");

                            //Listing all centers of hearth care in which one doctor is positioned
                            JSONObject centersJSON = doctorAllJson.getJSONObject("CENTERS");
                            List<String> centers = new LinkedList<String>();
                            Iterator<String> centerIterator = centersJSON.keys();
                            while(centerIterator.hasNext()){
                                String centerKey = centerIterator.next();
                                JSONObject singleCenterJson = centersJSON.getJSONObject(centerKey);
                                String centerName = singleCenterJson.getString("NAME");
                                centers.add(centerName);
                            }

                            //If there are more than 3 centers, only the first two are shown
                            List<String> centersInLimitedNumber = centers;
                            if(centers.size() > 3){
                                // For example, 4 centers give 2 shown and 3 give all 3. Copied, as a
                                // subList view does not serialize into the doctors cache.
                                centersInLimitedNumber = new ArrayList<String>(centers.subList(0, 2));
                            }

                            // Each doctor carries both the shortened description and center list
                            // and the full ones.
                            Doctor doctor = new Doctor(name, location, function, shortDescription, centersInLimitedNumber, imageUrl, fullDescription, centers);
                            doctors.add(doctor);
                        }
                        doctorsList = doctors;

                        // The cache is written only after every doctor parsed, so offline loads
                        // get the last complete download for that language key.
                        if(VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_ENGLISH){
                            VeldalinApplication.doctorsCache.cacheDoctors(doctorsList, "english_doctors");
                        } else {
                            VeldalinApplication.doctorsCache.cacheDoctors(doctorsList, "serbian_doctors");
                        }

                    } else {
                        // Non-200 responses only log the error body; doctorsList keeps what it
                        // held.
                        InputStream is = connection.getErrorStream();
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        byte[] byteBuffer = new byte[1024];
                        byte[] byteData = null;
                        int nLength = 0;
                        while ((nLength = is.read(byteBuffer, 0, byteBuffer.length)) != -1) {
                            baos.write(byteBuffer, 0, nLength);
                        }
                        byteData = baos.toByteArray();

                        String res = new String(byteData);
                        is.close();
                        L.e("Download doctors error response:" + res);
                    }

                    connection.disconnect();
                } catch (Exception ce) {
                    // Any network or JSON failure ends parsing. Doctors parsed before it are dropped,
                    // the list keeps what it held, and onPostExecute still runs.
                    L.e(ce.getMessage());
                    ce.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread, where the adapter may be set.
            setupAdapter();
        }
    }
}
