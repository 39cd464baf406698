/*
 * Shows a GalleryImagesFragment for a list of image strings, opened at a chosen position, and owns
 * an AsyncImageDownloader whose lifetime follows the activity's. onCreate starts the downloader
 * and installs a listener that puts each downloaded bitmap into its image view. It then adds the
 * fragment unless one already exists. onDestroy clears the downloader's queue and stops it.
 */
package rs.veldalin.android.ui.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import java.util.ArrayList;

import rs.veldalin.android.R;
import rs.veldalin.android.ui.fragments.GalleryImagesFragment;
import rs.veldalin.android.utils.misc.L;
import rs.veldalin.android.utils.net.AsyncImageDownloader;

public class GalleryImageActivity extends AppCompatActivity {

    public static final String EXTRA_IMAGES = "extra_images";
    public static final String EXTRA_POSITION = "extra_position";

    public AsyncImageDownloader asyncImageDownloader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_activity);

        L.e("Gallery Image Activity onCreate");

        // initialize async downloader
        asyncImageDownloader = new AsyncImageDownloader(new Handler());
        asyncImageDownloader.start();
        asyncImageDownloader.getLooper();

        // set downloaded images to each view
        asyncImageDownloader.setListener(new AsyncImageDownloader.Listener() {
            @Override
            public void onImageDownloaded(Bitmap bitmap, ImageView imageView) {
                if (imageView != null) {
                    imageView.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
                }
            }
        });

        ArrayList<String> images = (ArrayList<String>)getIntent().getSerializableExtra(EXTRA_IMAGES);
        // The position defaults to 0, the first image, when the extra is missing.
        int imagePosition = getIntent().getIntExtra(EXTRA_POSITION, 0);

        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragmentContainer);

        // After recreation, such as a rotation, the fragment manager restores the existing
        // fragment into the container. Adding only when none is found avoids stacking a second
        // copy.
        if (fragment == null) {
            GalleryImagesFragment galleryImagesFragment = GalleryImagesFragment.newInstance(images, imagePosition);
            fm.beginTransaction()
                    .add(R.id.fragmentContainer, galleryImagesFragment)
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        L.e("Galley Image Activity onDestroy");

        // Stops the downloader that onCreate started, calling clearQueue before quit.
        asyncImageDownloader.clearQueue();
        asyncImageDownloader.quit();
    }
}
