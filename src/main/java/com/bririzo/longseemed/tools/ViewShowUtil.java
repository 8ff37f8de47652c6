/*
 * Null-tolerant helpers that switch a view between VISIBLE and either GONE or INVISIBLE, and
 * dismiss any dialogs from a varargs list that are still showing.
 */
package com.bririzo.longseemed.tools;

import android.app.Dialog;
import android.view.View;

/**
 * 控件显示与对话框关闭
 */
public class ViewShowUtil {

    /** show 为 true 显示，否则 GONE */
    public static void setGone(boolean show, View view) {
        if (view != null) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** show 为 true 显示，否则 INVISIBLE（仍占位置） */
    public static void setVisible(boolean show, View view) {
        if (view != null) {
            view.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /** 关闭还在显示的对话框（界面销毁时调用，避免窗口泄漏） */
    public static void destoryDialogs(Dialog... dialogs) {
        for (Dialog dialog : dialogs) {
            // Null entries and dialogs already hidden are skipped, so the same dialogs can be
            // passed again without harm.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
