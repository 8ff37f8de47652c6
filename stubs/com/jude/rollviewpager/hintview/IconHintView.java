// Stand-in for RollViewPager (not served by any registry): a row of dots, the current page's drawn with the focus icon.
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class IconHintView extends LinearLayout {
    private final int focusResId;
    private final int normalResId;
    private final int size;

    /** size: the width and height of each icon, in pixels. */
    public IconHintView(Context context, int focusResId, int normalResId, int size) {
        super(context);
        this.focusResId = focusResId;
        this.normalResId = normalResId;
        this.size = size;
        setGravity(Gravity.CENTER);
    }

    /** One icon per page. */
    public void initView(int length) {
        removeAllViews();
        for (int i = 0; i < length; i++) {
            addView(new ImageView(getContext()), new LayoutParams(size, size));
        }
        setCurrent(0);
    }

    public void setCurrent(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == position ? focusResId : normalResId);
        }
    }
}
