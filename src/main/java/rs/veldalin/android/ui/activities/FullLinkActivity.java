/*
 * Unpacks an image list, title, date and text from the intent into a FullLinkFragment. Alongside
 * that fragment it starts an AsyncImageDownloader, which is held in a public field.
 */
package rs.veldalin.android.ui.activities;

import android.os.Handler;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

import rs.veldalin.android.ui.fragments.doctor.FullLinkFragment;
import rs.veldalin.android.utils.net.AsyncImageDownloader;

public class FullLinkActivity extends SingleFragmentActivity {

    /**
     * These are the extra keys the launching intent must use. A missing extra arrives as null and
     * goes to the fragment unchanged.
     */
    public static final String EXTRA_IMAGES = "extra_images";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_DATE = "extra_date";
    public static final String EXTRA_TEXT = "extra_text";

    public AsyncImageDownloader asyncImageDownloader;

    @Override
    protected Fragment createFragment() {

        // This is an unchecked cast, so the extra must be an ArrayList of strings or be absent.
        ArrayList<String> images = (ArrayList<String>)getIntent().getSerializableExtra(EXTRA_IMAGES);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        String date = getIntent().getStringExtra(EXTRA_DATE);
        String text = getIntent().getStringExtra(EXTRA_TEXT);

        // initialize async image downloader
        asyncImageDownloader = new AsyncImageDownloader(new Handler());
        // The downloader is started before getLooper is asked for, and the returned looper is not
        // kept.
        asyncImageDownloader.start();
        asyncImageDownloader.getLooper();

        FullLinkFragment fullLinkFragment = FullLinkFragment.newInstance(images, title, date, text);
        return fullLinkFragment;
    }
}
