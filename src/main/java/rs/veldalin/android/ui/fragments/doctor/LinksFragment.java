/*
 * Lists link entries for the current language in a vertical RecyclerView. The entries are
 * refreshed from the backend when online and read from the last cached copy when offline. onCreate
 * creates and starts a private AsyncImageDownloader whose listener fills ImageViews. onViewCreated
 * runs DownloadLinks, whose background step fills linkItems and whose onPostExecute calls
 * setupAdapter on the main thread. setupAdapter is also called from onCreateView and attaches an
 * adapter only when there is a view and a non-empty list.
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
import rs.veldalin.android.model.LinkItem;
import rs.veldalin.android.ui.adapters.doctor.LinksAdapter;
import rs.veldalin.android.utils.misc.L;
import rs.veldalin.android.utils.net.AsyncImageDownloader;

public class LinksFragment extends Fragment {
    /**
     * Starts empty in onCreate and is replaced as a whole by DownloadLinks, either with the cached
     * list or with a freshly parsed one.
     */
    private ArrayList<LinkItem> linkItems;

    private RecyclerView recyclerView;

    private AsyncImageDownloader asyncImageDownloader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        linkItems = new ArrayList<>();

        asyncImageDownloader = new AsyncImageDownloader(new Handler());
        asyncImageDownloader.setListener(new AsyncImageDownloader.Listener() {
            @Override
            public void onImageDownloaded(Bitmap bitmap, ImageView imageView) {
                if (imageView != null) {
                    imageView.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
                }
            }
        });
        // Started here, before any adapter can queue requests on it, since adapters are only
        // created later through setupAdapter.
        asyncImageDownloader.start();
        asyncImageDownloader.getLooper();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_links, container, false);

        recyclerView = view.findViewById(R.id.fragment_links_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // On first creation linkItems is still the empty list, so this does nothing. It matters
        // when the view is rebuilt after data has already loaded.
        setupAdapter();

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // A new download starts every time the view is created, including when the view is
        // recreated from the back stack.
        DownloadLinks downloadLinks = new DownloadLinks();
        downloadLinks.execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        asyncImageDownloader.clearQueue();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        asyncImageDownloader.quit();
    }

    private class DownloadLinks extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Offline, the list comes from linksCache under a per-language key, the same key the
            // online branch writes after a successful parse.
            if (!VeldalinApplication.connectionsManager.isInternetConnected()) {
                if (VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_ENGLISH) {
                    linkItems = VeldalinApplication.linksCache.loadLinks("english_links");
                } else {
                    linkItems = VeldalinApplication.linksCache.loadLinks("serbian_links");
                }
            } else {
                try {
                    URL url;

                    if (VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_SERBIAN) {
                        url = new URL("http://www.app-backend.example/appServices.php?func=getAllLinks&lang=sr");
                    } else {
                        url = new URL("http://www.app-backend.example/appServices.php?func=getAllLinks&lang=en");
                    }

                    HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                    httpURLConnection.setRequestMethod("GET");
                    httpURLConnection.setRequestProperty("Accept", "application/json");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");

                    // getResponseCode sends the request. Only 200 is parsed; for any other code
                    // the error body is read and logged, and linkItems is left unchanged.
                    int responseCode = httpURLConnection.getResponseCode();
                    L.e("Download links response code: " + responseCode);
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        InputStream in = httpURLConnection.getInputStream();

                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int bytesRead;
                        // Reads the body in chunks of up to 1024 bytes until read returns -1. The
                        // bytes are then decoded with the platform default charset.
                        while ((bytesRead = in.read(buffer, 0, buffer.length)) != -1) {
                            byteArrayOutputStream.write(buffer, 0, bytesRead);
                        }
                        String response = new String(byteArrayOutputStream.toByteArray());
                        in.close();
                        L.e("Download links response:" + response);

                        JSONObject responseJSONObject = new JSONObject(response);
                        ArrayList<LinkItem> links = new ArrayList<>();
                        int i = 0;
                        // Entries are keyed "0", "1", "2" and so on, and the loop stops at the
                        // first missing index. For example, keys 0, 1 and 3 yield two items, and a
                        // response without key 0 yields an empty list.
                        while (responseJSONObject.has(String.valueOf(i))) {
                            JSONObject infoJSONObject = responseJSONObject.getJSONObject(String.valueOf(i));

                            String title = infoJSONObject.getString("TITLE");
                            String intro = infoJSONObject.getString("INTRO");
                            // Example: a 250-character intro becomes its first 200 characters plus
                            // "...", 203 in all. An intro of exactly 200 characters is kept as is.
                            if (intro.length() > 200) { // ok append "..." at the end of the intro if it gets too long
                                intro = intro.substring(0, 200);
                                intro += "...";
                            }
                            String txt = infoJSONObject.getString("TEXT");
                            String date = infoJSONObject.getString("DATE");
                            // json object containing the image urls
                            JSONObject images = infoJSONObject.getJSONObject("IMAGES");
                            int imageIndex = 0;
                            ArrayList<String> imageUrls = new ArrayList<>();
                            // Image URLs use the same consecutive-index scheme, so the list ends
                            // at the first gap.
                            while (images.has(String.valueOf(imageIndex))) {
                                String imageUrl = images.getString(String.valueOf(imageIndex));
                                imageUrls.add(imageUrl);
                                imageIndex++;
                            }
                            LinkItem li = new LinkItem(title, date, txt, intro, imageUrls);
                            links.add(li);
                            i++;
                        }
                        // linkItems is replaced only after every entry has parsed. A JSON error
                        // midway jumps to the catch below, which keeps the previous list and
                        // caches nothing.
                        linkItems = links;

                        if (VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_ENGLISH) {
                            VeldalinApplication.linksCache.cacheLinks(linkItems, "english_links");
                        } else {
                            VeldalinApplication.linksCache.cacheLinks(linkItems, "serbian_links");
                        }
                    } else { // there were problems
                        InputStream in = httpURLConnection.getErrorStream();
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int bytesRead;
                        while ((bytesRead = in.read(buffer, 0, buffer.length)) != -1) {
                            byteArrayOutputStream.write(buffer, 0, bytesRead);
                        }
                        String response = new String(byteArrayOutputStream.toByteArray());
                        in.close();
                        L.e("Download links error response:" + response);
                    }
                    httpURLConnection.disconnect();
                } catch (Exception e) {
                    L.e(e.getMessage());
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread after doInBackground, so touching the RecyclerView here is
            // allowed.
            setupAdapter();
        }
    }

    private void setupAdapter() {
        // All four checks must pass. A null or empty list, a missing view or a detached fragment
        // leaves the current adapter in place.
        if (recyclerView != null && linkItems != null && linkItems.size() != 0 && getActivity() != null) {
            recyclerView.setAdapter(new LinksAdapter(getActivity(), linkItems, asyncImageDownloader));
        }
    }
}
