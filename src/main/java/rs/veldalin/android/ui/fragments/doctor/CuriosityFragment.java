/*
 * Shows a vertical list of curiosity items. The list comes from the web service when a connection
 * is available, and from a per-language cache when it is not. onCreate creates the list and an
 * image downloader; onCreateView wires the RecyclerView; onViewCreated starts DownloadCuriosities.
 * Its background step replaces the shared curiosityItems field, and its main-thread completion
 * calls setupAdapter. setupAdapter attaches a CuriositiesAdapter only when a view, a non-empty
 * list and an activity all exist.
 */
package rs.veldalin.android.ui.fragments.doctor;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

import rs.veldalin.android.VeldalinApplication;
import rs.veldalin.android.R;
import rs.veldalin.android.model.CuriosityItem;
import rs.veldalin.android.ui.adapters.doctor.CuriositiesAdapter;
import rs.veldalin.android.utils.misc.L;
import rs.veldalin.android.utils.net.AsyncImageDownloader;

public class CuriosityFragment extends Fragment {

    /**
     * Written by the background task and read by setupAdapter on the main thread. It starts empty,
     * so the first setupAdapter call from onCreateView does nothing.
     */
    private ArrayList<CuriosityItem> curiosityItems;
    private RecyclerView recyclerView;
    /**
     * Created in onCreate rather than onCreateView, so one downloader outlives view recreation and
     * is handed to every adapter this fragment builds.
     */
    private AsyncImageDownloader asyncImageDownloader;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        curiosityItems = new ArrayList<>();
        // new Handler() with no argument binds to the looper of the calling thread, which for
        // onCreate is the main thread.
        asyncImageDownloader = new AsyncImageDownloader(new Handler());
        asyncImageDownloader.setListener(new AsyncImageDownloader.Listener() {
            @Override
            public void onImageDownloaded(Bitmap bitmap, ImageView imageView) {
                if (imageView != null) {
                    imageView.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
                }
            }
        });
        asyncImageDownloader.start();
        asyncImageDownloader.getLooper();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_curiosity, container, false);
        recyclerView = view.findViewById(R.id.fragment_curiosity_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // When the view is recreated after data was already loaded, this reattaches the existing
        // items without waiting for the new download.
        setupAdapter();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // A new download starts each time a view is created, so returning to this fragment fetches
        // the list again.
        new DownloadCuriosities().execute();
    }

    private class DownloadCuriosities extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Offline path: the cached list for the current language replaces curiosityItems.
            // English reads "english_curiosities" and any other language reads
            // "serbian_curiosities". A null result is tolerated because setupAdapter checks for
            // null.
            if (!VeldalinApplication.connectionsManager.isInternetConnected()) {
                if (VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_ENGLISH) {
                    curiosityItems = VeldalinApplication.curiosityCache.loadCuriosities("english_curiosities");
                } else {
                    curiosityItems = VeldalinApplication.curiosityCache.loadCuriosities("serbian_curiosities");
                }
            } else {
                try {
                    URL url = null;
                    if (VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_SERBIAN) {
                        url = new URL("http://www.app-backend.example/appServices.php?func=getAllFacts&lang=sr");
                    } else {
                        url = new URL("http://www.app-backend.example/appServices.php?func=getAllFacts&lang=en");
                    }
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                    connection.setRequestMethod("GET");
                    connection.setRequestProperty("Accept", "application/json");
                    connection.setRequestProperty("Content-Type", "application/json");

                    // Only 200 counts as success; any other code sends control to the error-stream
                    // branch.
                    int code = connection.getResponseCode();
                    L.e("Download curiosities response code: " + code);

                    if (code == 200) {

                        InputStream is = connection.getInputStream();
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        byte[] byteBuffer = new byte[1024];
                        byte[] byteData = null;
                        int nb;
                        while ((nb = is.read(byteBuffer, 0, byteBuffer.length)) != -1) {
                            baos.write(byteBuffer, 0, nb);
                        }
                        byteData = baos.toByteArray();
                        String response = new String(byteData);
                        is.close();
                        L.e("Download curiosities response:" + response);

                        // Items are keyed by consecutive indices "0", "1", ...
                        JSONObject responseObject = new JSONObject(response);
                        // Items go into a local list and are assigned to curiosityItems only after
                        // every entry has parsed. A JSON error part way therefore leaves the
                        // previous list in place.
                        ArrayList<CuriosityItem> downloaded = new ArrayList<>();
                        int i = 0;
                        // Parsing stops at the first missing index: with keys "0", "1" and "3",
                        // only two items are read.
                        while (responseObject.has(String.valueOf(i))) {
                            JSONObject object = responseObject.getJSONObject(String.valueOf(i));

                            String title = object.getString("TITLE");
                            String intro = object.getString("INTRO");
                            // Intros longer than 200 characters keep their first 200 and get "..."
                            // appended, so a 250-character intro becomes 203 characters.
                            if (intro.length() > 200) {
                                intro = intro.substring(0, 200);
                                intro = intro + "...";
                            }
                            String text = object.getString("TEXT");
                            String date = object.getString("DATE");

                            JSONObject imagesJson = object.getJSONObject("IMAGES");
                            int x = 0;
                            ArrayList<String> images = new ArrayList<>();
                            // Image URLs use the same consecutive-index keys; an empty IMAGES
                            // object yields an empty list.
                            while (imagesJson.has(String.valueOf(x))) {
                                String imageUrl = imagesJson.getString(String.valueOf(x));
                                images.add(imageUrl);
                                x++;
                            }

                            CuriosityItem curiosityItem = new CuriosityItem(title, date, text, intro, images);
                            downloaded.add(curiosityItem);
                            i++;

                        }
                        curiosityItems = downloaded;

                        // The cache is written only after a 200 response has parsed completely,
                        // under the same language key the offline path reads.
                        if (VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_ENGLISH) {
                            VeldalinApplication.curiosityCache.cacheCuriosities(curiosityItems, "english_curiosities");
                        } else {
                            VeldalinApplication.curiosityCache.cacheCuriosities(curiosityItems, "serbian_curiosities");
                        }

                    } else {
                        // The error body is read only for logging; curiosityItems keeps whatever
                        // it held before.
                        InputStream is = connection.getErrorStream();
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        byte[] byteBuffer = new byte[1024];
                        byte[] byteData = null;
                        int nb;
                        while ((nb = is.read(byteBuffer, 0, byteBuffer.length)) != -1) {
                            baos.write(byteBuffer, 0, nb);
                        }
                        byteData = baos.toByteArray();
                        String response = new String(byteData);
                        is.close();
                        L.e("Download curiosities error response:" + response);
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    L.e(e.getMessage());
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            setupAdapter();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Queued image requests are cleared together with the view their rows belong to, while the
        // downloader itself is kept for the next view.
        asyncImageDownloader.clearQueue();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Quit only when the fragment itself is destroyed, matching its creation in onCreate.
        asyncImageDownloader.quit();
    }

    private void setupAdapter() {
        // recyclerView is null before onCreateView runs. getActivity() is null once the fragment
        // is detached, for example when the download finishes after the user has left.
        if (recyclerView != null && curiosityItems != null && curiosityItems.size() != 0) {
            if (getActivity() != null) {
                recyclerView.setAdapter(new CuriositiesAdapter(getActivity(), curiosityItems, asyncImageDownloader));
            }
        }
    }
}
