/*
 * An avatar image view built on the makeramen RoundedImageView with oval mode turned on, so square
 * images show as circles.
 */
package com.bririzo.longseemed.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形图片（头像）
 */
public class CircleImageView extends com.makeramen.roundedimageview.RoundedImageView {

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOval(true);
    }
}
