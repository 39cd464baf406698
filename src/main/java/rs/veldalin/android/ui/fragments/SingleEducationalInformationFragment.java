/*
 * Displays one educational item: a title rendered as HTML after ConvertUtil.linebreakToBr converts
 * its line breaks, a body shown as HTML in a WebView, and a toolbar title. getInstance packs the
 * three strings into the arguments bundle, onCreate reads them back into fields, and onCreateView
 * binds them to the inflated views. The fragment must be built through getInstance, or
 * getArguments() is null and onCreate fails.
 */
package rs.veldalin.android.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import rs.veldalin.android.R;
import rs.veldalin.android.utils.misc.ConvertUtil;

public class SingleEducationalInformationFragment extends Fragment {

    /**
     * Bundle keys shared by getInstance and onCreate; both sides must use the same constant.
     */
    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_TEXT = "extra_text";
    private static final String EXTRA_TOOLBAR_TITLE = "extra_toolbar_title";

    private String title;
    private String text;
    private String toolbarTitle;
    private TextView titleTextView;
    private WebView textWebView;

    public static Fragment getInstance(String title, String text, String toolbarTitle ) {
        Bundle args = new Bundle();
        args.putString(EXTRA_TITLE, title);
        args.putString(EXTRA_TEXT, text);
        args.putString(EXTRA_TOOLBAR_TITLE, toolbarTitle);
        SingleEducationalInformationFragment singleEducationalInformationFragment = new SingleEducationalInformationFragment();
        singleEducationalInformationFragment.setArguments(args);
        return singleEducationalInformationFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Values come from the arguments rather than constructor parameters, because the arguments
        // bundle is kept when the system re-creates the fragment.
        title = getArguments().getString(EXTRA_TITLE);
        text = getArguments().getString(EXTRA_TEXT);
        toolbarTitle = getArguments().getString(EXTRA_TOOLBAR_TITLE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_single_edu_info, container, false);
        titleTextView = view.findViewById(R.id.item_single_edu_info_title);
        textWebView = view.findViewById(R.id.item_single_edu_info_textWebView);
        titleTextView.setText(Html.fromHtml(ConvertUtil.linebreakToBr(title)));

        // The body goes to the WebView as HTML data decoded as UTF-8, not through Html.fromHtml
        // like the title, so its markup is rendered by the browser engine.
        textWebView.loadDataWithBaseURL("", text, "text/html", "UTF-8", "");

        // The toolbar belongs to this fragment's own layout, so each item sets its own title.
        Toolbar mToolbar = view.findViewById(R.id.toolbar);
        mToolbar.setTitle(toolbarTitle);

        return view;
    }
}
