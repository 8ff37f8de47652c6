package function;

import android.app.Application;
import android.content.Context;

/**
 * Application base of the foundation module. It keeps the application context for the static
 * helpers (ToastUtils) that have no context of their own.
 */
public class BaseAppContext extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }

    /**
     * The running application's context, or null before onCreate.
     */
    public static Context getContext() {
        return sContext;
    }
}
