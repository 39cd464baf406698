/*
 * Sets up the app-wide state at process start. onCreate builds one instance of each cache and
 * manager and stores it in a public static field, so any class can reach them without passing a
 * context around. It also keeps the login type and the UI language as static ints. Each setter
 * stores its value and then calls into loginCache to persist it. These statics are null until
 * onCreate has run, so the static setters must not be called before the application object exists.
 */
package rs.veldalin.android;

import android.app.Application;

import rs.veldalin.android.utils.cache.BitmapCache;
import rs.veldalin.android.utils.cache.CuriosityCache;
import rs.veldalin.android.utils.cache.DoctorsCache;
import rs.veldalin.android.utils.cache.EduInfoCache;
import rs.veldalin.android.utils.cache.LinksCache;
import rs.veldalin.android.utils.cache.LoginCache;
import rs.veldalin.android.utils.cache.MembershipCache;
import rs.veldalin.android.utils.cache.ModelsCache;
import rs.veldalin.android.utils.cache.NewsCache;
import rs.veldalin.android.utils.misc.ConnectionsManager;
import rs.veldalin.android.utils.misc.LanguageManager;

public class VeldalinApplication extends Application {
    /**
     * Shared singletons, assigned once in onCreate; they are null if read earlier.
     */
    public static BitmapCache cache;
    public static NewsCache newsCache;
    public static CuriosityCache curiosityCache;
    public static LinksCache linksCache;
    public static MembershipCache membershipCache;
    public static EduInfoCache eduInfoCache;
    public static ConnectionsManager connectionsManager;
    public static LanguageManager languageManager;
    public static LoginCache loginCache;
    public static DoctorsCache doctorsCache;
    public static ModelsCache modelsCache;

    public static final int LOGGED_IN_AS_DOCTOR = 0;
    public static final int LOGGED_IN_AS_INDIVIDUAL = 1;

    public static final int LANGUAGE_ENGLISH = 0;
    public static final int LANGUAGE_SERBIAN = 1;

    /**
     * -1 means not yet chosen; the valid values are the LOGGED_IN_AS_* and LANGUAGE_* constants
     * above.
     */
    private static int loggedInAs = -1;
    private static int language = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        cache = new BitmapCache(getApplicationContext());
        newsCache = new NewsCache(getApplicationContext());
        curiosityCache = new CuriosityCache(getApplicationContext());
        linksCache = new LinksCache(getApplicationContext());
        eduInfoCache = new EduInfoCache(getApplicationContext());
        connectionsManager = new ConnectionsManager(getApplicationContext());
        // This one gets the base context while the others get the application context.
        languageManager = new LanguageManager(getBaseContext());
        loginCache = new LoginCache(getApplicationContext());
        doctorsCache = new DoctorsCache(getApplicationContext());
        modelsCache = new ModelsCache(getApplicationContext());
        membershipCache = new MembershipCache(getApplicationContext());
        // Must come after loginCache is constructed on the line above, otherwise it would throw a
        // NullPointerException.
        loginCache.loadLoginType();
    }

    /**
     * Stores the type before persisting it; relies on loginCache already having been created in
     * onCreate.
     */
    public static void setLoginType(int type) {
        loggedInAs = type;
        loginCache.saveLoginType();
    }

    public static int getLoginType() {
        return loggedInAs;
    }

    public static int getLanguage() {
        return language;
    }

    public static void setLanguage(int lang) {
        language = lang;
        // Only LANGUAGE_ENGLISH maps to "en"; any other value, such as LANGUAGE_SERBIAN, -1 or 5,
        // maps to "sr".
        if (lang == LANGUAGE_ENGLISH) {
            languageManager.setLanguage("en");
        } else {
            languageManager.setLanguage("sr");
        }
        loginCache.saveLoginType();
    }
}
