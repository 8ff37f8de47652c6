/*
 * A makeramen RoundedImageView that falls back to a 5dp corner radius when the layout sets none.
 */
package com.bririzo.longseemed.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆角图片（聊天图片、头像）；布局里没给圆角时用 5dp
 */
public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {

    private static final float DEFAULT_CORNER_DP = 5f;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getMaxCornerRadius() == 0) {
            // Converts dp to pixels, so at density 3 the corner radius is 15 px.
            setCornerRadius(DEFAULT_CORNER_DP * getResources().getDisplayMetrics().density);
        }
    }
}
