/*
 * Lists EduInfo items in a RecyclerView, one row per item, showing each title and intro as HTML.
 * Tapping the row layout or the intro text opens SingleEducationalInformationActivity for that
 * item, passing its title, its full text and a toolbar title read from the
 * EducationalInformationItems singleton. The list is kept by reference, so the count and the rows
 * follow whatever the caller's list holds when rows are bound.
 */
package rs.veldalin.android.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import rs.veldalin.android.R;
import rs.veldalin.android.model.EduInfo;
import rs.veldalin.android.model.EducationalInformationItems;
import rs.veldalin.android.ui.activities.SingleEducationalInformationActivity;
import rs.veldalin.android.utils.misc.ConvertUtil;
import rs.veldalin.android.utils.misc.OnSingleClickListener;

public class ChosenEducationalInformationAdapter extends RecyclerView.Adapter<ChosenEducationalInformationAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<EduInfo> items;
    /**
     * Fixed for the adapter's life, so every item in this list opens with the same toolbar title.
     */
    private int eduType;

    public ChosenEducationalInformationAdapter(Context context, ArrayList<EduInfo> items, int eduType) {
        this.context = context;
        this.items = items;
        this.eduType = eduType;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chosen_edu_info, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Both texts pass through ConvertUtil.linebreakToBr and then Html.fromHtml, so any HTML
        // markup in them is rendered rather than shown as tags.
        holder.title.setText(Html.fromHtml(ConvertUtil.linebreakToBr(items.get(position).getTitle())));
        holder.textView.setText(Html.fromHtml(ConvertUtil.linebreakToBr(items.get(position).getIntro())));

        // Each listener captures the position passed to this bind, so a row opens the item it was
        // last bound to.
        holder.layout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                startActivity(position);
            }
        });

        holder.textView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                startActivity(position);
            }
        });

    }

    /**
     * Sends the item's full text, not the intro shown in the row, so the detail screen shows more
     * than the list.
     */
    private void startActivity(int position) {
        Intent intent = new Intent(context, SingleEducationalInformationActivity.class);
        intent.putExtra(SingleEducationalInformationActivity.EXTRA_TITLE, items.get(position).getTitle());
        intent.putExtra(SingleEducationalInformationActivity.EXTRA_TEXT, items.get(position).getText());

        // eduType is shifted by one before the lookup: eduType 2 reads the name of entry 3.
        intent.putExtra(SingleEducationalInformationActivity.EXTRA_TOOLBAR_TITLE, EducationalInformationItems.getInstance().getEducationalInformation().get(eduType + 1).getName());
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Caches the row's views once per holder: title is the view item_chosen_edu_info_text and
     * textView is the view item_chosen_edu_info_webView.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView textView;
        LinearLayout layout;
        ImageView image;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_chosen_edu_info_text);
            textView = itemView.findViewById(R.id.item_chosen_edu_info_webView);
            layout = itemView.findViewById(R.id.item_chosen_edu_info_layout);
            image = itemView.findViewById(R.id.item_chosen_edu_info_image);

        }
    }

}
