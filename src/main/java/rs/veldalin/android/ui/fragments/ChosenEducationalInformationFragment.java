/*
 * Shows one category of educational entries in a list, choosing the category from an integer type
 * passed in the fragment arguments. onCreate reads the type and starts loading at once. When
 * online, a background task downloads JSON for that category in the current language, parses it,
 * writes it to a per-category cache file and then attaches the adapter. When offline, the cached
 * list is read synchronously into the same field. onCreateView also tries to attach the adapter,
 * which works in the offline case because onCreate runs first and has already filled the list.
 */
package rs.veldalin.android.ui.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.ArrayList;

import rs.veldalin.android.VeldalinApplication;
import rs.veldalin.android.R;
import rs.veldalin.android.model.EduInfo;
import rs.veldalin.android.model.EducationalInformationItems;
import rs.veldalin.android.ui.activities.ChosenEducationalInformationActivity;
import rs.veldalin.android.ui.adapters.ChosenEducationalInformationAdapter;
import rs.veldalin.android.utils.misc.L;
import rs.veldalin.android.utils.net.EduInfoParser;
import rs.veldalin.android.utils.net.HttpUtil;

public class ChosenEducationalInformationFragment extends Fragment {
    /**
     * Argument key under which getInstance stores the category type and onCreate reads it back.
     */
    private static final String EXTRA_EDU_TYPE = "extra_edu_type";

    private RecyclerView recyclerView;
    private Toolbar toolbar;

    /**
     * Holds -1 until onCreate copies the type from the arguments.
     */
    private int eduType = -1;
    /**
     * Stays null until a download or cache read fills it; setupAdapter treats null as nothing to
     * show yet.
     */
    private ArrayList<EduInfo> items;

    /**
     * Puts the type in the fragment arguments rather than a constructor, so the value survives
     * when the system re-creates the fragment.
     */
    public static Fragment getInstance(int eduType) {
        final Bundle args = new Bundle();
        args.putInt(EXTRA_EDU_TYPE, eduType);

        final ChosenEducationalInformationFragment fragment = new ChosenEducationalInformationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getInt without a default returns 0 when the key is absent, so the -1 check below only
        // reports a type that was passed in as -1.
        eduType = getArguments().getInt(EXTRA_EDU_TYPE);
        if (eduType == -1) {
            L.e(this.getClass().getSimpleName() + ": EDU_TYPE INVALID VALUE");
        }

        // Loading starts here, before any view exists; the view code later picks up whatever this
        // has already put into items.
        downloadData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_chosen_educational_information, container, false);
        recyclerView = v.findViewById(R.id.fragment_chosen_educational_information_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        toolbar = v.findViewById(R.id.toolbar);
        
        // Toolbar and adapter setup run only after both views are found, since each writes into
        // them.
        setupToolbar();
        setupAdapter();

        return v;
    }

    private void downloadData() {
        String url = "";
        String cacheFile = "";

        // Every case follows the same pattern: a category-specific service function goes in the
        // query string, and English adds lang=en and an _en cache name, while any other language
        // adds no lang parameter and uses an _sr cache name. For example, the food type in English
        // requests getFoodEducationInf with lang=en and caches to food_info_en.
        switch (eduType) {
            case ChosenEducationalInformationActivity.EDU_TYPE_FOOD:
                url = "http://www.healthcenters.example/appServices.php?func=getFoodEducationInf";
                if (VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_ENGLISH) {
                    url += "&lang=en";
                    cacheFile = "food_info_en";
                } else {
                    cacheFile = "food_info_sr";
                }

                // Connectivity is checked once per call; when offline, no request is made and the
                // list comes only from what an earlier successful download cached under the same
                // name.
                if (VeldalinApplication.connectionsManager.isInternetConnected()) {
                    new DownloadDataTask().execute(url, cacheFile);
                } else {
                    items  = VeldalinApplication.eduInfoCache.loadInfo(cacheFile);
                }
                break;
            case ChosenEducationalInformationActivity.EDU_TYPE_EXERCISE:
                url = "http://www.healthcenters.example/appServices.php?func=getTrainingEducationInf";
                if (VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_ENGLISH) {
                    url += "&lang=en";
                    cacheFile = "exercise_info_en";
                } else {
                    cacheFile = "exercise_info_sr";
                }

                if (VeldalinApplication.connectionsManager.isInternetConnected()) {
                    new DownloadDataTask().execute(url, cacheFile);
                } else {
                    items  = VeldalinApplication.eduInfoCache.loadInfo(cacheFile);
                }

                break;
            case ChosenEducationalInformationActivity.EDU_TYPE_SMOKING:
                url = "http://www.healthcenters.example/appServices.php?func=getSmokingEducationInf";
                if (VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_ENGLISH) {
                    url += "&lang=en";
                    cacheFile = "smoking_info_en";
                } else {
                    cacheFile = "smoking_info_sr";
                }

                if (VeldalinApplication.connectionsManager.isInternetConnected()) {
                    new DownloadDataTask().execute(url, cacheFile);
                } else {
                    items  = VeldalinApplication.eduInfoCache.loadInfo(cacheFile);
                }

                break;
            case ChosenEducationalInformationActivity.EDU_TYPE_ANTISTRESS:
                url = "http://www.healthcenters.example/appServices.php?func=getAntiStressEducationInf";
                if (VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_ENGLISH) {
                    url += "&lang=en";
                    cacheFile = "anti_stress_info_en";
                } else {
                    cacheFile = "anti_stress_info_sr";
                }

                if (VeldalinApplication.connectionsManager.isInternetConnected()) {
                    new DownloadDataTask().execute(url, cacheFile);
                } else {
                    items  = VeldalinApplication.eduInfoCache.loadInfo(cacheFile);
                }

                break;
            case ChosenEducationalInformationActivity.EDU_TYPE_REHAB:
                url = "http://www.healthcenters.example/appServices.php?func=getRehabilitationEducationInf";
                if (VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_ENGLISH) {
                    url += "&lang=en";
                    cacheFile = "rehab_info_en";
                } else {
                    cacheFile = "rehab_info_sr";
                }

                if (VeldalinApplication.connectionsManager.isInternetConnected()) {
                    new DownloadDataTask().execute(url, cacheFile);
                } else {
                    items  = VeldalinApplication.eduInfoCache.loadInfo(cacheFile);
                }

                break;
            case ChosenEducationalInformationActivity.EDU_TYPE_WELLNES:
                url = "http://www.healthcenters.example/appServices.php?func=getWelnessEducationInf";
                if (VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_ENGLISH) {
                    url += "&lang=en";
                    cacheFile = "wellness_info_en";
                } else {
                    cacheFile = "wellness_info_sr";
                }

                if (VeldalinApplication.connectionsManager.isInternetConnected()) {
                    new DownloadDataTask().execute(url, cacheFile);
                } else {
                    items  = VeldalinApplication.eduInfoCache.loadInfo(cacheFile);
                }

                break;

            case ChosenEducationalInformationActivity.EDU_TYPE_CALCULATE:
                url = "http://www.healthcenters.example/appServices.php?func=getCalculateEducationInf";
                if (VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_ENGLISH) {
                    url += "&lang=en";
                    cacheFile = "calculate_info_en";
                } else {
                    cacheFile = "calculate_info_sr";
                }

                if (VeldalinApplication.connectionsManager.isInternetConnected()) {
                    new DownloadDataTask().execute(url, cacheFile);
                } else {
                    items  = VeldalinApplication.eduInfoCache.loadInfo(cacheFile);
                }

                break;
            case ChosenEducationalInformationActivity.EDU_TYPE_GEAR:
                url = "http://www.healthcenters.example/appServices.php?func=getEquipmentEducationInf";
                if (VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_ENGLISH) {
                    url += "&lang=en";
                    cacheFile = "equipment_info_en";
                } else {
                    cacheFile = "equipment_info_sr";
                }

                if (VeldalinApplication.connectionsManager.isInternetConnected()) {
                    new DownloadDataTask().execute(url, cacheFile);
                } else {
                    items  = VeldalinApplication.eduInfoCache.loadInfo(cacheFile);
                }

                break;
            case ChosenEducationalInformationActivity.EDU_TYPE_ADVICE:
                url = "http://www.healthcenters.example/appServices.php?func=getAdviceEducationInf";
                if (VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_ENGLISH) {
                    url += "&lang=en";
                    cacheFile = "advice_info_en";
                } else {
                    cacheFile = "advice_info_sr";
                }

                if (VeldalinApplication.connectionsManager.isInternetConnected()) {
                    new DownloadDataTask().execute(url, cacheFile);
                } else {
                    items  = VeldalinApplication.eduInfoCache.loadInfo(cacheFile);
                }

                break;
            case ChosenEducationalInformationActivity.EDU_TYPE_FAQ:
                url = "http://www.healthcenters.example/appServices.php?func=getFaqEducationInf";
                if (VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_ENGLISH) {
                    url += "&lang=en";
                    cacheFile = "faq_info_en";
                } else {
                    cacheFile = "faq_info_sr";
                }

                if (VeldalinApplication.connectionsManager.isInternetConnected()) {
                    new DownloadDataTask().execute(url, cacheFile);
                } else {
                    items  = VeldalinApplication.eduInfoCache.loadInfo(cacheFile);
                }

                break;
            // An unknown type leaves items null, so no request is made and the list stays empty.
            default:
                L.e(this.getClass().getSimpleName() + ": EDU TYPE INVALID");
                break;
        }
    }

    /**
     * Called from onCreateView and again after a successful download; the null check covers a
     * download still running, and the activity check covers a task that finishes after the
     * fragment is detached.
     */
    private void setupAdapter() {
        if (items != null && getActivity() != null) {
            recyclerView.setAdapter(new ChosenEducationalInformationAdapter(getActivity(), items, eduType));
        }
    }

    private void setupToolbar() {
        // The title list is read one position ahead of the type, so type value 0 takes the name at
        // index 1 of that list.
        String title = EducationalInformationItems.getInstance().getEducationalInformation().get(eduType + 1).getName();
        toolbar.setTitle(title);
    }

    /**
     * Takes the URL and the cache file name as its two parameters and reports whether content
     * arrived.
     */
    private class DownloadDataTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            String url = params[0];
            String cacheFile = params[1];
            HttpUtil http = new HttpUtil();
            String fetchedJson = http.getString(url);

            L.e(url + ":" + fetchedJson);

            // A body equal to the text null counts as no content; anything else is parsed,
            // replaces items and is written to the cache, so the next offline open shows this
            // result.
            if (fetchedJson.equals("null")) {
                return false;
            } else {
                EduInfoParser parser = new EduInfoParser();
                // items is assigned on the background thread, and it is only read for display in
                // onPostExecute after this returns.
                items = parser.extract(fetchedJson);

                VeldalinApplication.eduInfoCache.cacheInfo(items, cacheFile);

                return true;
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // Runs on the main thread, so the adapter can be attached here; on failure a short
            // message is shown only if the fragment still has an activity.
            if (success) {
                setupAdapter();
            } else if (getActivity() != null) {
                Toast.makeText(getActivity(), R.string.no_content_available, Toast.LENGTH_SHORT).show();
            }
        }

    }
}
