/*
 * Builds the individual-mode main screen: a Font Awesome menu icon that goes back to
 * SelectionActivity, and four tiles that each open PagerActivity on a fixed tab. All wiring
 * happens once in onCreateView. The click handlers build their intents from getActivity() when
 * they fire, so they need the fragment to still be attached. When the app language is Serbian, the
 * tile texts and toolbar title are swapped for the _sr string resources; every other language
 * keeps the texts from the layout.
 */
package rs.veldalin.android.ui.fragments.individual;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import rs.veldalin.android.VeldalinApplication;
import rs.veldalin.android.R;
import rs.veldalin.android.ui.activities.PagerActivity;
import rs.veldalin.android.ui.activities.SelectionActivity;
import rs.veldalin.android.utils.misc.FontUtil;
import rs.veldalin.android.utils.misc.OnSingleClickListener;

public class MainScreenIndividualFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true would add it twice.
        View view = inflater.inflate(R.layout.fragment_main_screen_individual,container,false);

        TextView barsTxtView = view.findViewById(R.id.fragment_main_screen_individual_bars_icon);
        // The icon is a glyph, not an image. BARS only draws as the menu symbol once the Font
        // Awesome typeface is applied, so the typeface must be set for the text to render as the
        // icon.
        barsTxtView.setTypeface(FontUtil.getFontAwesomeTypeface(getActivity()));
        barsTxtView.setText(FontUtil.FontAwesomeConstants.BARS);
        barsTxtView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                Intent intent = new Intent(getActivity(), SelectionActivity.class);
                // With CLEAR_TOP, an existing SelectionActivity in the task has the activities
                // above it removed and is brought forward, instead of a second copy being stacked
                // on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                // Finishing the host means that pressing back on the selection screen does not
                // return to this individual screen.
                getActivity().finish();
            }
        });

        LinearLayout layoutEducational = view.findViewById(R.id.fragment_main_screen_individual_layoutOne);
        LinearLayout layoutBasicInfo = view.findViewById(R.id.fragment_main_screen_individual_layoutTwo);
        LinearLayout layoutCvDiseaseRisk = view.findViewById(R.id.fragment_main_screen_individual_layoutThree);
        LinearLayout layoutHealthCard = view.findViewById(R.id.fragment_main_screen_individual_layoutFour);

        layoutEducational.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                Intent intent = new Intent(getActivity(), PagerActivity.class);
                // The tiles pass 0 to 3 under "tab_to_open", in their layout order. Each value has
                // to match the position of the matching tab in the screen that opens, so
                // reordering those tabs means changing these numbers.
                intent.putExtra("tab_to_open",0);
                startActivity(intent);
            }
        });

        layoutBasicInfo.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                Intent intent = new Intent(getActivity(), PagerActivity.class);
                intent.putExtra("tab_to_open",1);
                startActivity(intent);
            }
        });

        layoutCvDiseaseRisk.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                Intent intent = new Intent(getActivity(), PagerActivity.class);
                intent.putExtra("tab_to_open",2);
                startActivity(intent);
            }
        });

        layoutHealthCard.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                Intent intent = new Intent(getActivity(), PagerActivity.class);
                intent.putExtra("tab_to_open",3);
                startActivity(intent);
            }
        });

        // Only Serbian is overridden here. Any other language value leaves the texts inflated from
        // the layout untouched.
        if (VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_SERBIAN){
            TextView text1 = view.findViewById(R.id.fragment_main_screen_individual_text1);
            TextView text2 = view.findViewById(R.id.fragment_main_screen_individual_text2);
            TextView text3 = view.findViewById(R.id.fragment_main_screen_individual_text3);
            TextView text4 = view.findViewById(R.id.fragment_main_screen_individual_text4);
            TextView toolbarTitle = view.findViewById(R.id.fragment_main_screen_individual_toolbarTitle);

            text1.setText(R.string.educational_information_sr);
            text2.setText(R.string.basic_informations_about_veldalin_sr);
            text3.setText(R.string.calculate_cardiovascular_risk_sr);
            text4.setText(R.string.users_personalised_health_card_sr);
            toolbarTitle.setText(R.string.veldalin_individual_sr);
        }
        return view;
    }
}
