package rs.veldalin.android.utils.cache;

import android.content.Context;

import java.util.ArrayList;

import rs.veldalin.android.model.Doctor;

/**
 * Stores lists of Doctor by file name (one file per language); load gives null when nothing is stored.
 */
public class DoctorsCache extends ObjectFileCache {

	public DoctorsCache(Context context) {
		super(context);
	}

	public void cacheDoctors(ArrayList<Doctor> items, String dataFileName) {
		save(items, dataFileName);
	}

	public ArrayList<Doctor> loadDoctors(String dataFileName) {
		return load(dataFileName);
	}
}
