/*
 * Shows news items in a RecyclerView as cards from item_news with the lead image, title, date and
 * intro. NewsViewHolder caches the card's views, and onBindViewHolder refills them and requests
 * the first image through the shared AsyncImageDownloader. A tap on a card starts
 * FullNewsActivity, handing over date, images, full text and title.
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
import rs.veldalin.android.model.NewsItem;
import rs.veldalin.android.ui.activities.FullNewsActivity;
import rs.veldalin.android.utils.misc.ConvertUtil;
import rs.veldalin.android.utils.misc.OnSingleClickListener;
import rs.veldalin.android.utils.net.AsyncImageDownloader;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {

    private Context context;
    /**
     * The caller's list itself; getItemCount and every bind read it directly.
     */
    private ArrayList<NewsItem> items;
    private AsyncImageDownloader asyncImageDownloader;

    public NewsAdapter(Context context, ArrayList<NewsItem> items, AsyncImageDownloader asyncImageDownloader) {
        this.context = context;
        this.items = items;
        this.asyncImageDownloader = asyncImageDownloader;
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewsViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_news, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final NewsViewHolder holder, final int position) {

        // Cleared first so a recycled card does not keep showing the previous item's picture while
        // the download runs.
        holder.image.setImageDrawable(null);
        // Empty image lists throw on get(0), which the empty catch ignores, so no request is made
        // for them.
        try {
            if (items.get(position).images.get(0) != null) {
                asyncImageDownloader.request(holder.image, items.get(position).images.get(0));
            }
        } catch (Exception e) {

        }
        // Set either way because holders are reused across items with and without images.
        if (items.get(position).images.size() == 0) {
            holder.image.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
        }

        // ConvertUtil.linebreakToBr runs before Html.fromHtml on each text, and the result is
        // shown as styled text.
        holder.title.setText(Html.fromHtml(ConvertUtil.linebreakToBr(items.get(position).title)));
        holder.date.setText(Html.fromHtml(ConvertUtil.linebreakToBr(items.get(position).date)));
        holder.intro.setText(Html.fromHtml(ConvertUtil.linebreakToBr(items.get(position).intro)));

        holder.layout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // FullNewsActivity must read these exact keys; the extras carry the full text,
                // which the card itself does not show.
                Intent i = new Intent(context, FullNewsActivity.class);
                i.putExtra("extra_date", items.get(position).date);
                i.putExtra("extra_images", items.get(position).images);
                i.putExtra("extra_text", items.get(position).text);
                i.putExtra("extra_title", items.get(position).title);
                context.startActivity(i);
            }
        });
    }

    public static class NewsViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout;
        ImageView image;
        TextView title, date, intro;


        public NewsViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.news_item_view_layout);
            image = itemView.findViewById(R.id.news_item_view_image);
            title = itemView.findViewById(R.id.news_item_view_title);
            date = itemView.findViewById(R.id.news_item_view_date);
            intro = itemView.findViewById(R.id.news_item_view_intro);
        }
    }
}
