package rs.veldalin.android.utils.cache;

import android.content.Context;

import java.util.ArrayList;

import rs.veldalin.android.model.CuriosityItem;

/**
 * Stores lists of CuriosityItem by file name (one file per language); load gives null when nothing is stored.
 */
public class CuriosityCache extends ObjectFileCache {

	public CuriosityCache(Context context) {
		super(context);
	}

	public void cacheCuriosities(ArrayList<CuriosityItem> items, String dataFileName) {
		save(items, dataFileName);
	}

	public ArrayList<CuriosityItem> loadCuriosities(String dataFileName) {
		return load(dataFileName);
	}
}
