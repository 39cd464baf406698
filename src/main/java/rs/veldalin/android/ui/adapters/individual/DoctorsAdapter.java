/*
 * Lists doctors as cards that expand in place: collapsed, a card shows image, title, location and
 * function; a tap adds the full intro and the names of the doctor's centers. The expanded state
 * lives per position in mIsItemClicked, which initClickedItems fills as holders are created.
 * onBindViewHolder reads that flag to rebuild a recycled card, and the click listener flips it and
 * updates the card's views directly. The app language picks the fallback text for an empty intro.
 */
package rs.veldalin.android.ui.adapters.individual;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import rs.veldalin.android.VeldalinApplication;
import rs.veldalin.android.R;
import rs.veldalin.android.model.Doctor;
import rs.veldalin.android.utils.misc.ConvertUtil;
import rs.veldalin.android.utils.misc.L;
import rs.veldalin.android.utils.misc.OnSingleClickListener;
import rs.veldalin.android.utils.net.AsyncImageDownloader;

public class DoctorsAdapter extends RecyclerView.Adapter<DoctorsAdapter.DoctorViewHolder> {

    /**
     * Scratch value for the joined center names, rewritten on every expand or bind, so it only
     * holds the most recent card's text.
     */
    String sbFull;
    /**
     * Expanded flag per adapter position, index p for item p; it must hold an entry for every
     * position before that position is bound.
     */
    private ArrayList<Boolean> mIsItemClicked = new ArrayList<>();
    private ArrayList<Boolean> previous = new ArrayList<>();
    private Context context;
    private ArrayList<Doctor> items;
    private AsyncImageDownloader asyncImageDownloader;

    public DoctorsAdapter(Context context, ArrayList<Doctor> items, AsyncImageDownloader asyncImageDownloader) {
        this.context = context;
        this.items = items;
        this.asyncImageDownloader = asyncImageDownloader;
    }

    @Override
    public DoctorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        L.e("on create view holder");
        // Runs before each holder is inflated, so the flags exist by the time RecyclerView binds
        // the first row.
        initClickedItems();
        return new DoctorViewHolder(LayoutInflater.from(context).inflate(R.layout.item_doctors, parent, false));
    }

    @Override
    public int getItemCount() {
        L.e("size : " + items.size());
        return items.size();
    }

    @Override
    public void onBindViewHolder(final DoctorViewHolder holder, final int position) {

        // Expanded items show the full intro and the list of centers
        if (mIsItemClicked.get(position)) {
            // Rebuilt from the flag on each bind because a recycled holder may still show another
            // doctor's expanded text.
            holder.intro.setText(Html.fromHtml(ConvertUtil.linebreakToBr(items.get(position).introFull)));
            // An empty introFull is replaced by a no-information string in the current language;
            // equals throws if introFull is null.
            if (items.get(position).introFull.equals("")) {
                if (VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_ENGLISH) {
                    holder.intro.setText(R.string.noinformation);
                } else {
                    holder.intro.setText(R.string.noinformation_sr);
                }
            }
            // One center name per line: a list of two names shows the first, a newline, then the
            // second.
            sbFull = TextUtils.join("\n", items.get(position).centerNamesFull);
            holder.centers.setText(sbFull);

        } else {
            // Collapsed cards show an empty intro and no centers in either language.
            holder.intro.setText("");
            if (items.get(position).introFull.equals("")) {
                if (VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_ENGLISH) {
                    holder.intro.setText("");
                } else {
                    holder.intro.setText("");
                }
            }
            holder.centers.setText("");
        }

        holder.image.setImageDrawable(null);

        try {
            // images here is a single value handed straight to the downloader; null skips the
            // request, and any exception from it is swallowed.
            if (items.get(position).images != null) {
                asyncImageDownloader.request(holder.image, items.get(position).images);
            }
        } catch (Exception e) {

        }

        holder.title.setText(Html.fromHtml(ConvertUtil.linebreakToBr(items.get(position).title)));
        holder.location.setText(Html.fromHtml(ConvertUtil.linebreakToBr(items.get(position).location)));
        holder.function.setText(Html.fromHtml(ConvertUtil.linebreakToBr(items.get(position).function)));

        // Toggles this position's flag and rewrites the holder's views directly, without notify
        // calls, so only this card changes; the position used is the one captured at bind time.
        holder.layout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!mIsItemClicked.get(position)) {

                    mIsItemClicked.set(position, true);

                    holder.intro.setText(Html.fromHtml(ConvertUtil.linebreakToBr(items.get(position).introFull)));
                    if (items.get(position).introFull.equals("")) {
                        if (VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_ENGLISH) {
                            holder.intro.setText(R.string.noinformation);
                        } else {
                            holder.intro.setText(R.string.noinformation_sr);
                        }
                    }
                    sbFull = TextUtils.join("\n", items.get(position).centerNamesFull);
                    holder.centers.setText(sbFull);
                } else {

                    mIsItemClicked.set(position, false);

                    holder.intro.setText("");
                    holder.centers.setText("");
                }

            }
        });
    }

    /**
     * Appends one false per item to both lists. Because it only appends, flags already set keep
     * their values when later holders add more entries.
     */
    private void initClickedItems() {
        for (int i = 0; i < items.size(); i++) {
            mIsItemClicked.add(false);
            previous.add(false);
        }
    }

    public static class DoctorViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        LinearLayout layout;
        TextView title, location, intro, function, centers;

        DoctorViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.doctors_item_view_image);
            layout = itemView.findViewById(R.id.doctors_item_view_layout);
            title = itemView.findViewById(R.id.doctors_item_view_title);
            location = itemView.findViewById(R.id.doctors_item_view_location);
            intro = itemView.findViewById(R.id.doctors_item_view_intro);
            function = itemView.findViewById(R.id.doctors_item_view_function);
            centers = itemView.findViewById(R.id.doctors_item_view_centers);
        }
    }
}
