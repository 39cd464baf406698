/*
 * Builds the doctor home screen: a menu icon that returns to SelectionActivity and four tiles that
 * open PagerActivity on tabs 0 to 3. The last two tiles check connectivity at click time and show
 * a toast instead of navigating when offline. For English the tile labels and toolbar title are
 * overwritten in code. For any other language the texts from the layout stay.
 */
package rs.veldalin.android.ui.fragments.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import rs.veldalin.android.VeldalinApplication;
import rs.veldalin.android.R;
import rs.veldalin.android.ui.activities.PagerActivity;
import rs.veldalin.android.ui.activities.SelectionActivity;
import rs.veldalin.android.utils.misc.FontUtil;
import rs.veldalin.android.utils.misc.OnSingleClickListener;

public class MainScreenDoctorFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_screen_doctor, container, false);

        TextView barsTextView = view.findViewById(R.id.fragment_main_screen_doctor_bars_icon);
        // The icon is drawn with the typeface from FontUtil, and its text is the BARS constant
        // from the same helper.
        barsTextView.setTypeface(FontUtil.getFontAwesomeTypeface(getActivity()));
        barsTextView.setText(FontUtil.FontAwesomeConstants.BARS);

        barsTextView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(getActivity(), SelectionActivity.class);
                // finish closes the host activity so Back does not return to it. CLEAR_TOP also
                // removes anything stacked above an existing SelectionActivity in the task.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                getActivity().finish();
            }
        });

        LinearLayout one = view.findViewById(R.id.fragment_main_screen_doctor_layoutOne);
        LinearLayout two = view.findViewById(R.id.fragment_main_screen_doctor_layoutTwo);
        LinearLayout three = view.findViewById(R.id.fragment_main_screen_doctor_layoutThree);
        LinearLayout four = view.findViewById(R.id.fragment_main_screen_doctor_layoutFour);

        one.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                startPagerActivity(0);
            }
        });
        two.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                startPagerActivity(1);
            }
        });
        three.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Connectivity is checked on every click rather than once at creation, so the tile
                // works as soon as a connection returns.
                if (!VeldalinApplication.connectionsManager.isInternetConnected()) {
                    Toast.makeText(getActivity(), R.string.connection_required, Toast.LENGTH_SHORT).show();
                } else {
                    startPagerActivity(2);
                }
            }
        });
        four.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!VeldalinApplication.connectionsManager.isInternetConnected()) {
                    Toast.makeText(getActivity(), R.string.connection_required, Toast.LENGTH_SHORT).show();
                } else {
                    startPagerActivity(3);
                }
            }
        });

        // Only English replaces these texts; other languages keep the layout's strings, so a label
        // change has to be made in both places.
        if (VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_ENGLISH) { // english language
            TextView tvOne = view.findViewById(R.id.fragment_main_screen_doctor_text1);
            TextView tvTwo = view.findViewById(R.id.fragment_main_screen_doctor_text2);
            TextView tvThree = view.findViewById(R.id.fragment_main_screen_doctor_text3);
            TextView tvFour = view.findViewById(R.id.fragment_main_screen_doctor_text4);
            TextView tvTitle = view.findViewById(R.id.fragment_main_screen_doctor_toolbarTitle);

            tvOne.setText("About VELDALIN / News");
            tvTwo.setText("Models of cooperation and membership conditions");
            tvThree.setText("Curiosities / Links");
            tvFour.setText("Map of VELDALIN centers");
            tvTitle.setText("VELDALIN-Doctors");
        }

        return view;
    }

    private void startPagerActivity(int tabToOpen) {
        Intent intent = new Intent(getActivity(), PagerActivity.class);
        // The tile index travels under the "tab_to_open" extra; the four tiles pass 0, 1, 2 and 3
        // in layout order.
        intent.putExtra("tab_to_open", tabToOpen);
        startActivity(intent);
    }
}
