/*
 * Reads the display width in pixels from the given context's resources.
 */
package com.emoji.util;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class UtilScreen {

    /** 屏幕宽度（像素） */
    public static int getScreenWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
