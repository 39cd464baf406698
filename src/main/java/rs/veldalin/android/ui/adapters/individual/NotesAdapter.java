/*
 * Shows a list of notes (date, pulse, heart rate, weight, troubles and others) followed by one
 * extra row holding an add button. getItemCount and getItemViewType reserve the position after the
 * last note for the button, and onCreateViewHolder inflates a language-specific button layout or a
 * note card for each type. Add, edit and delete taps are handed to the three callback interfaces
 * passed in. Delete also removes the note from the list and redraws before calling back.
 */
package rs.veldalin.android.ui.adapters.individual;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import rs.veldalin.android.VeldalinApplication;
import rs.veldalin.android.R;
import rs.veldalin.android.model.Note;
import rs.veldalin.android.ui.interfaces.OnAddButtonClicked;
import rs.veldalin.android.ui.interfaces.OnDeleteButtonClicked;
import rs.veldalin.android.ui.interfaces.OnEditButtonClicked;
import rs.veldalin.android.utils.misc.FontUtil;
import rs.veldalin.android.utils.misc.L;
import rs.veldalin.android.utils.misc.OnSingleClickListener;

public class NotesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and tested in onCreateViewHolder.
     */
    private static final int VIEW_TYPE_ADD_BUTTON = 0;
    private static final int VIEW_TYPE_NOTE = 1;
    private Context context;
    /**
     * The caller's list itself, so removals made here by the delete button are seen by the caller
     * too.
     */
    private ArrayList<Note> notes;
    private OnAddButtonClicked onAddButtonClicked;
    private OnEditButtonClicked onEditButtonClicked;
    private OnDeleteButtonClicked onDeleteButtonClicked;

    public NotesAdapter(Context context, ArrayList<Note> notes, OnAddButtonClicked onAddButtonClicked,
                        OnEditButtonClicked onEditButtonClicked, OnDeleteButtonClicked onDeleteButtonClicked) {
        this.context = context;
        this.notes = notes;
        this.onAddButtonClicked = onAddButtonClicked;
        this.onEditButtonClicked = onEditButtonClicked;
        this.onDeleteButtonClicked = onDeleteButtonClicked;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Button rows use button_add_sr when the language is Serbian and button_add for any other
        // language; every other view type gets item_note.
        return viewType == VIEW_TYPE_ADD_BUTTON ? (VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_SERBIAN) ? new ButtonViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.button_add_sr, parent, false)) :
                new ButtonViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.button_add, parent, false)) : new NoteViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_note, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Dispatches on the holder class, which follows from the same getItemViewType decision
        // that chose the layout.
        if (holder instanceof ButtonViewHolder) {
            ButtonViewHolder buttonViewHolder = (ButtonViewHolder) holder;
            buttonViewHolder.addButton.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    onAddButtonClicked.onClick();
                }
            });
        } else {
            final NoteViewHolder noteViewHolder = (NoteViewHolder) holder;
            // For note rows getAdapterPosition equals the index into notes, because notes fill
            // positions 0 to size-1 and the button comes after them.
            noteViewHolder.date.setText(notes.get(holder.getAdapterPosition()).getDate());
            noteViewHolder.pulse.setText(notes.get(holder.getAdapterPosition()).getPulse());
            noteViewHolder.hearthRate.setText(notes.get(holder.getAdapterPosition()).getHearthRate());
            noteViewHolder.weight.setText(notes.get(holder.getAdapterPosition()).getWeight());
            // Only troubles and others get a label prefix in the current language; the other
            // fields are shown as stored.
            if (VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_ENGLISH) {
                noteViewHolder.trouble.setText("Troubles: " + notes.get(holder.getAdapterPosition()).getTrouble());
                noteViewHolder.other.setText("Others: " + notes.get(holder.getAdapterPosition()).getOther());
            } else {
                noteViewHolder.trouble.setText("Tegobe: " + notes.get(holder.getAdapterPosition()).getTrouble());
                noteViewHolder.other.setText("Drugo: " + notes.get(holder.getAdapterPosition()).getOther());
            }
            noteViewHolder.editIcon.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Sends the row's position at tap time, which is also the note's index in
                    // notes.
                    onEditButtonClicked.onClick(holder.getAdapterPosition());
                }
            });
            noteViewHolder.deleteIcon.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The id must parse as an int; a non-numeric id throws NumberFormatException
                    // here, before the note is removed.
                    String id = notes.get(holder.getAdapterPosition()).getId();
                    L.e("ID_NOTES" + id);
                    int integerId = Integer.parseInt(id);
                    // Removes the note and redraws every row before the callback, so the caller
                    // gets the parsed id, not a position, which has already shifted.
                    notes.remove(noteViewHolder.getAdapterPosition());
                    notifyDataSetChanged();
                    onDeleteButtonClicked.onClick(integerId);
                }
            });
        }
    }

    // The last row is always the add button
    @Override
    public int getItemViewType(int position) {
        return position == notes.size() ? VIEW_TYPE_ADD_BUTTON : VIEW_TYPE_NOTE;
    }

    @Override
    public int getItemCount() {
        // One more than the note count for the trailing button: with three notes the count is 4,
        // positions 0 to 2 are notes and position 3 is the button.
        return notes.size() + 1;
    }

    private class ButtonViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up by R.id.addButton in both button layouts, so each must define that id.
         */
        TextView addButton;

        ButtonViewHolder(View itemView) {
            super(itemView);
            addButton = itemView.findViewById(R.id.addButton);
            L.e(addButton.toString());
        }
    }

    /**
     * Non-static so its constructor can use the adapter's context to load the icon typeface.
     */
    private class NoteViewHolder extends RecyclerView.ViewHolder {

        TextView date, pulse, hearthRate, weight, trouble, other, arrowsIcon, hearthIcon,
                weightIcon, editIcon, deleteIcon;

        NoteViewHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.item_note_date);
            pulse = itemView.findViewById(R.id.item_note_pulse);
            hearthRate = itemView.findViewById(R.id.item_note_hearthRate);
            weight = itemView.findViewById(R.id.item_note_weight);
            trouble = itemView.findViewById(R.id.item_note_trouble);
            other = itemView.findViewById(R.id.item_note_other);
            arrowsIcon = itemView.findViewById(R.id.item_note_arrowsIcon);
            hearthIcon = itemView.findViewById(R.id.item_note_hearthIcon);
            weightIcon = itemView.findViewById(R.id.item_note_weightIcon);
            editIcon = itemView.findViewById(R.id.item_note_editIcon);
            deleteIcon = itemView.findViewById(R.id.item_note_deleteIcon);

            // The icons are fixed glyphs drawn with the FontAwesome typeface, so they are set once
            // per holder here rather than on each bind.
            arrowsIcon.setTypeface(FontUtil.getFontAwesomeTypeface(context));
            arrowsIcon.setText(FontUtil.FontAwesomeConstants.ARROWS);
            hearthIcon.setTypeface(FontUtil.getFontAwesomeTypeface(context));
            hearthIcon.setText(FontUtil.FontAwesomeConstants.HEARTH_BEAT);
            weightIcon.setTypeface(FontUtil.getFontAwesomeTypeface(context));
            weightIcon.setText(FontUtil.FontAwesomeConstants.USER);

            editIcon.setTypeface(FontUtil.getFontAwesomeTypeface(context));
            editIcon.setText(FontUtil.FontAwesomeConstants.EDIT);
            deleteIcon.setTypeface(FontUtil.getFontAwesomeTypeface(context));
            deleteIcon.setText(FontUtil.FontAwesomeConstants.DELETE);
        }
    }
}
