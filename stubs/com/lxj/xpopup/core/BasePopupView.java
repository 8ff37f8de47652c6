// Stand-in for XPopup (not served by any registry): a popup shown as a Dialog holding the layout of getImplLayoutId().
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    private Dialog dialog;
    private boolean dismissOnBackPressed = true;
    private boolean dismissOnTouchOutside = true;
    private View atView;

    public BasePopupView(Context context) {
        super(context);
    }

    protected abstract int getImplLayoutId();

    /** Called once, after the popup's layout is in place. */
    protected void onCreate() {
    }

    /** Window gravity of the popup; subclasses place it. */
    protected int getPopupGravity() {
        return Gravity.CENTER;
    }

    /** Options chosen on the XPopup.Builder. */
    public void setOptions(boolean dismissOnBackPressed, boolean dismissOnTouchOutside, View atView) {
        this.dismissOnBackPressed = dismissOnBackPressed;
        this.dismissOnTouchOutside = dismissOnTouchOutside;
        this.atView = atView;
    }

    public BasePopupView show() {
        if (dialog == null) {
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            }
            dialog.setContentView(this);
            onCreate();
        }
        dialog.setCancelable(dismissOnBackPressed);
        dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        // Any popup with atView set is placed just below that view here; in XPopup, only
        // attach-style popups use atView, and they open above the view when there is too little
        // room below.
        if (atView != null) {
            // Just below the view it is attached to.
            int[] location = new int[2];
            atView.getLocationOnScreen(location);
            lp.gravity = Gravity.TOP | Gravity.START;
            lp.x = location[0];
            lp.y = location[1] + atView.getHeight();
        } else {
            lp.gravity = getPopupGravity();
            if (lp.gravity == Gravity.BOTTOM) {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
        window.setAttributes(lp);
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
