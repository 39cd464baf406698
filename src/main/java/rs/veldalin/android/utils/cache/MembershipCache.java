package rs.veldalin.android.utils.cache;

import android.content.Context;

import rs.veldalin.android.model.MembershipItem;

/**
 * Stores one MembershipItem by file name (one file per language); load gives null when nothing is stored.
 */
public class MembershipCache extends ObjectFileCache {

	public MembershipCache(Context context) {
		super(context);
	}

	public void cacheMembership(MembershipItem item, String dataFileName) {
		save(item, dataFileName);
	}

	public MembershipItem loadMembership(String dataFileName) {
		return load(dataFileName);
	}
}
