package rs.veldalin.android.utils.misc;

import android.content.Context;
import android.util.TypedValue;

public class ConvertUtil {

    /**
     * Turns each line break into an HTML <br> so Html.fromHtml keeps it. Null gives an empty
     * string, which Html.fromHtml accepts.
     */
    public static String linebreakToBr(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("\r\n", "<br>").replace("\n", "<br>");
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
