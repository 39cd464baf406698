/*
 * Shows two text sections, models of cooperation and membership, and each section is loaded by its
 * own AsyncTask. When online, a task sends a GET request for the current language, reads TITLE and
 * TEXT from the JSON reply, stores them in shared fields and saves them to a cache under a key
 * chosen by language. When offline, a task reads that cache instead, and shows a toast if nothing
 * was cached. The string fields are written on the background thread and read in onPostExecute.
 * onPostExecute passes each string through ConvertUtil.linebreakToBr and then renders it with
 * Html.fromHtml.
 */
package rs.veldalin.android.ui.fragments.doctor;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import rs.veldalin.android.VeldalinApplication;
import rs.veldalin.android.R;
import rs.veldalin.android.model.MembershipItem;
import rs.veldalin.android.model.ModelsItem;
import rs.veldalin.android.utils.misc.ConvertUtil;
import rs.veldalin.android.utils.misc.FontUtil;
import rs.veldalin.android.utils.misc.L;
import rs.veldalin.android.utils.misc.OnSingleClickListener;

public class CooperationFragment extends Fragment {

    private TextView backIcon, title, titlemodel, text, tvtitleMembership, tvtextMembership;
    /**
     * Written by the download tasks and read both by their onPostExecute and by onCreateView. When
     * the view is first created these fields are still null, which TextView shows as empty text.
     */
    private String titleContent, titleMembership;
    private String textContent, textMembership;
    /**
     * Both items get replaced by the cache lookup result when offline, and that result can be
     * null. For that reason the online branch checks for null before writing into them.
     */
    private ModelsItem modelsItem = new ModelsItem();
    private MembershipItem membershipItem = new MembershipItem();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cooperation, container, false);

        backIcon = view.findViewById(R.id.fragment_cooperation_backIcon);
        title = view.findViewById(R.id.fragment_cooperation_title);
        titlemodel = view.findViewById(R.id.fragment_cooperation_titlemodel);
        text = view.findViewById(R.id.fragment_cooperation_text);
        tvtitleMembership= view.findViewById(R.id.fragment_cooperation_titlemembership);
        tvtextMembership= view.findViewById(R.id.fragment_cooperation_textmembership);

        // Only Serbian changes the section title. Any other language keeps the title from the
        // layout.
        if (VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_SERBIAN) {
            title.setText(R.string.models_of_cooperation_sr);
        }

        setupBackIcon();

        // This fills the views with any values the fields already hold, for example when the view
        // is rebuilt. The downloads started below overwrite them later.
        text.setText(textContent);
        titlemodel.setText(titleContent);
        tvtextMembership.setText(textMembership);
        tvtitleMembership.setText(titleMembership);

        // The two tasks run separately, and each one updates only its own title and text views, so
        // neither depends on the other finishing first.
        new DownloadModels().execute();
        new DownloadMembership().execute();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void setupBackIcon() {
        backIcon.setTypeface(FontUtil.getFontAwesomeTypeface(getActivity()));
        backIcon.setText(FontUtil.FontAwesomeConstants.BARS);

        backIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                getActivity().finish();
            }
        });
    }

    private class DownloadModels extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            if (!VeldalinApplication.connectionsManager.isInternetConnected()) {
                // Offline: fall back to the cached content for the current language
                if (VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_ENGLISH) {
                    modelsItem = VeldalinApplication.modelsCache.loadModels("english_models");
                } else {
                    modelsItem = VeldalinApplication.modelsCache.loadModels("serbian_models");
                }

                // A null result means no copy is cached. doInBackground is off the main thread, so
                // the toast is posted with runOnUiThread. The text fields keep their previous
                // values.
                if (modelsItem == null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), R.string.connection_required, Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    textContent = modelsItem.text;
                    titleContent = modelsItem.title;
                }
            } else {
                try {
                    URL url;
                    // Serbian sends lang=sr. Every other language sends lang=en.
                    if (VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_SERBIAN){
                        url = new URL("http://www.health-centers.example/appServices.php?func=getModelsOfCooperation&lang=sr");
                    }
                    else {
                        url = new URL("http://www.health-centers.example/appServices.php?func=getModelsOfCooperation&lang=en");
                    }

                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Accept", "application/json");
                    conn.setRequestProperty("Content-Type", "application/json");

                    // getResponseCode sends the request and waits for the status.
                    int code = conn.getResponseCode();
                    L.e("Download news response code: " + code);
                    // Only status 200 is parsed. For any other status the error stream is read and
                    // logged, and the fields and cache stay as they were.
                    if (code == 200) {
                        InputStream is = conn.getInputStream();

                        ByteArrayOutputStream result = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int length;
                        // Reads in 1024-byte chunks until read returns -1. The String constructor
                        // then decodes the bytes with the platform default charset.
                        while ((length = is.read(buffer, 0, buffer.length)) != -1) {
                            result.write(buffer, 0, length);
                        }
                        String stringResponse = new String(result.toByteArray());
                        is.close();
                        L.e("Download models response:" + stringResponse);

                        // If TITLE is present but TEXT is missing, getString throws after
                        // titleContent has already changed. The title then updates while the text
                        // keeps its old value, and nothing is cached.
                        JSONObject response = new JSONObject(stringResponse);
                        titleContent = response.getString("TITLE");
                        textContent = response.getString("TEXT");

                        L.e("SADRZAJ"+textContent);

                        // The item can be null here if an earlier offline run in this instance
                        // found nothing in the cache.
                        if (modelsItem == null) {
                            modelsItem = new ModelsItem();
                        }
                        modelsItem.text = textContent;
                        modelsItem.title = titleContent;

                        // The cache is only written after both fields have parsed, so a later
                        // offline run sees the most recent complete reply.
                        if (VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_ENGLISH) {
                            VeldalinApplication.modelsCache.cacheModels(modelsItem, "english_models");
                        } else {
                            VeldalinApplication.modelsCache.cacheModels(modelsItem, "serbian_models");
                        }
                    } else {
                        InputStream is = conn.getErrorStream();

                        ByteArrayOutputStream result = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int length;
                        while ((length = is.read(buffer, 0, buffer.length)) != -1) {
                            result.write(buffer, 0, length);
                        }
                        String stringResponse = new String(result.toByteArray());
                        is.close();
                        L.e("Download model error response:" + stringResponse);
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    L.e(e.getMessage());
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Each string goes through ConvertUtil.linebreakToBr before Html.fromHtml parses it,
            // so the tags in the server text are rendered as formatting.
            text.setText(Html.fromHtml(ConvertUtil.linebreakToBr(textContent)));
            titlemodel.setText(Html.fromHtml(ConvertUtil.linebreakToBr(titleContent)));
        }
    }

    /**
     * Follows the same offline-cache and online-fetch flow as DownloadModels. It uses the
     * membership cache and its own language keys, and writes to textMembership and
     * titleMembership.
     */
    private class DownloadMembership extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            if (!VeldalinApplication.connectionsManager.isInternetConnected()) {
                // Offline: fall back to the cached content for the current language
                if (VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_ENGLISH) {
                    membershipItem = VeldalinApplication.membershipCache.loadMembership("english_membership");
                } else {
                    membershipItem = VeldalinApplication.membershipCache.loadMembership("serbian_membership");
                }

                // With no cached membership, the toast is shown on the UI thread and the
                // membership fields keep their previous values.
                if (membershipItem == null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), R.string.connection_required, Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    textMembership = membershipItem.textMembership;
                    titleMembership = membershipItem.titleMembership;
                }
            } else {
                try {
                    URL url;
                    if (VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_SERBIAN){
                        url = new URL("http://www.health-centers.example/appServices.php?func=getMembership&lang=sr");
                    }
                    else {
                        url = new URL("http://www.health-centers.example/appServices.php?func=getMembership&lang=en");
                    }

                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Accept", "application/json");
                    conn.setRequestProperty("Content-Type", "application/json");

                    int code = conn.getResponseCode();
                    L.e("Download membership response code: " + code);
                    // Only a 200 reply is parsed and cached. Any other status has its error body
                    // logged and changes nothing.
                    if (code == 200) {
                        InputStream is = conn.getInputStream();

                        ByteArrayOutputStream result = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int length;
                        while ((length = is.read(buffer, 0, buffer.length)) != -1) {
                            result.write(buffer, 0, length);
                        }
                        String stringResponse = new String(result.toByteArray());
                        is.close();
                        L.e("Download membership response:" + stringResponse);

                        JSONObject response = new JSONObject(stringResponse);
                        // Same as above: if TITLE parses but TEXT is missing, only titleMembership
                        // changes before the exception.
                        titleMembership = response.getString("TITLE");
                        textMembership = response.getString("TEXT");

                        L.e("SADRZAJ"+textMembership);

                        if (membershipItem == null) {
                            membershipItem = new MembershipItem();
                        }
                        membershipItem.textMembership = textMembership;
                        membershipItem.titleMembership = titleMembership;

                        // The cache key is "english_membership" for English and
                        // "serbian_membership" for every other language, which matches the offline
                        // lookup above.
                        if (VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_ENGLISH) {
                            VeldalinApplication.membershipCache.cacheMembership(membershipItem, "english_membership");
                        } else {
                            VeldalinApplication.membershipCache.cacheMembership(membershipItem, "serbian_membership");
                        }
                    } else {
                        InputStream is = conn.getErrorStream();

                        ByteArrayOutputStream result = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int length;
                        while ((length = is.read(buffer, 0, buffer.length)) != -1) {
                            result.write(buffer, 0, length);
                        }
                        String stringResponse = new String(result.toByteArray());
                        is.close();
                        L.e("Download model error response:" + stringResponse);
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    L.e(e.getMessage());
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The membership views get the same line-break conversion and HTML rendering as the
            // models section.
            tvtextMembership.setText(Html.fromHtml(ConvertUtil.linebreakToBr(textMembership)));
            tvtitleMembership.setText(Html.fromHtml(ConvertUtil.linebreakToBr(titleMembership)));
        }
    }
}
