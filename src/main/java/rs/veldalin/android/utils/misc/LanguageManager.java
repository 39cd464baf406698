package rs.veldalin.android.utils.misc;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Switches the locale of the app's resources, so that later getString calls read the strings of
 * that language ("en" or "sr").
 */
public class LanguageManager {

    private Context context;

    public LanguageManager(Context context) {
        this.context = context;
    }

    public void setLanguage(String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
