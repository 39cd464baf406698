/*
 * Shows a list of Photo records as square thumbnails, each loaded from its file path by Picasso
 * and scaled to 100 dp on both sides. A tap starts FullPhotosActivity with the tapped photo's
 * path. A long press asks, in English or Serbian, whether to delete the photo. On confirmation the
 * photo is removed from the list the caller passed in, every row is rebound, and its id goes to
 * the OnDeleteButtonClickedPhotos callback. The list is held by reference, so the caller's list
 * shrinks too.
 */
package rs.veldalin.android.ui.adapters.individual;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import rs.veldalin.android.VeldalinApplication;
import rs.veldalin.android.R;
import rs.veldalin.android.model.Photo;
import rs.veldalin.android.ui.activities.FullPhotosActivity;
import rs.veldalin.android.ui.adapters.DatabaseAdapterPhotos;
import rs.veldalin.android.ui.interfaces.OnDeleteButtonClickedPhotos;
import rs.veldalin.android.utils.misc.ConvertUtil;
import rs.veldalin.android.utils.misc.L;
import rs.veldalin.android.utils.misc.OnSingleClickListener;

public class PhotosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String EXTRA_PHOTO = "extra_photo";
    /**
     * This is the caller's own list, not a copy, and getItemCount and every bind read it directly,
     * so changes made from outside only show after a notify call.
     */
    private ArrayList<Photo> items;
    private Context context;
    private OnDeleteButtonClickedPhotos onDeleteButtonClickedPhotos;
    private DatabaseAdapterPhotos helpher;


    public PhotosAdapter(Context context, ArrayList<Photo> items, OnDeleteButtonClickedPhotos onDeleteButtonClickedPhotos) {
        this.context = context;
        this.items = items;
        this.onDeleteButtonClickedPhotos = onDeleteButtonClickedPhotos;
        L.e("adapter const");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        L.e("on create view holder");
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout's params resolve against it.
        return new PhotoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {



        L.e("on bind view holder");
        // Every holder comes from onCreateViewHolder, which only builds PhotoViewHolder, so this
        // cast holds.
        final PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
        L.e("IMAGE : " + String.valueOf(items.get(holder.getAdapterPosition())));
        // The 100 dp target is converted to pixels for this screen, so each image is decoded down
        // to the cell size rather than kept at full resolution.
        Picasso.with(context)
                .load(new File(this.items.get(holder.getAdapterPosition()).getPath()))
                .resize(ConvertUtil.dpToPx(context, 100), ConvertUtil.dpToPx(context, 100))
                .into(photoViewHolder.image);
        photoViewHolder.image.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(context, FullPhotosActivity.class);
                // The position is read at tap time, not bind time, so after removals the tap still
                // opens the photo that now sits in that row.
                intent.putExtra("extra_images", items.get(photoViewHolder.getAdapterPosition()).getPath());

                context.startActivity(intent);

            }
        });
        photoViewHolder.image.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // The id is read before removal because afterwards the same index
                                // names the next photo.
                                int id = items.get(holder.getAdapterPosition()).getId();
                                L.e("ID_NOTES" + id);
                                items.remove(holder.getAdapterPosition());
                                // The row leaves the screen before the callback runs, so the
                                // displayed list does not wait on the stored delete.
                                notifyDataSetChanged();
                                onDeleteButtonClickedPhotos.onClick(id);
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // Any language other than English gets the Serbian wording.
                if (VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_ENGLISH) {
                    builder.setMessage("Delete this photo?").setPositiveButton("Yes", dialogClickListener)
                            .setNegativeButton("No", dialogClickListener).show();
                } else {
                    builder.setMessage("Obrisati ovu sliku?").setPositiveButton("Da", dialogClickListener)
                            .setNegativeButton("Ne", dialogClickListener).show();
                }
                // Returning true consumes the long press, so lifting the finger does not also tap.
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        L.e("size : " + items.size());
        return items.size();
    }

    /**
     * Finds the ImageView once per inflated row, so later binds only reuse it.
     */
    private class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        PhotoViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.item_photo_photo);
        }
    }
}
