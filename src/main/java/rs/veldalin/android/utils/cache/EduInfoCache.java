/*
 * Persists lists of EduInfo items to app-private files with Java serialization and reads them
 * back, one file per topic and language. The public string constants are file names to pass as
 * dataFileName to both methods, so loadInfo returns the list that cacheInfo last wrote under the
 * same name. Neither method throws: failures are logged and swallowed.
 */
package rs.veldalin.android.utils.cache;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import rs.veldalin.android.model.EduInfo;
import rs.veldalin.android.utils.misc.L;

public class EduInfoCache {

	/**
	 * English topic file names; each has a Serbian twin below that differs only in its suffix.
	 */
	public static final String ADVICE_INFO_EN = "advice_info_en";
	public static final String CALCULATE_INFO_EN = "calculate_info_en";
	public static final String SMOKING_INFO_EN = "smoking_info_en";
	public static final String REHAB_INFO_EN = "rehab_info_en";
	public static final String ANTI_STRESS_INFO_EN = "anti_stress_info_en";
	public static final String EXERCISE_INFO_EN = "exercise_info_en";
	public static final String WELLNESS_INFO_EN = "wellness_info_en";
	public static final String FAQ_INFO_EN = "faq_info_en";
	public static final String GEAR_INFO_EN = "equipment_info_en";
	public static final String FOOD_INFO_EN = "food_info_en";

	public static final String ADVICE_INFO_SR = "advice_info_sr";
	public static final String CALCULATE_INFO_SR = "calculate_info_sr";
	public static final String SMOKING_INFO_SR = "smoking_info_sr";
	public static final String REHAB_INFO_SR = "rehab_info_sr";
	public static final String ANTI_STRESS_INFO_SR = "anti_stress_info_sr";
	public static final String EXERCISE_INFO_SR = "exercise_info_sr";
	public static final String WELLNESS_INFO_SR = "wellness_info_sr";
	public static final String FAQ_INFO_SR = "faq_info_sr";
	public static final String GEAR_INFO_SR = "equipment_info_sr";
	public static final String FOOD_INFO_SR = "food_info_sr";

	private Context context;

	public EduInfoCache(Context context) {
		this.context = context;
	}

	/**
	 * Replaces the named file with the whole list, since MODE_PRIVATE overwrites rather than
	 * appends. If a step fails, the file may be left partial or empty, and the caller is not told.
	 */
	public void cacheInfo(ArrayList<EduInfo> infos, String dataFileName) {
		FileOutputStream fileOutputStream = null;
		ObjectOutputStream objectOutputStream = null;

		try {
			fileOutputStream = context.openFileOutput(dataFileName, Context.MODE_PRIVATE);
			objectOutputStream = new ObjectOutputStream(fileOutputStream);
			objectOutputStream.writeObject(infos);
			// The flush pushes buffered object data to the file before the finally block closes
			// the streams.
			objectOutputStream.flush();
		} catch (Exception exc) {
			L.e(exc.getMessage());
			exc.printStackTrace();
		} finally {
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (objectOutputStream != null) {
				try {
					objectOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns the list stored under dataFileName, or null when the file is missing or unreadable,
	 * or holds an object that is not an ArrayList, so callers must handle null.
	 */
	public ArrayList<EduInfo> loadInfo(String dataFileName) {
		FileInputStream fileInputStream = null;
		ObjectInputStream objectInputStream = null;
		ArrayList<EduInfo> infos = null;
		try {
			fileInputStream = context.openFileInput(dataFileName);
			objectInputStream = new ObjectInputStream(fileInputStream);
			infos = (ArrayList<EduInfo>) objectInputStream.readObject();
		} catch (Exception exc) {
			L.e(exc.getMessage());
			exc.printStackTrace();
		} finally {
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (objectInputStream != null) {
				try {
					objectInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return infos;
	}
}
