/*
 * Gives one screen with three entries that open the reminders, notes and result-photos activities.
 * onCreateView inflates the layout, swaps the title and entry labels to Serbian strings when that
 * language is active, and gives each entry a click listener that starts its activity with an
 * explicit intent, while the back icon finishes the host activity instead.
 */
package rs.veldalin.android.ui.fragments.individual;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import rs.veldalin.android.VeldalinApplication;
import rs.veldalin.android.R;
import rs.veldalin.android.ui.activities.NotesActivity;
import rs.veldalin.android.ui.activities.PhotosActivity;
import rs.veldalin.android.ui.activities.ReminderActivity;
import rs.veldalin.android.utils.misc.FontUtil;
import rs.veldalin.android.utils.misc.OnSingleClickListener;

/**
 * Fragment that gives access to user's Reminders, Notes and result Photos from one place.
 */
public class HealthCardFragment extends Fragment{

    private TextView backIcon;
    private TextView title;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_health_card, container, false);

        backIcon = view.findViewById(R.id.fragment_health_card_backIcon);
        setupBackIcon();

        title = view.findViewById(R.id.fragment_health_card_title);
        //Changes title when user changes language
        if(VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_SERBIAN){
            title.setText(R.string.users_personalised_health_card_sr);
        }

        // The entries are local variables because only their listeners need them after setup.
        TextView reminders = view.findViewById(R.id.fragment_health_card_reminders);
        TextView notes = view.findViewById(R.id.fragment_health_card_notes);
        TextView photos = view.findViewById(R.id.fragment_health_card_photos);
        // All three labels switch together, and only for Serbian; other languages keep the
        // layout's text.
        if(VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_SERBIAN){
            reminders.setText(R.string.reminder_sr);
            notes.setText(R.string.notes_sr);
            photos.setText(R.string.my_result_photos_sr);
        }

        reminders.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Started on top of the current activity, so pressing back there returns to this
                // card.
                Intent intent = new Intent(getActivity(), ReminderActivity.class);
                startActivity(intent);
            }
        });
        notes.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(getActivity(), NotesActivity.class);
                startActivity(intent);
            }
        });
        photos.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(getActivity(), PhotosActivity.class);
                startActivity(intent);
            }
        });

        return view;
    }

    private void setupBackIcon(){
        // The bars glyph is drawn with the Font Awesome typeface; a tap finishes the whole host
        // activity rather than popping this fragment.
        backIcon.setTypeface(FontUtil.getFontAwesomeTypeface(getActivity()));
        backIcon.setText(FontUtil.FontAwesomeConstants.BARS);
        backIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                getActivity().finish();
            }
        });
    }
}
