package rs.veldalin.android.utils.cache;

import android.content.Context;

import java.util.ArrayList;

import rs.veldalin.android.model.NewsItem;

/**
 * Stores lists of NewsItem by file name (one file per language); load gives null when nothing is stored.
 */
public class NewsCache extends ObjectFileCache {

	public NewsCache(Context context) {
		super(context);
	}

	public void cacheNews(ArrayList<NewsItem> items, String dataFileName) {
		save(items, dataFileName);
	}

	public ArrayList<NewsItem> loadNews(String dataFileName) {
		return load(dataFileName);
	}
}
