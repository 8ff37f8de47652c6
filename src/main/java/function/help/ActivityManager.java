package function.help;

import android.app.Activity;

import function.utils.AppManager;

/**
 * The foundation screens (UiActivity) report themselves here; they join the app's activity list
 * kept by AppManager.
 */
public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
        AppManager.getAppManager().addActivity(activity);
    }

    public void detach(Activity activity) {
        AppManager.getAppManager().finishActivity(activity);
    }
}
