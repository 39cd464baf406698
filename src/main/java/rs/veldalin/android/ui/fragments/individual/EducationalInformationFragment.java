/*
 * Shows educational items from EducationalInformationAdapter in a three-column grid whose first
 * item spans the full row. The title switches to Serbian when that language is active, the back
 * icon finishes the host activity, and after the view is created a toast warns when there is no
 * internet connection, though the grid is built either way.
 */
package rs.veldalin.android.ui.fragments.individual;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import rs.veldalin.android.VeldalinApplication;
import rs.veldalin.android.R;
import rs.veldalin.android.ui.adapters.EducationalInformationAdapter;
import rs.veldalin.android.utils.misc.FontUtil;
import rs.veldalin.android.utils.misc.OnSingleClickListener;

/**
 * Fragment that shows some basic educational info for patients in a grid.
 */
public class EducationalInformationFragment extends Fragment{

    private TextView backIcon;
    private TextView title;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_educational_information, container, false);

        backIcon = view.findViewById(R.id.fragment_educational_information_backIcon);
        setupBackIcon();

        title = view.findViewById(R.id.fragment_educational_information_title);
        //Changes title when user changes language
        if(VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_SERBIAN){
            title.setText(R.string.educational_information_sr);
        }

        RecyclerView recyclerView = view.findViewById(R.id.fragment_educational_information_recyclerView);
        // Three spans per row: position 0 takes all three as a full-width header, and every other
        // item takes one, so positions 1 to 3 share the second row and 4 to 6 the third.
        GridLayoutManager glm = new GridLayoutManager(getActivity(), 3);
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //makes First element fill the whole horizontal row
                return (position == 0)? 3:1;
            }
        });
        recyclerView.setLayoutManager(glm);

        EducationalInformationAdapter eduAdapter = new EducationalInformationAdapter(getActivity());
        recyclerView.setAdapter(eduAdapter);

        eduAdapter.notifyDataSetChanged();

        return view;
    }

    private void setupBackIcon(){
        // The bars glyph needs the Font Awesome typeface to render; a tap closes the host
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

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Checked once per view creation; the warning does not stop the grid from being shown.
        if(!VeldalinApplication.connectionsManager.isInternetConnected()){
            Toast.makeText(getActivity(), R.string.no_connection_message, Toast.LENGTH_LONG).show();
        }
    }
}
