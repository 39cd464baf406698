/*
 * Reads the images extra as a single String rather than a list and passes it to
 * FullPhotosFragment.newInstance, then hosts the resulting fragment.
 */
package rs.veldalin.android.ui.activities;

import android.support.v4.app.Fragment;

import rs.veldalin.android.ui.fragments.individual.FullPhotosFragment;

public class FullPhotosActivity extends SingleFragmentActivity {

    public static final String EXTRA_IMAGES = "extra_images";

    @Override
    protected Fragment createFragment() {

        // This is null when EXTRA_IMAGES is absent, and the fragment receives it unchecked.
        String images = getIntent().getStringExtra(EXTRA_IMAGES);

        FullPhotosFragment fullPhotosFragment = FullPhotosFragment.newInstance(images);
        return fullPhotosFragment;
    }
}
