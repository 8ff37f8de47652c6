/*
 * Wraps InputMethodManager and ClipboardManager. The Context overload finds a view and uses its
 * window token to hide the keyboard, and copyText puts plain text on the clipboard.
 */
package com.bririzo.longseemed.tools;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘与剪贴板
 */
public class InputMethodUtil {

    /**
     * 收起当前界面（context 是 Activity 时）的软键盘
     */
    public static void hiddenInputMethod(Context context) {
        // Any non-Activity context does nothing, because there is no window to take a token from.
        if (context instanceof Activity) {
            View focus = ((Activity) context).getCurrentFocus();
            if (focus == null) {
                // With nothing focused, the decor view supplies the same window's token.
                focus = ((Activity) context).getWindow().getDecorView();
            }
            hiddenInputMethod(focus, context);
        }
    }

    /**
     * 收起 view 所在窗口的软键盘
     */
    public static void hiddenInputMethod(View view, Context context) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && view != null) {
            // Flags 0 hides the keyboard whether it was opened explicitly or implicitly. A null
            // view or missing service is a no-op.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 复制文本到剪贴板
     */
    public static void copyText(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            // Replaces the current clip; "text" is only the clip's label.
            manager.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
