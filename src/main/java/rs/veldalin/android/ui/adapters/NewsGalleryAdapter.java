/*
 * Binds each string in items to a row image through the shared AsyncImageDownloader. A tap opens
 * GalleryImageActivity with the whole list and the tapped position.
 */
package rs.veldalin.android.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import rs.veldalin.android.R;
import rs.veldalin.android.ui.activities.GalleryImageActivity;
import rs.veldalin.android.utils.misc.OnSingleClickListener;
import rs.veldalin.android.utils.net.AsyncImageDownloader;

public class NewsGalleryAdapter extends RecyclerView.Adapter<NewsGalleryAdapter.NewsGalleryViewHolder> {

    private Context context;
    private ArrayList<String> items;

    private AsyncImageDownloader asyncImageDownloader;

    public NewsGalleryAdapter(Context context, ArrayList<String> items, AsyncImageDownloader asyncImageDownloader) {
        this.context = context;
        this.items = items;
        this.asyncImageDownloader = asyncImageDownloader;
    }

    @Override
    public NewsGalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_gallery, parent, false);

        return new NewsGalleryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NewsGalleryViewHolder holder, final int position) {
        // Clearing the image first keeps a recycled row from showing the previous item's image
        // until the new request sets one.
        holder.image.setImageDrawable(null);

        asyncImageDownloader.request(holder.image, items.get(position));

        holder.image.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(context, GalleryImageActivity.class);
                // The whole list goes in as a Serializable extra along with the index, so the
                // opened screen receives every image and the position of the tapped one.
                intent.putExtra("extra_images", items);
                // position is the bind-time index captured by the listener; it is not refreshed if
                // rows move without being rebound.
                intent.putExtra("extra_position", position);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Static, so it holds no reference to the adapter; image is the only view it looks up.
     */
    public static class NewsGalleryViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public NewsGalleryViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.news_gallery_item_view_image);
        }
    }
}
