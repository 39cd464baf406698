/*
 * Shows a list of image strings as a swipeable pager, one SingleImageFragment per entry, opening
 * at a given index. The list and index are passed in the fragment arguments and read in onCreate;
 * the pager is built from them and moved to the index each time the fragment resumes.
 */
package rs.veldalin.android.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import rs.veldalin.android.R;

public class GalleryImagesFragment extends Fragment {
    private static final String EXTRA_IMAGES = "extra_images";
    private static final String EXTRA_POSITION = "extra_position";

    private ArrayList<String> images;
    private int position;

    private ViewPager viewPager;

    public static GalleryImagesFragment newInstance(ArrayList<String> images, int position) {
        final Bundle args = new Bundle();
        // Stored as Serializable, which ArrayList supports; onCreate casts it back.
        args.putSerializable(EXTRA_IMAGES, images);
        args.putInt(EXTRA_POSITION, position);

        final GalleryImagesFragment galleryImagesFragment = new GalleryImagesFragment();
        galleryImagesFragment.setArguments(args);
        return galleryImagesFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        images = (ArrayList<String>) getArguments().getSerializable(EXTRA_IMAGES);
        // Defaults to the first page when no index was stored.
        position = getArguments().getInt(EXTRA_POSITION, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_gallery_image, container, false);
        viewPager = v.findViewById(R.id.fragment_gallery_image_viewPager);

        // The child fragment manager ties the page fragments to this fragment's lifecycle, and the
        // page count is fixed from the list size at creation.
        viewPager.setAdapter(new GalleryPagerAdapter(getChildFragmentManager(), images.size()));

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume and position is never updated, so coming back to this screen
        // returns the pager to the page it first opened on.
        viewPager.setCurrentItem(position);
    }

    /**
     * The state adapter destroys off-screen page fragments and keeps only their saved state, so
     * memory stays bounded for long galleries.
     */
    private class GalleryPagerAdapter extends FragmentStatePagerAdapter {
        private int numOfItems;

        public GalleryPagerAdapter(FragmentManager fm, int numOfItems) {
            super(fm);
            this.numOfItems = numOfItems;
        }

        @Override
        public Fragment getItem(int position) {
            // Here position is the requested page index, which shadows the starting-index field.
            return SingleImageFragment.newInstance(images.get(position));
        }

        @Override
        public int getCount() {
            return numOfItems;
        }
    }
}
