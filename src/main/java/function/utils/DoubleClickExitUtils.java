/*
 * Two-press back exit: the activity forwards onKeyDown here, a first back press stores its uptime
 * and shows a hint, and a second press within two seconds finishes the activity.
 */
package function.utils;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.Toast;

/**
 * Back twice within two seconds closes the main screen; the first press only shows a hint.
 */
public class DoubleClickExitUtils {
    private static final long INTERVAL = 2000;
    private final Activity activity;
    private long lastBackTime;

    public DoubleClickExitUtils(Activity activity) {
        this.activity = activity;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        long now = SystemClock.uptimeMillis();
        // With presses at 5000 and 6500 ms the gap is 1500, under 2000, so the activity finishes;
        // a slower press only restarts the window.
        if (lastBackTime > 0 && now - lastBackTime < INTERVAL) {
            activity.finish();
        } else {
            lastBackTime = now;
            Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        }
        // Returning true consumes every back press, so the activity's default back handling never
        // runs.
        return true;
    }
}
