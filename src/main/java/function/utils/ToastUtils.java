/*
 * Shows a short toast from any thread with the application context, posting to the main looper
 * when called elsewhere; a null context or message shows nothing.
 */
package function.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import function.BaseAppContext;

/**
 * Short toasts from anywhere, shown on the main thread with the application context.
 */
public class ToastUtils {

    public static void show(String message) {
        Context context = BaseAppContext.getContext();
        if (context == null || message == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } else {
            // A Toast needs a thread with a looper, so worker threads hand it to the main looper.
            new Handler(Looper.getMainLooper()).post(
                    () -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
        }
    }
}
