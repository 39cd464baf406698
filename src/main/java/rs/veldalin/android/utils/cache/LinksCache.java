package rs.veldalin.android.utils.cache;

import android.content.Context;

import java.util.ArrayList;

import rs.veldalin.android.model.LinkItem;

/**
 * Stores lists of LinkItem by file name (one file per language); load gives null when nothing is stored.
 */
public class LinksCache extends ObjectFileCache {

	public LinksCache(Context context) {
		super(context);
	}

	public void cacheLinks(ArrayList<LinkItem> items, String dataFileName) {
		save(items, dataFileName);
	}

	public ArrayList<LinkItem> loadLinks(String dataFileName) {
		return load(dataFileName);
	}
}
