/*
 * Feeds a RecyclerView with curiosity items, one card each with the first image, title, date and
 * intro. onCreateViewHolder inflates item_curiosity and the holder finds its views once.
 * onBindViewHolder fills them from the item at the position and asks the shared
 * AsyncImageDownloader for the picture. Tapping a card opens FullCuriosityActivity with the item's
 * fields as extras.
 */
package rs.veldalin.android.ui.adapters.doctor;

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
import rs.veldalin.android.model.CuriosityItem;
import rs.veldalin.android.ui.activities.FullCuriosityActivity;
import rs.veldalin.android.utils.misc.ConvertUtil;
import rs.veldalin.android.utils.misc.OnSingleClickListener;
import rs.veldalin.android.utils.net.AsyncImageDownloader;

public class CuriositiesAdapter extends RecyclerView.Adapter<CuriositiesAdapter.CuriositiesViewHolder> {

    private Context context;
    /**
     * Held by reference, so the adapter shows whatever the caller's list holds; getItemCount reads
     * its current size.
     */
    private ArrayList<CuriosityItem> items;
    private AsyncImageDownloader asyncImageDownloader;

    public CuriositiesAdapter(Context context, ArrayList<CuriosityItem> items, AsyncImageDownloader asyncImageDownloader) {
        this.context = context;
        this.items = items;
        this.asyncImageDownloader = asyncImageDownloader;
    }

    @Override
    public CuriositiesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CuriositiesViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_curiosity, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final CuriositiesViewHolder holder, final int position) {
        // Clears the picture a recycled holder may still carry, so the previous row's image does
        // not show while the new one loads.
        holder.image.setImageDrawable(null);

        // Only the first image is requested. With an empty list get(0) throws, the empty catch
        // swallows it and no request is made; exceptions from the downloader are swallowed the
        // same way.
        try {
            if (items.get(position).images.get(0) != null){
                asyncImageDownloader.request(holder.image, items.get(position).images.get(0));}
        } catch (Exception e) {

        }
        // Visibility is set both ways because a recycled holder may have been hidden for an
        // earlier item with no images.
        if (items.get(position).images.size() == 0){
            holder.image.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
        }

        // Each text goes through ConvertUtil.linebreakToBr and then Html.fromHtml, so markup in
        // the data renders as styled text.
        holder.title.setText(Html.fromHtml(ConvertUtil.linebreakToBr(items.get(position).title)));
        holder.date.setText(Html.fromHtml(ConvertUtil.linebreakToBr(items.get(position).date)));

        holder.intro.setText(Html.fromHtml(ConvertUtil.linebreakToBr(items.get(position).intro)));

        holder.layout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The receiving activity must read these same key strings; the whole image list is
                // passed, not just the first entry shown on the card.
                Intent i = new Intent(context, FullCuriosityActivity.class);
                i.putExtra("extra_date", items.get(position).date);
                i.putExtra("extra_images", items.get(position).images);
                i.putExtra("extra_text", items.get(position).text);
                i.putExtra("extra_title", items.get(position).title);
                context.startActivity(i);
            }
        });
    }

    public static class CuriositiesViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout;
        ImageView image;
        TextView title, date, intro;


        public CuriositiesViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.curiosity_item_view_layout);
            image = itemView.findViewById(R.id.curiosity_item_view_image);
            title = itemView.findViewById(R.id.curiosity_item_view_title);
            date = itemView.findViewById(R.id.curiosity_item_view_date);
            intro = itemView.findViewById(R.id.curiosity_item_view_intro);
        }
    }
}
