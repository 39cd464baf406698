/*
 * Turns a JSON object of numbered items into a list of EduInfo, built from each item's TITLE,
 * INTRO and TEXT strings.
 */
package rs.veldalin.android.utils.net;

import java.util.ArrayList;

import org.json.JSONObject;

import rs.veldalin.android.model.EduInfo;
import rs.veldalin.android.utils.misc.L;

public class EduInfoParser {

	
    private String jsonString;        
	
	public EduInfoParser() {
	}
	
    public ArrayList<EduInfo> extract(String jsonString) {

        try {
            ArrayList<EduInfo> list = new ArrayList<EduInfo>();

            EduInfo eduInfo;

            JSONObject json = new JSONObject(jsonString);

            L.e(json.toString());

            JSONObject itemJ = null;

            int i = 0;

            // Items are keyed by consecutive indices "0", "1", ...
            while (json.has(String.valueOf(i))) {
                // The loop stops at the first missing index, so keys "0", "1" and "3" give two
                // items; an empty object gives an empty list.
                itemJ = json.getJSONObject(String.valueOf(i));

                String title = itemJ.getString(HttpUtil.TAG_TITLE);

                String intro = itemJ.getString(HttpUtil.TAG_INTRO);
                String text = itemJ.getString(HttpUtil.TAG_TEXT);

                eduInfo = new EduInfo(title, intro, text);

                list.add(eduInfo);

                L.e(eduInfo.getTitle());

                i++;
            }

            return list;

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Malformed JSON, or any item lacking one of the three keys, returns null instead of a
        // partial list.
        return null;
    }

}
