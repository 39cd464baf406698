package rs.veldalin.android.utils.cache;

import android.content.Context;

import rs.veldalin.android.model.ModelsItem;

/**
 * Stores one ModelsItem by file name (one file per language); load gives null when nothing is stored.
 */
public class ModelsCache extends ObjectFileCache {

	public ModelsCache(Context context) {
		super(context);
	}

	public void cacheModels(ModelsItem item, String dataFileName) {
		save(item, dataFileName);
	}

	public ModelsItem loadModels(String dataFileName) {
		return load(dataFileName);
	}
}
