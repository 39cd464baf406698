/*
 * Shows the about page by embedding AboutFragment into this fragment's container, with a title bar
 * above it. onCreateView inflates the layout, wires the back icon, swaps the title to its Serbian
 * string when that language is active, and then replaces the container's content with a new
 * AboutFragment.
 */
package rs.veldalin.android.ui.fragments.individual;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import rs.veldalin.android.VeldalinApplication;
import rs.veldalin.android.R;
import rs.veldalin.android.ui.fragments.doctor.AboutFragment;
import rs.veldalin.android.utils.misc.FontUtil;
import rs.veldalin.android.utils.misc.OnSingleClickListener;

/**
 * Fragment that shows about page,
 * used just to load AboutFragment into it.
 */
public class AboutVeldalinIndividualFragment extends Fragment {

    private TextView backIcon;
    private TextView title;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_veldalin_individual, container, false);

        backIcon = view.findViewById(R.id.fragment_about_veldalin_backIcon);
        setupBackIcon();

        title = view.findViewById(R.id.fragment_about_veldalin_title);
        //Changes title when user changes language
        if(VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_SERBIAN){
            title.setText(R.string.about_veldalin_individual_sr);
        }

        // The child fragment manager ties AboutFragment's lifecycle to this fragment, and replace
        // rather than add means each new view holds one AboutFragment, not a stack of them.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_about_veldalin_container,
                new AboutFragment()).commit();

        return view;
    }

    private void setupBackIcon(){
        backIcon.setTypeface(FontUtil.getFontAwesomeTypeface(getActivity()));
        backIcon.setText(FontUtil.FontAwesomeConstants.BARS);
        backIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Closes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
    }
}
