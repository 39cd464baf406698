/*
 * Loads the Font Awesome typeface from the app assets and names the glyph characters the UI draws
 * with it. These strings render as icons only in a view that uses that typeface.
 */
package rs.veldalin.android.utils.misc;

import android.content.Context;
import android.graphics.Typeface;

public class FontUtil {

    public static Typeface getFontAwesomeTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf");
    }

    public final static class FontAwesomeConstants {

        public final static String ARROWS       = "\uf07d";
        public final static String EDIT         = "\uf040";
        public final static String DELETE       = "\uf014";
        public final static String BARS         = "\uf03a";
        public final static String HEARTH_BEAT  = "\uf21e";
        public final static String USER         = "\uf007";
    }
}
