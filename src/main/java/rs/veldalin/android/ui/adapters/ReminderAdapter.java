/*
 * Shows reminders as rows of date and description with a delete button. Deleting removes the row
 * from the shared items list, refreshes the whole list at once, and then hands the reminder's
 * database id to OnReminderItemDelete, so the caller is left to remove the stored row. Stable ids
 * come from each reminder's id.
 */
package rs.veldalin.android.ui.adapters;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import rs.veldalin.android.R;
import rs.veldalin.android.model.ReminderItem;
import rs.veldalin.android.ui.fragments.individual.ReminderFragment;
import rs.veldalin.android.ui.interfaces.OnReminderItemDelete;
import rs.veldalin.android.utils.misc.ConvertUtil;
import rs.veldalin.android.utils.misc.FontUtil;

public class ReminderAdapter extends RecyclerView.Adapter<ReminderAdapter.MyViewHolder> {

    DatabaseAdapterReminders controller;
    PendingIntent pending_intent_main_activity;
    private Context context;
    private ArrayList<ReminderItem> items;
    private OnReminderItemDelete onReminderItemDelete;
    private PendingIntent pendingIntent;

    /**
     * The items list is kept, not copied, so removals in the delete handler change the caller's
     * list too.
     */
    public ReminderAdapter(Context context, ArrayList<ReminderItem> items, ReminderFragment reminderFragment, OnReminderItemDelete onReminderItemDelete) {
        this.context = context;
        this.items = items;
        this.onReminderItemDelete = onReminderItemDelete;

        // Stable ids require getItemId to stay fixed for each item; here it is the database id.
        setHasStableIds(true);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reminder, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Line breaks are turned into <br> before Html.fromHtml, so multi-line text keeps its
        // breaks.
        holder.date.setText(Html.fromHtml(ConvertUtil.linebreakToBr(items.get(position).getDate())));
        holder.text.setText(Html.fromHtml(ConvertUtil.linebreakToBr(items.get(position).getDescription())));

        // The delete control is a text glyph drawn with the FontAwesome typeface, set to 20sp and
        // a fixed colour.
        holder.delete.setTypeface(FontUtil.getFontAwesomeTypeface(context));
        holder.delete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        holder.delete.setTextColor(Color.parseColor("#0D47A1"));
        holder.delete.setText(FontUtil.FontAwesomeConstants.DELETE);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, since earlier deletions shift rows. The id
                // is taken before the entry is removed.
                int id = items.get(holder.getAdapterPosition()).getId();
                items.remove(holder.getAdapterPosition());
                // notifyDataSetChanged redraws every row; with stable ids, RecyclerView can still
                // match views to reminders by id.
                notifyDataSetChanged();
                // The callback runs last, after the list no longer holds the reminder.
                onReminderItemDelete.onClick(id);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {

        // The row id, which no two reminders share.
        return items.get(position).getId();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView  date, text, delete;

        public MyViewHolder(View itemView) {
            super(itemView);

            date = itemView.findViewById(R.id.item_reminder_date);
            text = itemView.findViewById(R.id.item_reminder_text);
            delete = itemView.findViewById(R.id.item_reminder_delete);
        }
    }

}
