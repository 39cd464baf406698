/*
 * Saves the app-wide language and login type to private shared preferences and restores them
 * later. loadLoginType treats -1 as absent, sets both values only when both were saved, and
 * reports whether it did.
 */
package rs.veldalin.android.utils.cache;

import android.content.Context;
import android.content.SharedPreferences;

import rs.veldalin.android.VeldalinApplication;

public class LoginCache {

	private static final String SP_FILE_NAME = "sp_file_login_type";
	private static final String LANG_KEY = "lang_key";
	private static final String ROLE_KEY = "role_key";

	private Context context;

	public LoginCache(Context context) {
		this.context = context;
	}

	public void saveLoginType() {
		SharedPreferences preferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(LANG_KEY, VeldalinApplication.getLanguage());
		editor.putInt(ROLE_KEY, VeldalinApplication.getLoginType());
		// commit writes synchronously, so the values are stored by the time this method returns.
		editor.commit();
	}

	public boolean loadLoginType() {
		SharedPreferences preferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
		int lang = preferences.getInt(LANG_KEY, -1);
		int role = preferences.getInt(ROLE_KEY, -1);
		// If only one key is present, nothing is restored and false is returned.
		if (lang != -1 && role != -1) {
			VeldalinApplication.setLanguage(lang);
			VeldalinApplication.setLoginType(role);
			return true;
		}
		return false;
	}
}
