/*
 * Holds at most one AlertDialog for an Activity. showDialog replaces any open dialog with a
 * non-cancelable one, and its buttons forward to the listener. dialogDestroy dismisses and forgets
 * the current dialog, so it belongs in the page's teardown.
 */
package com.bririzo.longseemed.tools.permission;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * 权限说明对话框：一条说明、一个或两个按钮
 */
public class PermissionDialog {

    public interface DialogOnClickListener {
        void onConfirm();

        void onCancel();
    }

    private final Activity activity;
    private AlertDialog dialog;
    private DialogOnClickListener listener;

    public PermissionDialog(Activity activity) {
        this.activity = activity;
    }

    public void setDialogOnClickListener(DialogOnClickListener listener) {
        this.listener = listener;
    }

    /**
     * @param cancelText  取消按钮文字，空时不显示取消按钮
     * @param confirmText 确定按钮文字
     */
    public void showDialog(String message, String cancelText, String confirmText) {
        // Once the activity is finishing, the call is ignored, so no dialog is attached to a
        // window that is going away.
        if (activity.isFinishing()) {
            return;
        }
        // The previous dialog is dismissed first, so repeated calls never stack dialogs.
        dialogDestroy();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(confirmText, (d, which) -> {
                    // listener is read when the button is pressed, not when the dialog is built. A
                    // listener set after showDialog still receives the click.
                    if (listener != null) {
                        listener.onConfirm();
                    }
                });
        // A null or empty cancelText leaves only the confirm button. With setCancelable(false),
        // the user then has no way out but to confirm.
        if (cancelText != null && cancelText.length() > 0) {
            builder.setNegativeButton(cancelText, (d, which) -> {
                if (listener != null) {
                    listener.onCancel();
                }
            });
        }
        dialog = builder.show();
    }

    /** 页面销毁时关闭 */
    public void dialogDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
