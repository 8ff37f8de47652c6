package function.debug;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored debug switches: whether debug mode is on, and whether request results are shown.
 */
public class DebugSPreferences {
    private static final String FILE = "debug_preferences";
    private static final String KEY_DEBUG = "debug";
    private static final String KEY_SHOW = "is_show";
    private static DebugSPreferences instance;
    private final SharedPreferences preferences;

    private DebugSPreferences(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static synchronized DebugSPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new DebugSPreferences(context);
        }
        return instance;
    }

    public void setDebug(boolean debug) {
        preferences.edit().putBoolean(KEY_DEBUG, debug).apply();
    }

    public boolean getDebug() {
        return preferences.getBoolean(KEY_DEBUG, false);
    }

    public void setIsShow(boolean show) {
        preferences.edit().putBoolean(KEY_SHOW, show).apply();
    }

    public boolean getIsShow() {
        return preferences.getBoolean(KEY_SHOW, false);
    }
}
