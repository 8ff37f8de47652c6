package function.help;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.Serializable;

/**
 * Starts screens with the app's extra keys: a String or int goes under "keyword", a Serializable
 * under "data".
 */
public class IntentHelper {

    public static void startActivity(Context context, Class<?> cls) {
        start(context, new Intent(context, cls));
    }

    public static void startActivity(Context context, Class<?> cls, String keyword) {
        start(context, new Intent(context, cls).putExtra("keyword", keyword));
    }

    public static void startActivity(Context context, Class<?> cls, int keyword) {
        start(context, new Intent(context, cls).putExtra("keyword", keyword));
    }

    public static void startActivity(Context context, Class<?> cls, Serializable data) {
        start(context, new Intent(context, cls).putExtra("data", data));
    }

    /**
     * Opens a project screen: keyword picks its tab, the project goes under "PROJECT_MODEL" and
     * isAssistant under "ISASSISTANT_PROJECT", the keys ProjectDetailsActivity reads.
     */
    public static void startActivity(Context context, Class<?> cls, int keyword, Serializable project,
                                     boolean isAssistant) {
        start(context, new Intent(context, cls).putExtra("keyword", keyword)
                .putExtra("PROJECT_MODEL", project).putExtra("ISASSISTANT_PROJECT", isAssistant));
    }

    /**
     * Opens url in the device's browser.
     */
    public static void openBrowser(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private static void start(Context context, Intent intent) {
        // Started from the application context (e.g. after log-out), the screen needs a task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
