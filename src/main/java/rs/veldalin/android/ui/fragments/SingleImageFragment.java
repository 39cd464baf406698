/*
 * Shows one gallery image that can be zoomed through PhotoViewAttacher, fetched by the
 * asyncImageDownloader of the host GalleryImageActivity. onCreate registers a listener on that
 * downloader, onCreateView requests the URL for the fragment's ImageView, and the listener later
 * puts the bitmap into the view and refreshes the attacher. The fragment is retained across
 * configuration changes, so the downloader is read again from the current activity. Any other host
 * activity makes the casts fail.
 */
package rs.veldalin.android.ui.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import rs.veldalin.android.R;
import rs.veldalin.android.ui.activities.GalleryImageActivity;
import rs.veldalin.android.utils.misc.L;
import rs.veldalin.android.utils.net.AsyncImageDownloader;

import uk.co.senab.photoview.PhotoViewAttacher;

public class SingleImageFragment extends Fragment {

    private static final String EXTRA_IMAGE = "extra_image";

    private String imageUrl;
    private AsyncImageDownloader asyncImageDownloader;
    private ImageView mImageView;
    PhotoViewAttacher mAttacher;

    /**
     * The image URL travels in the arguments bundle, so it survives re-creation of the fragment.
     */
    public static SingleImageFragment newInstance(String image) {
        Bundle args = new Bundle();
        args.putString(EXTRA_IMAGE, image);

        SingleImageFragment singleImageFragment = new SingleImageFragment();
        singleImageFragment.setArguments(args);

        return singleImageFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        L.e("Single Image onActivityCreated");
        // With retained instance, onCreate runs only once. Re-reading the downloader here and in
        // onCreateView, which runs first, picks up the new activity's instance after a
        // configuration change.
        asyncImageDownloader = ((GalleryImageActivity) getActivity()).asyncImageDownloader;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.e("Single Image onCreate");
        // With a retained instance, onCreate is not run again after rotation, so the listener and
        // imageUrl set here persist while the view is rebuilt.
        setRetainInstance(true);
        asyncImageDownloader = ((GalleryImageActivity) getActivity()).asyncImageDownloader;
        imageUrl = getArguments().getString(EXTRA_IMAGE);
        asyncImageDownloader.setListener(new AsyncImageDownloader.Listener() {
            @Override
            public void onImageDownloaded(Bitmap bitmap, ImageView imageView) {
                // The image view is taken from the view the downloader hands back, not from this
                // fragment's field, so the bitmap goes into the view that made the request.
                mImageView = imageView.findViewById(R.id.gallery_pager_item_image);
                // A new attacher wraps the view that received the image; update() recomputes its
                // zoom state after the drawable changes.
                mAttacher = new PhotoViewAttacher(mImageView);

                if(mImageView != null) {
                    // The view's resources: this fragment may be detached when the image arrives.
                    mImageView.setImageDrawable(new BitmapDrawable(imageView.getResources(), bitmap));
                }

                if (mAttacher != null) {
                    mAttacher.update();
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_gallery_pager, container, false);

        mImageView = view.findViewById(R.id.gallery_pager_item_image);
        asyncImageDownloader = ((GalleryImageActivity) getActivity()).asyncImageDownloader;
        // Pairs this fragment's view with its URL; the result arrives through the listener
        // registered in onCreate.
        asyncImageDownloader.request(mImageView, imageUrl);

        // The attacher is set up before the image arrives so the view is zoom-ready, and the
        // listener replaces it once the bitmap is shown.
        mAttacher = new PhotoViewAttacher(mImageView);
        mAttacher.update();

        return view;
    }
}
