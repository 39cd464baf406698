/*
 * Shows the user's health notes in a RecyclerView and adds or edits them through NewNoteDialog.
 * Each dialog is shown with this fragment as its target and a request code. Its result returns to
 * onActivityResult, which updates the shared notes list, refreshes the adapter and writes the
 * change through the controller database adapter. The same list instance is held by NotesAdapter
 * and read by the edit callback, so adapter positions index straight into it.
 */
package rs.veldalin.android.ui.fragments.individual;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import rs.veldalin.android.VeldalinApplication;
import rs.veldalin.android.R;
import rs.veldalin.android.model.Note;
import rs.veldalin.android.ui.adapters.DatabaseAdapterNotes;
import rs.veldalin.android.ui.adapters.individual.NotesAdapter;
import rs.veldalin.android.ui.dialogs.NewNoteDialog;
import rs.veldalin.android.ui.interfaces.OnAddButtonClicked;
import rs.veldalin.android.ui.interfaces.OnDeleteButtonClicked;
import rs.veldalin.android.ui.interfaces.OnEditButtonClicked;
import rs.veldalin.android.utils.misc.OnSingleClickListener;

public class NotesFragment extends Fragment {

    /**
     * This is the list the adapter displays. New rows appear by adding to this same instance and
     * calling notifyDataSetChanged, not by handing the adapter a new list.
     */
    private ArrayList<Note> notes;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView recyclerView;
    private final static int NEW_NOTE_DIALOG_REQUEST_CODE = 1;
    private final static int EDIT_NOTE_DIALOG_REQUEST_CODE = 2;
    private TextView title;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateView replaces this with the database contents. This only keeps the field
        // non-null before the view exists.
        notes = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notes,container,false);

        FloatingActionButton fab = view.findViewById(R.id.fragment_notes_add_fab);
        fab.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                NewNoteDialog newNoteDialog = NewNoteDialog.newInstance();
                FragmentManager fm = getActivity().getSupportFragmentManager();
                newNoteDialog.show(fm, "TAG");
                // The target and request code tell the dialog where to deliver its result.
                // onActivityResult branches on NEW_NOTE_DIALOG_REQUEST_CODE to treat it as a new
                // note.
                newNoteDialog.setTargetFragment(NotesFragment.this,NEW_NOTE_DIALOG_REQUEST_CODE);
            }
        });

        title = view.findViewById(R.id.fragment_notes_title);
        if (VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_SERBIAN){
            title.setText(R.string.notes_sr);
        }

        recyclerView = view.findViewById(R.id.fragment_notes_recyclerView);
        // controller is the adapter used for insert, update and remove. helpher, opened on
        // "VELDALIN.db", only supplies the initial list.
        controller = new DatabaseAdapterNotes(this, "", null, 1);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        helpher = new DatabaseAdapterNotes(this, "VELDALIN.db", null, 1);
        notes = new ArrayList<>();
        // The list read from the database replaces the empty one just made. This is the instance
        // passed to NotesAdapter and used by the callbacks below.
        notes = helpher.getDataFromDB();


        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new NotesAdapter(getContext(),notes, new OnAddButtonClicked() {
            @Override
            public void onClick() {
                NewNoteDialog newNoteDialog = NewNoteDialog.newInstance();
                FragmentManager fm = getActivity().getSupportFragmentManager();
                newNoteDialog.show(fm, "TAG");
                newNoteDialog.setTargetFragment(NotesFragment.this,NEW_NOTE_DIALOG_REQUEST_CODE);
            }

        }, new OnEditButtonClicked() {
            @Override
            public void onClick(int pos) {
                Note note = notes.get(pos);
                // The edit dialog is prefilled with the note's fields and given the list position.
                // The position comes back as "extra_position", so the result can find the same
                // Note object.
                NewNoteDialog newNoteDialog = NewNoteDialog.newInstance(note.getPulse(),note.getHearthRate(),note.getTrouble(),note.getOther(),note.getWeight(),pos);
                FragmentManager fm = getActivity().getSupportFragmentManager();
                newNoteDialog.show(fm, "TAG");
                newNoteDialog.setTargetFragment(NotesFragment.this,EDIT_NOTE_DIALOG_REQUEST_CODE);
            }
        }, new OnDeleteButtonClicked() {
            @Override
            public void onClick(int id) {

                // The delete callback only removes the database row by the id NotesAdapter hands
                // over. This fragment changes neither notes nor the adapter here.
                controller.removeNotes(id);
            }
        });
        recyclerView.setAdapter(mAdapter);

        return view;
    }

    DatabaseAdapterNotes controller;
    DatabaseAdapterNotes helpher;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches stamp the note with today's date as a dot-separated two-digit day,
        // two-digit month and four-digit year. An edit therefore overwrites the stored date too.
        DateFormat df = new SimpleDateFormat("dd.MM.yyyy");

        String date = df.format(Calendar.getInstance().getTime());
        // A cancelled dialog (any result other than RESULT_OK) changes neither the list nor the
        // database.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == NEW_NOTE_DIALOG_REQUEST_CODE) {

                // id stays empty unless the insert returns a positive row id. The note is still
                // added to the list either way.
                String id = "";
                String pulse = data.getStringExtra("extra_pulse");
                String weight = data.getStringExtra("extra_weight");
                String other = data.getStringExtra("extra_other");
                String trouble = data.getStringExtra("extra_trouble");
                String hearthRate = data.getStringExtra("extra_hearth_rate");


                // The Note is built before the insert so the list entry exists even if the insert
                // throws. Its id is filled in afterwards.
                Note note = new Note(id, date, pulse, hearthRate, weight, trouble, other);

                try {
                    long result = controller.insertNotes(date, pulse, hearthRate, trouble, other, weight);
                    if (result > 0) {
                        id = String.valueOf(result);
                    }
                } catch (SQLiteException ex) {
                    Log.i("asd", ex.toString());
                }

                note.setId(id);
                notes.add(note);
                // The whole list is redrawn. The new note is at the end because add appends.
                recyclerView.getAdapter().notifyDataSetChanged();
            } else if (requestCode == EDIT_NOTE_DIALOG_REQUEST_CODE) {

                String id = data.getStringExtra("extra_nodeid");
                String pulse = data.getStringExtra("extra_pulse");
                String weight = data.getStringExtra("extra_weight");
                String other = data.getStringExtra("extra_other");
                String trouble = data.getStringExtra("extra_trouble");
                String hearthRate = data.getStringExtra("extra_hearth_rate");
                // The position defaults to -1 when the extra is absent.
                int position = data.getIntExtra("extra_position",-1);



                // The Note is changed in place, so the displayed row updates without replacing the
                // list element.
                Note note = notes.get(position);
                note.setPulse(pulse);
                // The dialog sends no note id, so the note keeps its own ID_NOTES.
                id = note.getId();
                note.setWeight(weight);
                note.setOther(other);
                note.setTrouble(trouble);
                note.setHearthRate(hearthRate);
                recyclerView.getAdapter().notifyDataSetChanged();

                // The row is found by the note's id; pulse and heart rate go in the order that
                // insertNotes takes them.
                try {
                    // The database write comes after the list change and refresh. If it throws
                    // SQLiteException, the failure is only logged and the list keeps showing the
                    // new values.
                    controller.updateNotes(date,pulse,hearthRate,trouble,other,weight,Integer.parseInt(id));
                    Log.i("asd","updated to database");
                } catch (SQLiteException es) {
                    Log.i("asd", es.toString());
                }
            }
        }
    }
}
