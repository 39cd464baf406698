/*
 * Gives one shared instance bound to the application context and reads the reminder list from the
 * fixed file reminder_items.
 */
package rs.veldalin.android.utils.cache;

import android.content.Context;

import java.util.ArrayList;

import rs.veldalin.android.model.ReminderItem;

/**
 * Process-wide cache of the reminder list; load gives null when nothing is stored.
 */
public class ReminderItemCache extends ObjectFileCache {

	private static final String DATA_FILE_NAME = "reminder_items";

	private static ReminderItemCache instance;

	private ReminderItemCache(Context context) {
		super(context);
	}

	public static synchronized ReminderItemCache getInstance(Context context) {
		if (instance == null) {
			// The application context means the single instance holds no activity, and
			// synchronized stops two threads from each making one.
			instance = new ReminderItemCache(context.getApplicationContext());
		}
		return instance;
	}

	public ArrayList<ReminderItem> load() {
		return load(DATA_FILE_NAME);
	}
}
