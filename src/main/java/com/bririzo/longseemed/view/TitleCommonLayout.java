/*
 * Builds a 48dp-high title bar in code. It is a coloured RelativeLayout with a left back area, a
 * centred title and two right-hand slots: right2 is pinned to the end edge and right sits just
 * before it. Every part starts hidden, so a screen shows only what it turns on through
 * setTitleLeft, setTitleCenter and setTitleRight2, or handles through the getters. The helpers
 * side, icon and text give the parts the same padding, icon size and white text, and dp converts
 * sizes for the screen density. Tapping the left area closes its hosting activity unless that
 * listener is replaced through getLl_titlebar_left.
 */
package com.bririzo.longseemed.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bririzo.longseemed.R;

/**
 * 页面标题栏：左边返回（默认关闭当前页面），中间标题，右边两个按钮位（right、right2）。
 * 各部分默认隐藏，由 setTitleLeft / setTitleCenter / setTitleRight2 打开。
 */
public class TitleCommonLayout extends RelativeLayout {

    /**
     * Text arrow put in front of the left text while no icon is shown, so a back area without an
     * icon still shows an arrow.
     */
    private static final String BACK_ARROW = "〈";

    private final LinearLayout ll_titlebar_left;
    private final ImageView iv_titlebar_left;
    private final TextView tv_titlebar_left;
    private final TextView tv_titlebar_center;
    private final LinearLayout ll_titlebar_right;
    private final LinearLayout ll_titlebar_right2;
    private final ImageView iv_titlebar_right2;
    private final TextView tv_titlebar_right2;

    public TitleCommonLayout(Context context) {
        this(context, null);
    }

    public TitleCommonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        setMinimumHeight(dp(48));

        ll_titlebar_left = side(context);
        iv_titlebar_left = icon(context);
        tv_titlebar_left = text(context, 16);
        ll_titlebar_left.addView(iv_titlebar_left);
        ll_titlebar_left.addView(tv_titlebar_left);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        leftParams.addRule(ALIGN_PARENT_START);
        addView(ll_titlebar_left, leftParams);
        // Only an Activity context can be finished; with any other context, including one that
        // merely wraps an activity, a tap does nothing.
        ll_titlebar_left.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });

        tv_titlebar_center = text(context, 18);
        tv_titlebar_center.setSingleLine(true);
        tv_titlebar_center.setVisibility(GONE);
        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        centerParams.addRule(CENTER_IN_PARENT);
        // The 72dp margins on both sides limit how wide the single-line title can grow, leaving
        // that space for the side areas.
        centerParams.leftMargin = dp(72);
        centerParams.rightMargin = dp(72);
        addView(tv_titlebar_center, centerParams);

        ll_titlebar_right2 = side(context);
        iv_titlebar_right2 = icon(context);
        tv_titlebar_right2 = text(context, 15);
        ll_titlebar_right2.addView(iv_titlebar_right2);
        ll_titlebar_right2.addView(tv_titlebar_right2);
        // The generated id must exist before rightParams refers to it through START_OF.
        ll_titlebar_right2.setId(generateViewId());
        LayoutParams right2Params = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        right2Params.addRule(ALIGN_PARENT_END);
        addView(ll_titlebar_right2, right2Params);

        ll_titlebar_right = side(context);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        // Placing right directly before right2 lets the two right-hand slots share the end edge
        // without overlapping.
        rightParams.addRule(START_OF, ll_titlebar_right2.getId());
        addView(ll_titlebar_right, rightParams);
    }

    /**
     * @param show 是否显示返回
     * @param text 返回旁的文字，空时只显示返回箭头
     */
    public void setTitleLeft(boolean show, String text) {
        ll_titlebar_left.setVisibility(show ? VISIBLE : GONE);
        // The arrow is added only while the icon is hidden. No icon with "Back" gives "〈 Back",
        // and no icon with null or "" gives "〈" alone. After setTitleLeft(iconRes, text), the text
        // is set bare.
        if (iv_titlebar_left.getVisibility() != VISIBLE) {
            tv_titlebar_left.setText(text == null || text.isEmpty() ? BACK_ARROW : BACK_ARROW + " " + text);
        } else {
            tv_titlebar_left.setText(text);
        }
    }

    /**
     * 用图标代替返回箭头
     */
    public void setTitleLeft(int iconRes, String text) {
        // Shows the area and the icon even after an earlier setTitleLeft(false, ...), and sets the
        // text without the arrow.
        ll_titlebar_left.setVisibility(VISIBLE);
        iv_titlebar_left.setImageResource(iconRes);
        iv_titlebar_left.setVisibility(VISIBLE);
        tv_titlebar_left.setText(text);
    }

    public void setTitleCenter(boolean show, String text) {
        tv_titlebar_center.setVisibility(show ? VISIBLE : GONE);
        tv_titlebar_center.setText(text);
    }

    /**
     * @param iconRes 图标，0 为不显示图标
     * @param text    文字
     */
    public void setTitleRight2(boolean show, int iconRes, String text) {
        ll_titlebar_right2.setVisibility(show ? VISIBLE : GONE);
        // An iconRes of 0 hides the icon and a null or empty text hides the text, so with show
        // true and both empty the slot keeps only its padding.
        if (iconRes != 0) {
            iv_titlebar_right2.setImageResource(iconRes);
            iv_titlebar_right2.setVisibility(VISIBLE);
        } else {
            iv_titlebar_right2.setVisibility(GONE);
        }
        tv_titlebar_right2.setText(text);
        tv_titlebar_right2.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }

    public LinearLayout getLl_titlebar_left() {
        return ll_titlebar_left;
    }

    public TextView getTv_titlebar_center() {
        return tv_titlebar_center;
    }

    public LinearLayout getLl_titlebar_right() {
        return ll_titlebar_right;
    }

    public LinearLayout getLl_titlebar_right2() {
        return ll_titlebar_right2;
    }

    public ImageView getIv_titlebar_right2() {
        return iv_titlebar_right2;
    }

    public TextView getTv_titlebar_right2() {
        return tv_titlebar_right2;
    }

    private LinearLayout side(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // Horizontal 12dp padding widens the clickable area around the icon and text.
        layout.setPadding(dp(12), 0, dp(12), 0);
        layout.setVisibility(GONE);
        return layout;
    }

    private ImageView icon(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(dp(24), dp(24)));
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setVisibility(GONE);
        return imageView;
    }

    private TextView text(Context context, int sizeSp) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        // Size is given in sp, so it follows the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private int dp(float value) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 12dp at density 2.625 is 31.5
        // + 0.5 = 32px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
