package com.bririzo.longseemed.tools;

import android.content.Context;

/**
 * 图片相关工具
 */
public class ImageUtil {

    public static int dip2px(Context context, float dpValue) {
        return ScreenUtil.dip2px(context, dpValue);
    }
}
