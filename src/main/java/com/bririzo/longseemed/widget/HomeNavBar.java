/*
 * Header bar that inflates a layout with a back icon, a title and a right icon, and sets them up
 * from XML attributes at construction. A click on the back icon goes to the listener set through
 * setOnViewClickListener. That field is read at click time, so the listener can be set after
 * inflation. The title text, title color and back icon background can be changed later through the
 * setters.
 */
package com.bririzo.longseemed.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.bririzo.longseemed.R;

import function.listener.OnViewClickListener;

public class HomeNavBar extends RelativeLayout {

    private TextView mTxtTitle;

    private ImageView mIvBack,mIvRight;
    private boolean showLocation = false;
    private boolean showBack = false;
    private boolean showRightIcon = false;
    private int rightIcon;
    private String titleText;
    private OnViewClickListener onViewClickListener;

    /**
     * No layout is inflated here. setTitle, setLeftIcon, setTitleTextColor and setTitleText
     * check for null.
     */
    public HomeNavBar(Context context) {
        super(context);
    }

    public HomeNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context, attrs);
    }

    public HomeNavBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context, attrs);
    }

    private void inflateLayout(Context context, AttributeSet attrs) {

        TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.HomeNavBar, 0, 0);
        View parent = LayoutInflater.from(context).inflate(R.layout.layout_home_head, this);

        // Attributes are taken by index: 0 title, 1 right icon resource, 2 show back, 3 show
        // location, 4 show right icon.
        if (attrsArray != null) {
            titleText = attrsArray.getString(0);
            showLocation = attrsArray.getBoolean(3, false);
            showBack = attrsArray.getBoolean(2, false);
            showRightIcon = attrsArray.getBoolean(4, false);
            // With no icon given the id stays 0, and that 0 is what setImageResource receives
            // below.
            rightIcon = attrsArray.getResourceId(1, 0);
            attrsArray.recycle();
        }

        mIvBack = parent.findViewById(R.id.iv_back);
        mIvRight = parent.findViewById(R.id.iv_right);
        mTxtTitle = parent.findViewById(R.id.txt_title);

        mTxtTitle.setText(titleText);
        // The back icon is hidden unless its attribute is true.
        mIvBack.setVisibility(showBack ? VISIBLE : GONE);
        mIvBack.setOnClickListener(v -> {
            if (onViewClickListener != null){
                // The listener receives the back icon view itself, so a shared listener can tell
                // which view was clicked.
                onViewClickListener.onViewClick(mIvBack);
            }
        });

        XPopup.Builder builder = new XPopup.Builder(getContext());
        View v = parent.findViewById(R.id.iv_right);
        builder.atView(v);

        mIvRight.setImageResource(rightIcon);
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        if (mTxtTitle != null) {
            mTxtTitle.setText(title);
        }
    }

    /**
     * 设置监听事件
     *
     * @param onViewClickListener
     */
    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    /**
     * 设置左侧图标
     */
    public void setLeftIcon(int resId) {
        if (mIvBack != null) {
            // This sets the background, not the image source, so any icon from the layout is drawn
            // over it.
            mIvBack.setBackgroundResource(resId);
        }
    }

    /**
     * 设置标题文字颜色
     *
     * @param color
     */
    public void setTitleTextColor(int color){
        if (mTxtTitle != null) {
            mTxtTitle.setTextColor(color);
        }
    }

    /**
     * 设置标题文字
     *
     * @param title
     * @param color
     */
    public void setTitleText(String title, int color){
        setTitle(title);
        setTitleTextColor(color);
    }

}
