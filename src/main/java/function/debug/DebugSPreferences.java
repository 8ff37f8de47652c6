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
    private final SharedPreferences preferences;

    private DebugSPreferences(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * A view of the application's stored switches (the preferences themselves are cached by the
     * framework).
     */
    public static DebugSPreferences getInstance(Context context) {
        return new DebugSPreferences(context);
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
