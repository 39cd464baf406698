/*
 * Hosts a two-tab switch between AboutFragment and NewsFragment inside a child fragment container,
 * under a toolbar whose icon closes the host activity. The three views are looked up first. Then
 * the setup methods add styling and click listeners. Only after that is the About tab shown,
 * because the spawn methods restyle both buttons. Each spawn method replaces the shown fragment
 * and swaps the button colours. The active tab gets primary-colour text on white, and the inactive
 * tab gets white text on blue.
 */
package rs.veldalin.android.ui.fragments.doctor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import rs.veldalin.android.VeldalinApplication;
import rs.veldalin.android.R;
import rs.veldalin.android.utils.misc.FontUtil;
import rs.veldalin.android.utils.misc.OnSingleClickListener;

public class AboutNewsContainerFragment extends Fragment {

    /**
     * These fields are assigned in onCreateView. The setup and spawn methods read them, so those
     * methods must only run after the assignment.
     */
    private TextView backIcon, aboutButton, newsButton;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_news_container, container, false);

        Toolbar tabsToolbar = view.findViewById(R.id.fragment_about_news_container_toolbar);
        ViewCompat.setElevation(tabsToolbar, 4);

        backIcon = view.findViewById(R.id.fragment_about_news_container_backIcon);
        aboutButton = view.findViewById(R.id.fragment_about_news_container_about);
        newsButton = view.findViewById(R.id.fragment_about_news_container_news);

        // Only Serbian replaces the button labels. Any other language keeps the text from the
        // layout.
        if(VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_SERBIAN) {
            aboutButton.setText(R.string.about_veldalin_sr);
            newsButton.setText(R.string.news_sr);
        }


        setupBackIcon();
        setupAboutButton();
        setupNewsButton();

        // This call comes after setup because the setup methods give both buttons the "selected"
        // look. This call then turns the News button blue, so About shows as the active tab.
        spawnAboutFragment();

        return view;
    }

    private void setupBackIcon() {
        // The Font Awesome typeface makes the BARS constant draw as an icon glyph rather than as
        // plain text.
        backIcon.setTypeface(FontUtil.getFontAwesomeTypeface(getActivity()));
        backIcon.setText(FontUtil.FontAwesomeConstants.BARS);

        backIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Tapping the icon closes the whole host activity. It does not go back between the
                // tabs.
                getActivity().finish();
            }
        });
    }

    /**
     * The colours set here are only a starting look. spawnAboutFragment and spawnNewsFragment
     * override them on every switch.
     */
    private void setupAboutButton() {
        aboutButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_primary));
        aboutButton.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_left_corners_white));

        aboutButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                spawnAboutFragment();
            }
        });
    }

    private void setupNewsButton() {
        newsButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_primary));
        newsButton.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_right_corners_white));

        newsButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                spawnNewsFragment();
            }
        });
    }

    private void spawnAboutFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        // The child fragment manager nests the tab inside this fragment. Each switch builds a new
        // fragment instance, so the tab being left loses its state, even when the same tab is
        // tapped again.
        fragmentManager.beginTransaction()
                .replace(R.id.fragment_about_news_container_fragmentsContainer, new AboutFragment())
                .commit();

        // Active tab: primary-colour text on the white left-rounded background. The other tab gets
        // white text on the blue right-rounded background.
        aboutButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_primary));
        aboutButton.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_left_corners_white));

        newsButton.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.white));
        newsButton.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_right_corners_blue));
    }

    private void spawnNewsFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.fragment_about_news_container_fragmentsContainer, new NewsFragment())
                .commit();

        // This is the mirror of spawnAboutFragment. About gets the blue left-rounded background,
        // and News gets the white right-rounded one.
        aboutButton.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.white));
        aboutButton.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_left_corners_blue));

        newsButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_primary));
        newsButton.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_right_corners_white));
    }
}
