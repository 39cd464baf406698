package rs.veldalin.android.utils.cache;

import android.content.Context;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import rs.veldalin.android.utils.misc.L;

/**
 * Keeps one serialized object per private file, the way EduInfoCache does, for the list caches
 * that extend it. Failures are only logged; a file that is missing or cannot be read loads as null.
 */
public class ObjectFileCache {

	private Context context;

	public ObjectFileCache(Context context) {
		this.context = context;
	}

	protected void save(Serializable object, String dataFileName) {
		try (ObjectOutputStream outputStream = new ObjectOutputStream(
				context.openFileOutput(dataFileName, Context.MODE_PRIVATE))) {
			outputStream.writeObject(object);
		} catch (Exception exc) {
			L.e(exc.getMessage());
		}
	}

	@SuppressWarnings("unchecked")
	protected <T> T load(String dataFileName) {
		try (ObjectInputStream inputStream = new ObjectInputStream(context.openFileInput(dataFileName))) {
			return (T) inputStream.readObject();
		} catch (Exception exc) {
			L.e(exc.getMessage());
			return null;
		}
	}
}
