/*
 * Binds link items to cards built from item_link, showing the first image, title, date and intro
 * of each. Views are looked up once in LinksViewHolder and refilled in onBindViewHolder for
 * whichever item the recycled holder now shows. The image is loaded through the shared
 * AsyncImageDownloader, and a tap starts FullLinkActivity with the item's date, images, text and
 * title.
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
import rs.veldalin.android.model.LinkItem;
import rs.veldalin.android.ui.activities.FullLinkActivity;
import rs.veldalin.android.utils.misc.ConvertUtil;
import rs.veldalin.android.utils.misc.OnSingleClickListener;
import rs.veldalin.android.utils.net.AsyncImageDownloader;

public class LinksAdapter extends RecyclerView.Adapter<LinksAdapter.LinksViewHolder> {

    private Context context;
    /**
     * Kept as the caller's list, not a copy; the row count follows its size.
     */
    private ArrayList<LinkItem> items;
    private AsyncImageDownloader asyncImageDownloader;

    public LinksAdapter(Context context, ArrayList<LinkItem> items, AsyncImageDownloader asyncImageDownloader) {
        this.context = context;
        this.items = items;
        this.asyncImageDownloader = asyncImageDownloader;
    }

    @Override
    public LinksViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LinksViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_link, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final LinksViewHolder holder, final int position) {

        // Reset before the download request so a reused holder never shows the picture of the row
        // it held before.
        holder.image.setImageDrawable(null);
        // An item with no images makes get(0) throw; the empty catch drops it, and the size check
        // below hides the view.
        try {
            if (items.get(position).images.get(0) != null) {
                asyncImageDownloader.request(holder.image, items.get(position).images.get(0));
            }
        } catch (Exception e) {

        }
        // Set in both branches since a holder hidden for one item may be reused for an item that
        // has images.
        if (items.get(position).images.size() == 0) {
            holder.image.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
        }

        // Each field is passed to ConvertUtil.linebreakToBr and then parsed by Html.fromHtml, so
        // tags in the data show as styling.
        holder.title.setText(Html.fromHtml(ConvertUtil.linebreakToBr(items.get(position).title)));
        holder.date.setText(Html.fromHtml(ConvertUtil.linebreakToBr(items.get(position).date)));
        holder.intro.setText(Html.fromHtml(ConvertUtil.linebreakToBr(items.get(position).intro)));

        holder.layout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The four extras use fixed key strings that FullLinkActivity has to match; images
                // is sent as the full list.
                Intent i = new Intent(context, FullLinkActivity.class);
                i.putExtra("extra_date", items.get(position).date);
                i.putExtra("extra_images", items.get(position).images);
                i.putExtra("extra_text", items.get(position).text);
                i.putExtra("extra_title", items.get(position).title);
                context.startActivity(i);
            }
        });
    }

    public static class LinksViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout;
        ImageView image;
        TextView title, date, intro;


        public LinksViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.link_item_view_layout);
            image = itemView.findViewById(R.id.link_item_view_image);
            title = itemView.findViewById(R.id.link_item_view_title);
            date = itemView.findViewById(R.id.link_item_view_date);
            intro = itemView.findViewById(R.id.link_item_view_intro);
        }
    }
}
