/*
 * Hosts a toolbar and a two-button switch that swaps a child CuriosityFragment or LinksFragment
 * into one container through the child fragment manager. onCreateView binds the views, relabels
 * the buttons for Serbian, installs click handlers and then shows the curiosity tab. Both spawn
 * methods replace the child and restyle both buttons. The selected button gets a white background
 * with primary-colored text; the other gets a blue background with white text.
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

public class CuriosityLinksContainerFragment extends Fragment {

    /**
     * Bound in onCreateView; the setup and spawn methods use them, so they must run after binding.
     */
    private TextView backIcon, curiosityButton, linksButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_curiosity_links_container, container, false);
        Toolbar toolbar = view.findViewById(R.id.fragment_curiosity_links_container_toolbar);
        ViewCompat.setElevation(toolbar, 4);
        backIcon = view.findViewById(R.id.fragment_curiosity_links_container_backIcon);
        curiosityButton = view.findViewById(R.id.fragment_curiosity_links_container_curiosity);
        linksButton = view.findViewById(R.id.fragment_curiosity_links_container_links);

        // Only Serbian changes the labels; other languages keep the texts from the layout.
        if (VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_SERBIAN) {
            curiosityButton.setText(R.string.curiosity_sr);
            linksButton.setText(R.string.links_sr);
        }

        setupBackIcon();
        setupCuriosityButton();
        setupLinksButton();

        // Runs on every view creation, so the curiosity tab is the one shown whenever this view is
        // rebuilt.
        spawnCuriosityFragment();

        return view;
    }

    private void setupBackIcon() {

        // The icon is drawn as a glyph from an icon typeface. Tapping it finishes the hosting
        // activity.
        backIcon.setTypeface(FontUtil.getFontAwesomeTypeface(getActivity()));
        backIcon.setText(FontUtil.FontAwesomeConstants.BARS);

        backIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                getActivity().finish();
            }
        });
    }

    private void setupCuriosityButton() {

        curiosityButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_primary));
        curiosityButton.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_left_corners_white));

        curiosityButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Tapping the already active tab still replaces the child with a fresh
                // CuriosityFragment, which starts a new download.
                spawnCuriosityFragment();
            }
        });
    }

    private void setupLinksButton() {

        // This selected look is overwritten in onCreateView by spawnCuriosityFragment, which gives
        // the links button the unselected style.
        linksButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_primary));
        linksButton.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_right_corners_white));

        linksButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                spawnLinksFragment();
            }
        });
    }

    private void spawnCuriosityFragment() {
        FragmentManager fm = getChildFragmentManager();
        // commit() only schedules the replacement, while the button styles below change
        // immediately.
        fm.beginTransaction()
                .replace(R.id.fragment_curiosity_links_container_fragmentsContainer, new CuriosityFragment())
                .commit();

        curiosityButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_primary));
        curiosityButton.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_left_corners_white));

        linksButton.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.white));
        linksButton.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_right_corners_blue));

    }

    private void spawnLinksFragment() {
        FragmentManager fm = getChildFragmentManager();
        fm.beginTransaction()
                .replace(R.id.fragment_curiosity_links_container_fragmentsContainer, new LinksFragment())
                .commit();

        // Mirror of spawnCuriosityFragment: curiosity gets the unselected blue style and links
        // gets the selected white one.
        curiosityButton.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.white));
        curiosityButton.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_left_corners_blue));

        linksButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_primary));
        linksButton.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_right_corners_white));

    }
}
