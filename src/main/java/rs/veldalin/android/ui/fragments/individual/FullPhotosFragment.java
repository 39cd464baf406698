/*
 * Shows one picture file at full size. newInstance puts the file path into the fragment arguments.
 * onCreateView decodes that file into a bitmap and sets it on the image view.
 */
package rs.veldalin.android.ui.fragments.individual;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import rs.veldalin.android.R;

/**
 * Shows one stored result photo, read from its file path, over the whole screen.
 */
public class FullPhotosFragment extends Fragment {

    private static final String EXTRA_PATH = "extra_path";

    /**
     * Keeping the path in the arguments lets the system recreate the fragment with the same path.
     */
    public static FullPhotosFragment newInstance(String path) {
        Bundle args = new Bundle();
        args.putString(EXTRA_PATH, path);
        FullPhotosFragment fragment = new FullPhotosFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_gallery_pager, container, false);
        ImageView imageView = view.findViewById(R.id.gallery_pager_item_image);
        // If the file is missing or is not an image, decodeFile returns null and the view shows no
        // picture.
        imageView.setImageBitmap(BitmapFactory.decodeFile(getArguments().getString(EXTRA_PATH)));
        return view;
    }
}
