/*
 * Dialog that sets a layout resource and then sizes its window. The width is used as given, in
 * pixels; the height is either multiplied by the screen density or left to wrap the content.
 */
package com.bririzo.longseemed.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

public class ConfirmDialog extends Dialog {

    /**
     * Defaults for the layout-and-style constructor: width 160 pixels and height 120, which is
     * scaled by density.
     */
    private static int default_width = 160;
    private static int default_height = 120;

    public ConfirmDialog(Context context) {
        super(context);
    }

    public ConfirmDialog(Context context, int layout, int style) {
        this(context, default_width, default_height, layout, style);
    }

    public ConfirmDialog(Context context, int width, int height, int layout, int style) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        float density = getDensity(context);
        params.width = width;
        // At density 2.0 a height of 120 becomes 240 pixels, while the width stays as passed.
        params.height = (int) (height * density);
        window.setAttributes(params);
    }

    public ConfirmDialog(Context context, int width, int layout, int style) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        float density = getDensity(context);
        params.width = width;
        // Height follows the layout's content; only the width is fixed.
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    private float getDensity(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Display density factor, for example 1.0 on mdpi and 3.0 on xxhdpi screens.
        float density = dm.density;
        return density;
    }
}
