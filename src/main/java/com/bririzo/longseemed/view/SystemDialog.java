/*
 * A title-less loading dialog built in code: a rounded, translucent black box holding a spinner
 * and a "加载中..." label. Its protected constructor takes the layout orientation, so subclasses can
 * stack the two items vertically.
 */
package com.bririzo.longseemed.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中提示框：转圈和“加载中...”横排
 */
public class SystemDialog extends Dialog {

    public SystemDialog(Context context) {
        this(context, LinearLayout.HORIZONTAL);
    }

    protected SystemDialog(Context context, int orientation) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // 16dp in pixels, so at density 2 this is 32 px, and the label gets half of it, 16 px.
        int padding = (int) (16 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // An ARGB colour with alpha 0xCC over black, which gives a dark see-through box.
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        layout.setBackground(background);

        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setTextColor(Color.WHITE);
        text.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
        layout.addView(text);
        setContentView(layout);
        if (getWindow() != null) {
            // Makes the window transparent, so only the rounded box shows and not the default
            // dialog frame.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Touching outside does not close the dialog, but it stays cancelable by the back button,
        // as a Dialog is by default.
        setCanceledOnTouchOutside(false);
    }
}
