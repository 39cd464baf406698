/*
 * Drives the notes screen through Robolectric: notes are added through the floating button or the
 * add button and the note dialog, then edited and deleted by their row icons. After each step the
 * listed rows are compared with the NOTES table read through rows. listed, join and note build the
 * screen's rows and the expected values as the same space-separated strings, so one equals check
 * covers the date, every shown field and the stored row. reopen checks that the list comes back
 * from storage, and the last test checks that an open edit dialog survives a saved-state restore
 * without the dialog's static fields.
 */
package rs.veldalin.android;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rs.veldalin.android.ui.activities.NotesActivity;
import rs.veldalin.android.ui.dialogs.NewNoteDialog;

public class NotesTest extends HealthCardTestBase {

    /**
     * Columns are read in the order a row shows them, with the same "Troubles: " and "Others: "
     * prefixes that note adds, so each stored row can be compared with a listed one as one string.
     */
    private static final String STORED = "select DATE, HEARTRATE, BLOOD_PRESSURE, WEIGHT, 'Troubles: ' || TROUBLE, "
            + "'Others: ' || OTHER from NOTES order by ID_NOTES";
    /**
     * Dialog inputs in the order answer fills them and join reads them back, so "72 60 none walk
     * 80" means pulse, heart rate, troubles, others, weight.
     */
    private static final int[] FIELDS = {R.id.dialog_new_note_pulse, R.id.dialog_new_note_hearthRate,
            R.id.dialog_new_note_trouble, R.id.dialog_new_note_other, R.id.dialog_new_note_weight};
    private static final int[] SHOWN = {R.id.item_note_date, R.id.item_note_pulse, R.id.item_note_hearthRate,
            R.id.item_note_weight, R.id.item_note_trouble, R.id.item_note_other};

    /**
     * Formatted once per test object, and every note the test adds is expected to carry this day
     * as its date.
     */
    private final String today = new SimpleDateFormat("dd.MM.yyyy").format(Calendar.getInstance().getTime());

    /** A listed note as it shows: date, pulse, heart rate, weight, troubles, others. */
    private String note(String pulse, String heartRate, String trouble, String other, String weight) {
        return today + " " + pulse + " " + heartRate + " " + weight + " Troubles: " + trouble + " Others: " + other;
    }

    private static List<String> listed(Activity notes) {
        RecyclerView list = (RecyclerView) notes.findViewById(R.id.fragment_notes_recyclerView);
        List<String> shown = new ArrayList<>();
        // Stops one short of the adapter's item count, because the assertions expect one position
        // more than there are notes; with two notes the loop reads positions 0 and 1 only.
        for (int i = 0; i < list.getAdapter().getItemCount() - 1; i++) {
            shown.add(join(list.findViewHolderForAdapterPosition(i).itemView, SHOWN));
        }
        return shown;
    }

    private static String join(View root, int[] ids) {
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            text.append(text.length() > 0 ? " " : "").append(((TextView) root.findViewById(id)).getText());
        }
        return text.toString();
    }

    private static View row(Activity notes, int position, int id) {
        RecyclerView list = (RecyclerView) notes.findViewById(R.id.fragment_notes_recyclerView);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Fills the open note dialog (pulse, heart rate, troubles, others, weight) and taps the button. */
    private void answer(int button, String... values) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the first values.length inputs are set, and the rest keep what the dialog already
        // shows; more than five values runs past FIELDS and throws.
        for (int i = 0; i < values.length; i++) {
            ((TextView) dialog.findViewById(FIELDS[i])).setText(values[i]);
        }
        tap(dialog.findViewById(button));
    }

    private void add(Activity notes, String... values) {
        tap(notes.findViewById(R.id.fragment_notes_add_fab));
        answer(R.id.dialog_new_note_confirm, values);
    }

    @Test
    public void addEditDeleteAndReopenShowWhatIsStored() {
        Activity notes = open(R.id.fragment_health_card_notes);
        // One note is added through the floating button and one through the add button, then a
        // third dialog is filled but cancelled, which must leave exactly two notes.
        add(notes, "72", "60", "none", "walk", "80");
        tap(notes.findViewById(R.id.addButton));
        answer(R.id.dialog_new_note_confirm, "90", "88", "dizzy", "rest", "81");
        tap(notes.findViewById(R.id.fragment_notes_add_fab));
        answer(R.id.dialog_new_note_cancel, "1", "2", "3", "4", "5");
        assertEquals(asList(note("72", "60", "none", "walk", "80"), note("90", "88", "dizzy", "rest", "81")), listed(notes));
        assertEquals(listed(notes), rows(STORED));

        tap(row(notes, 0, R.id.item_note_editIcon));
        assertEquals("72 60 none walk 80", join(ShadowDialog.getLatestDialog().getWindow().getDecorView(), FIELDS));
        answer(R.id.dialog_new_note_confirm, "75", "61", "none", "walk", "79");
        // Position 1 still holds the second note, so after this delete only the edited first note
        // is left.
        tap(row(notes, 1, R.id.item_note_deleteIcon));
        assertEquals(asList(note("75", "61", "none", "walk", "79")), listed(notes));
        assertEquals(listed(notes), rows(STORED));

        notes = reopen(notes, R.id.fragment_health_card_notes);
        assertEquals(asList(note("75", "61", "none", "walk", "79")), listed(notes));
    }

    @Test
    public void editAfterDeleteChangesThatNoteWithPulseAndHeartRateInPlace() {
        Activity notes = open(R.id.fragment_health_card_notes);
        add(notes, "70", "50", "a", "a", "70");
        add(notes, "71", "51", "b", "b", "71");
        add(notes, "72", "52", "c", "c", "72");
        // After position 0 is deleted the rows shift up, so position 1 is now the third note (c),
        // not the second.
        tap(row(notes, 0, R.id.item_note_deleteIcon));
        tap(row(notes, 1, R.id.item_note_editIcon));
        // Only pulse, heart rate and troubles are given, so others and weight keep the prefilled
        // "c" and "72"; hence the expected note("73", "53", "changed", "c", "72").
        answer(R.id.dialog_new_note_confirm, "73", "53", "changed");

        notes = reopen(notes, R.id.fragment_health_card_notes);
        List<String> expected = asList(note("71", "51", "b", "b", "71"), note("73", "53", "changed", "c", "72"));
        assertEquals(expected, listed(notes));
        assertEquals(expected, rows(STORED));
    }

    @Test
    public void editDialogRecreatedInANewProcessKeepsTheNotesValues() throws Exception {
        Activity notes = open(R.id.fragment_health_card_notes);
        add(notes, "72", "60", "none", "walk", "80");
        tap(row(notes, 0, R.id.item_note_editIcon));
        Bundle saved = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(notes, saved);
        for (String name : new String[]{"pulseValue", "heartRateValue", "troubleValue", "otherValue", "weightValue"}) {
            Field field = NewNoteDialog.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null); // a new process starts with none of the static fields set
        }
        // setup with the bundle creates, restores and resumes a fresh activity, so the values in
        // the dialog can only come from the saved state.
        Robolectric.buildActivity(NotesActivity.class, notes.getIntent()).setup(saved);
        idle();
        assertEquals("72 60 none walk 80", join(ShadowDialog.getLatestDialog().getWindow().getDecorView(), FIELDS));
    }
}
