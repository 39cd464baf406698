/*
 * Writes log messages under one shared tag at error or debug level.
 */
package rs.veldalin.android.utils.misc;

import android.util.Log;

public class L {

	private static final String TAG = "avange";

	public static void e(String text) {
		Log.e(TAG, text);
	}

	public static void d(String text) {
		Log.d(TAG, text);
	}
}
