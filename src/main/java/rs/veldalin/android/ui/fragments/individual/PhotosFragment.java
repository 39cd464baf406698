/*
 * Lists stored photos in a three-column grid and adds new ones. onCreateView loads the PHOTOS rows
 * into the list that the adapter shares, and a delete from the adapter removes the row by id. The
 * add button opens a chooser for picking an image or taking a photo. onActivityResult writes the
 * result into a new private file, inserts its path, then refills the shared list and redraws the
 * grid.
 */
package rs.veldalin.android.ui.fragments.individual;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import rs.veldalin.android.R;
import rs.veldalin.android.model.Photo;
import rs.veldalin.android.ui.adapters.DatabaseAdapterPhotos;
import rs.veldalin.android.ui.adapters.individual.PhotosAdapter;
import rs.veldalin.android.ui.interfaces.OnDeleteButtonClickedPhotos;
import rs.veldalin.android.utils.misc.L;
import rs.veldalin.android.utils.misc.OnSingleClickListener;

/**
 * Result photos stored in the PHOTOS table. The add button lets the user take a picture or pick
 * one; it is copied into a file the app owns, whose path is stored.
 */
public class PhotosFragment extends Fragment {

    private final static int ADD_PHOTO_REQUEST_CODE = 0;

    private ArrayList<Photo> photos;
    private RecyclerView recyclerView;
    private DatabaseAdapterPhotos helpher;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photos, container, false);

        // Opens VELDALIN.db at version 1; this one helper serves the load, the delete and the
        // insert.
        helpher = new DatabaseAdapterPhotos(this, "VELDALIN.db", null, 1);
        photos = helpher.getPhotosFromDB();

        recyclerView = view.findViewById(R.id.fragment_photos_recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The adapter keeps this same list object, which is why onActivityResult refills it in
        // place instead of replacing it.
        recyclerView.setAdapter(new PhotosAdapter(getActivity(), photos, new OnDeleteButtonClickedPhotos() {
            @Override
            public void onClick(int id) {
                // Removes only the PHOTOS row with this id.
                helpher.removePhotos(id);
            }
        }));

        FloatingActionButton fab = view.findViewById(R.id.fragment_photos_add_fab);
        fab.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The chooser offers any app that returns an image, plus the camera capture intent
                // as an extra choice; both answer under ADD_PHOTO_REQUEST_CODE.
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                Intent chooser = Intent.createChooser(pick, null);
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
                startActivityForResult(chooser, ADD_PHOTO_REQUEST_CODE);
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, a cancel, and results that carry no intent.
        if (requestCode != ADD_PHOTO_REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // The current time in milliseconds names the file, e.g. photo_1700000000000.jpg, in the
        // app's private files directory.
        File file = new File(getActivity().getFilesDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // A picked image arrives as a content URI in getData; a camera capture started without
            // EXTRA_OUTPUT has no URI.
            if (data.getData() != null) {
                // A picked picture: copy its bytes.
                try (InputStream in = getActivity().getContentResolver().openInputStream(data.getData())) {
                    byte[] buffer = new byte[8192];
                    int bytesRead;
                    while ((bytesRead = in.read(buffer)) != -1) {
                        out.write(buffer, 0, bytesRead);
                    }
                }
            } else {
                // A picture taken with the camera comes back as a bitmap in the "data" extra.
                ((Bitmap) data.getParcelableExtra("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (Exception e) {
            // On any failure the partly written file is deleted and nothing is inserted, so no row
            // points at it.
            L.e(e.getMessage());
            file.delete();
            return;
        }
        // Reloads from the database so the new row carries its id, then refills the adapter's list
        // in place and redraws.
        helpher.insertPhotos(file.getAbsolutePath());
        photos.clear();
        photos.addAll(helpher.getPhotosFromDB());
        recyclerView.getAdapter().notifyDataSetChanged();
    }
}
