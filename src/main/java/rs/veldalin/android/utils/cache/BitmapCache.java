/*
 * Stores downloaded image bytes in app-private files named after the last path segment of the
 * image URL, and decodes them back into bitmaps. A serialized list of cached file names, kept in
 * its own file, is loaded by the constructor and rewritten by cache, and getBitmap reads only
 * files that this list names.
 */
package rs.veldalin.android.utils.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import rs.veldalin.android.utils.misc.L;

public class BitmapCache {

	private static final String ARRAY_FILE_LOC = "array_file";

	private Context context;
	private ArrayList<String> images;

	public BitmapCache(Context context) {
		this.context = context;

		// A missing or unreadable index file, as on first run, is only logged, and the list then
		// starts empty.
		try {
			ObjectInputStream inputStream = new ObjectInputStream(this.context.openFileInput(ARRAY_FILE_LOC));
			images = (ArrayList<String>) inputStream.readObject();
			inputStream.close();
		} catch (Exception exc) {
			L.e(exc.getMessage());
		}
		if (images == null)
			images = new ArrayList<String>();
	}

	public void cache(String imageUrl, byte[] imageBytes) throws Exception {
		try {
			// A URL whose path ends in /img/p1.jpg is stored as p1.jpg, so two URLs that share a
			// last segment share one file.
			String filename = Uri.parse(imageUrl).getLastPathSegment();
			ObjectOutputStream outputStream1 = new ObjectOutputStream(
					context.openFileOutput(filename, Context.MODE_PRIVATE));
			outputStream1.writeObject(imageBytes);
			outputStream1.flush();
			outputStream1.close();
			// Listed only once its file is written, so a failed write names no file.
			images.add(filename);

			// The whole name list is rewritten after every add so that a later constructor sees
			// the new entry.
			ObjectOutputStream outputStream2 = new ObjectOutputStream(
					context.openFileOutput(ARRAY_FILE_LOC, Context.MODE_PRIVATE));
			outputStream2.writeObject(images);
			outputStream2.flush();
			outputStream2.close();

			L.e("cache func completed");
		} catch (Exception exc) {
			L.e(exc.getMessage());
		}
	}

	/**
	 * Returns null when the name is not listed or when reading fails.
	 */
	public Bitmap getBitmap(String imageUrl) {
		try {
			L.e("getBitmap called");
			String filename = Uri.parse(imageUrl).getLastPathSegment();
			if (images.contains(filename)) {
				ObjectInputStream inputStream = new ObjectInputStream(context.openFileInput(filename));
				byte[] bytes = (byte[]) inputStream.readObject();
				inputStream.close();
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			}
		} catch (Exception exc) {
			L.e(exc.getMessage());
		}
		return null;
	}
}
