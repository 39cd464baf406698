/*
 * Displays one curiosity in full: a header image, a horizontal gallery of its images, the title,
 * the date and an HTML body in a WebView. newInstance packs the four values into the arguments
 * bundle. onCreate unpacks them and takes the image downloader from the hosting
 * FullCuriosityActivity. onCreateView binds the views and issues the image requests.
 */
package rs.veldalin.android.ui.fragments.doctor;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import rs.veldalin.android.R;
import rs.veldalin.android.ui.activities.FullCuriosityActivity;
import rs.veldalin.android.ui.adapters.NewsGalleryAdapter;
import rs.veldalin.android.utils.misc.ConvertUtil;
import rs.veldalin.android.utils.net.AsyncImageDownloader;

public class FullCuriosityFragment extends Fragment {

    private RecyclerView recyclerView;
    private TextView toolbarTitle;
    private TextView titleTextView;
    private TextView dateTextView;
    private WebView webView;
    private ImageView image;
    private Toolbar toolbar;
    private AsyncImageDownloader asyncImageDownloader;
    private ArrayList<String> images;
    private String title;
    private String date;
    private String text;

    private static final String EXTRA_IMAGES = "extra_images";
    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_DATE = "extra_date";
    private static final String EXTRA_TEXT = "extra_text";

    /**
     * The values travel in the arguments Bundle so the platform can restore them when it recreates
     * the fragment. The image list is stored as a Serializable, hence the cast back in onCreate.
     */
    public static FullCuriosityFragment newInstance(ArrayList<String> images, String title, String date, String text) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_IMAGES, images);
        args.putString(EXTRA_TITLE, title);
        args.putString(EXTRA_DATE, date);
        args.putString(EXTRA_TEXT, text);
        FullCuriosityFragment fragment = new FullCuriosityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps these fields across configuration changes instead of being
        // created again.
        setRetainInstance(true);
        images = (ArrayList<String>) getArguments().getSerializable(EXTRA_IMAGES);
        title = getArguments().getString(EXTRA_TITLE);
        date = getArguments().getString(EXTRA_DATE);
        text = getArguments().getString(EXTRA_TEXT);

        // The host must be a FullCuriosityActivity or this cast throws ClassCastException.
        // setListener then installs this fragment's callback on that activity's downloader.
        asyncImageDownloader = ((FullCuriosityActivity) getActivity()).asyncImageDownloader;
        asyncImageDownloader.setListener(new AsyncImageDownloader.Listener() {
            @Override
            public void onImageDownloaded(Bitmap bitmap, ImageView imageView) {
                if (imageView != null) {
                    imageView.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_full_curiosity, container, false);
        image = view.findViewById(R.id.fragment_full_curiosity_image);
        titleTextView = view.findViewById(R.id.fragment_full_curiosity_title);
        dateTextView = view.findViewById(R.id.fragment_full_curiosity_date);
        webView = view.findViewById(R.id.fragment_full_curiosity_webView);
        toolbarTitle = view.findViewById(R.id.fragment_full_curiosity_toolbarTitle);
        recyclerView = view.findViewById(R.id.fragment_full_curiosity_recyclerView);
        // The gallery adapter is given the same downloader as the header image.
        recyclerView.setAdapter(new NewsGalleryAdapter(getActivity(), images, asyncImageDownloader));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        toolbar = view.findViewById(R.id.fragment_full_curiosity_toolbar);
        ViewCompat.setElevation(toolbar, 6);

        // The first URL doubles as the header image; with no images the header is hidden instead
        // of left blank.
        if (images.size() != 0) {
            asyncImageDownloader.request(image, images.get(0));
        } else {
            image.setVisibility(View.GONE);
        }

        // Newlines become <br> first because Html.fromHtml treats plain newlines as whitespace.
        titleTextView.setText(Html.fromHtml(ConvertUtil.linebreakToBr(title)));
        dateTextView.setText(Html.fromHtml(ConvertUtil.linebreakToBr(date)));
        toolbarTitle.setText(Html.fromHtml(ConvertUtil.linebreakToBr(title)));
        // The body is loaded as UTF-8 HTML with an empty base URL and an empty history URL.
        webView.loadDataWithBaseURL("", text, "text/html", "UTF-8", "");

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending image requests are cleared with the view that holds their target ImageViews.
        asyncImageDownloader.clearQueue();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // quit() is applied to the downloader taken from the activity when this fragment is
        // destroyed.
        asyncImageDownloader.quit();
    }
}
