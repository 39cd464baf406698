/*
 * Lists the educational topics in a RecyclerView: position 0 is a header inflated from its own
 * layout, and positions 1 to 9 each show a topic image in the app language with a click listener.
 * The row count comes from the shared EducationalInformationItems list, while the image and topic
 * for each row come from fixed position checks in onBindViewHolder. A click carries a topic
 * constant through LaunchListener to launchChosenEduInfoActivity, which opens
 * ChosenEducationalInformationActivity only when the device is online.
 */
package rs.veldalin.android.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;

import rs.veldalin.android.VeldalinApplication;
import rs.veldalin.android.R;
import rs.veldalin.android.model.EducationalInformationItems;
import rs.veldalin.android.ui.activities.ChosenEducationalInformationActivity;
import rs.veldalin.android.utils.misc.OnSingleClickListener;

public class EducationalInformationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns IMAGE_VIEW_TYPE for position 0 and REGULAR_VIEW_TYPE otherwise, and
     * onCreateViewHolder picks the layout from that value.
     */
    private static final int IMAGE_VIEW_TYPE   = 0;
    private static final int REGULAR_VIEW_TYPE = 1;

    /**
     * Used both for the offline toast and for starting the topic activity.
     */
    private Context context;
    /**
     * Only its size is read here; the items themselves are not bound to rows.
     */
    private ArrayList<EducationalInformationItems.EducationalInformation> items;

    /**
     * Holds the topic constant fixed at bind time, so each row's click opens its own topic.
     */
    private class LaunchListener extends OnSingleClickListener {
        private int eduType;

        public LaunchListener(int eduType) {
            this.eduType = eduType;
        }

        /**
         * Delegates to the outer adapter, so the connectivity check in launchChosenEduInfoActivity
         * applies to every topic.
         */
        @Override
        public void onSingleClick(View view) {
            launchChosenEduInfoActivity(eduType);
        }
    }

    public EducationalInformationAdapter(Context context) {
        this.context = context;

        // The row count is taken from this shared list, which is read once when the adapter is
        // built.
        items = EducationalInformationItems.getInstance().getEducationalInformation();
    }

    /**
     * Both holder types are inflated against the parent without attaching, as RecyclerView
     * attaches the view itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;

        // Position 0 gets the header layout; every other position gets the regular topic layout.
        if (viewType == IMAGE_VIEW_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edu_info_image, parent, false);

            viewHolder = new ViewHolderImage(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edu_info, parent, false);
            view.setMinimumHeight(1);

            viewHolder = new ViewHolderRegular(view);
        }

        return viewHolder;
    }

    /**
     * Only ViewHolderRegular rows are filled here. Each bound row gets a fresh LaunchListener,
     * which replaces whatever listener a recycled view held.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Serbian selects the _sr drawables; every other language falls through to the _en set,
        // with the same topic constants in both branches.
        if (VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_SERBIAN) {
            // A ViewHolderImage at position 0 fails this check and keeps its inflated content.
            if (holder instanceof ViewHolderRegular) {
                // Position to topic: 1 food, 2 exercise, 3 smoking, 4 antistress, 5 rehab, 6
                // wellness, 7 calculate, 8 gear, 9 advice. Positions above 9 get no image or
                // listener here.
                if (position == 1) {
                    ((ViewHolderRegular) holder).image.setImageResource(R.drawable.ishrana_sr);
                    ((ViewHolderRegular) holder).image.setOnClickListener(new LaunchListener(ChosenEducationalInformationActivity.EDU_TYPE_FOOD));
                } else if (position == 2) {
                    ((ViewHolderRegular) holder).image.setImageResource(R.drawable.vezbanje_sr);
                    ((ViewHolderRegular) holder).image.setOnClickListener(new LaunchListener(ChosenEducationalInformationActivity.EDU_TYPE_EXERCISE));
                } else if (position == 3) {
                    ((ViewHolderRegular) holder).image.setImageResource(R.drawable.pusenje_sr);
                    ((ViewHolderRegular) holder).image.setOnClickListener(new LaunchListener(ChosenEducationalInformationActivity.EDU_TYPE_SMOKING));
                } else if (position == 4) {
                    ((ViewHolderRegular) holder).image.setImageResource(R.drawable.antistres_sr);
                    ((ViewHolderRegular) holder).image.setOnClickListener(new LaunchListener(ChosenEducationalInformationActivity.EDU_TYPE_ANTISTRESS));
                } else if (position == 5) {
                    ((ViewHolderRegular) holder).image.setImageResource(R.drawable.rehab_sr);
                    ((ViewHolderRegular) holder).image.setOnClickListener(new LaunchListener(ChosenEducationalInformationActivity.EDU_TYPE_REHAB));
                } else if (position == 6) {
                    ((ViewHolderRegular) holder).image.setImageResource(R.drawable.welness_sr);
                    ((ViewHolderRegular) holder).image.setOnClickListener(new LaunchListener(ChosenEducationalInformationActivity.EDU_TYPE_WELLNES));
                } else if (position == 7) {
                    ((ViewHolderRegular) holder).image.setImageResource(R.drawable.izracunajte_sr);
                    ((ViewHolderRegular) holder).image.setOnClickListener(new LaunchListener(ChosenEducationalInformationActivity.EDU_TYPE_CALCULATE));
                } else if (position == 8) {
                    ((ViewHolderRegular) holder).image.setImageResource(R.drawable.oprema_sr);
                    ((ViewHolderRegular) holder).image.setOnClickListener(new LaunchListener(ChosenEducationalInformationActivity.EDU_TYPE_GEAR));
                } else if (position == 9) {
                    ((ViewHolderRegular) holder).image.setImageResource(R.drawable.faq_sr);
                    ((ViewHolderRegular) holder).image.setOnClickListener(new LaunchListener(ChosenEducationalInformationActivity.EDU_TYPE_ADVICE));
                }
            }
        } else {
            // Same position-to-topic mapping as the Serbian branch, using the English drawables.
            if (holder instanceof ViewHolderRegular) {
                if (position == 1) {
                    ((ViewHolderRegular) holder).image.setImageResource(R.drawable.ishrana_en);
                    ((ViewHolderRegular) holder).image.setOnClickListener(new LaunchListener(ChosenEducationalInformationActivity.EDU_TYPE_FOOD));
                } else if (position == 2) {
                    ((ViewHolderRegular) holder).image.setImageResource(R.drawable.vezbanje_en);
                    ((ViewHolderRegular) holder).image.setOnClickListener(new LaunchListener(ChosenEducationalInformationActivity.EDU_TYPE_EXERCISE));
                } else if (position == 3) {
                    ((ViewHolderRegular) holder).image.setImageResource(R.drawable.pusenje_en);
                    ((ViewHolderRegular) holder).image.setOnClickListener(new LaunchListener(ChosenEducationalInformationActivity.EDU_TYPE_SMOKING));
                } else if (position == 4) {
                    ((ViewHolderRegular) holder).image.setImageResource(R.drawable.antistres_en);
                    ((ViewHolderRegular) holder).image.setOnClickListener(new LaunchListener(ChosenEducationalInformationActivity.EDU_TYPE_ANTISTRESS));
                } else if (position == 5) {
                    ((ViewHolderRegular) holder).image.setImageResource(R.drawable.rehab_en);
                    ((ViewHolderRegular) holder).image.setOnClickListener(new LaunchListener(ChosenEducationalInformationActivity.EDU_TYPE_REHAB));
                } else if (position == 6) {
                    ((ViewHolderRegular) holder).image.setImageResource(R.drawable.welness_en);
                    ((ViewHolderRegular) holder).image.setOnClickListener(new LaunchListener(ChosenEducationalInformationActivity.EDU_TYPE_WELLNES));
                } else if (position == 7) {
                    ((ViewHolderRegular) holder).image.setImageResource(R.drawable.izracunajte_en);
                    ((ViewHolderRegular) holder).image.setOnClickListener(new LaunchListener(ChosenEducationalInformationActivity.EDU_TYPE_CALCULATE));
                } else if (position == 8) {
                    ((ViewHolderRegular) holder).image.setImageResource(R.drawable.oprema_en);
                    ((ViewHolderRegular) holder).image.setOnClickListener(new LaunchListener(ChosenEducationalInformationActivity.EDU_TYPE_GEAR));
                } else if (position == 9) {
                    ((ViewHolderRegular) holder).image.setImageResource(R.drawable.faq_en);
                    ((ViewHolderRegular) holder).image.setOnClickListener(new LaunchListener(ChosenEducationalInformationActivity.EDU_TYPE_ADVICE));
                }
            }
        }
    }

    /**
     * For example, position 0 returns IMAGE_VIEW_TYPE (0) and position 3 returns REGULAR_VIEW_TYPE
     * (1).
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? IMAGE_VIEW_TYPE : REGULAR_VIEW_TYPE;
    }

    @Override
    public int getItemCount() {
        // The number of rows follows the list size, not the nine topic positions handled in
        // onBindViewHolder.
        return items.size();
    }

    /**
     * Header row holder; its image is looked up but never set by onBindViewHolder.
     */
    class ViewHolderImage extends RecyclerView.ViewHolder {
        ImageView image;

        public ViewHolderImage(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.item_edu_info_image_image);
        }
    }

    /**
     * Topic row holder; image receives both the drawable and the click listener.
     */
    class ViewHolderRegular extends RecyclerView.ViewHolder {
        ImageView image;

        public ViewHolderRegular(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.item_edu_info_image);
        }
    }

    /**
     * Reached only through LaunchListener clicks; the eduType value becomes the extra_edu_type
     * integer extra.
     */
    private void launchChosenEduInfoActivity(int eduType) {
        // When offline, a short toast is shown and nothing is launched.
        if (!VeldalinApplication.connectionsManager.isInternetConnected()) {
            Toast.makeText(context, R.string.connection_required, Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(context, ChosenEducationalInformationActivity.class);
        intent.putExtra("extra_edu_type", eduType);
        context.startActivity(intent);
    }
}
