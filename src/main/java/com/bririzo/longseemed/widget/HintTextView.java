/*
 * Compound text view that inflates a layout holding a main text and a hint view, then styles them
 * from XML attributes. The attributes are read once, during construction. They set only the main
 * text, its size and color, and whether the hint is shown; nothing in the class changes these
 * afterwards.
 */
package com.bririzo.longseemed.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririzo.longseemed.R;

public class HintTextView extends LinearLayout {

    private String itemText;

    private boolean showHint;

    private ColorStateList hintTextColor;

    private TextView mTxtText, mTxtHint;

    private float mTextSize;

    public HintTextView(Context context) {
        // No layout is inflated here, so the child views stay null.
        super(context);
    }

    public HintTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context, attrs);
    }

    public HintTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context, attrs);
    }

    @SuppressLint("ResourceType")
    private void inflateLayout(Context context, AttributeSet attrs) {

        TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.hint_text_style, 0, 0);
        View parent = LayoutInflater.from(context).inflate(R.layout.layout_hint_text, this);

        if (attrsArray != null) {
            // Attributes are read by position within the styleable array: 0 color, 1 text, 2
            // show-hint flag, 3 text size.
            itemText = attrsArray.getString(1);
            showHint = attrsArray.getBoolean(2, false);
            if (attrsArray.hasValue(0)) {
                hintTextColor = attrsArray.getColorStateList(0);
            } else {
                hintTextColor = ColorStateList.valueOf(Color.BLACK);
            }
            // The 12sp default is converted to pixels here and then applied with COMPLEX_UNIT_PX,
            // so it is not scaled twice. At a scaled density of 2.0 it becomes 24px.
            mTextSize = attrsArray.getDimension(3, sp2px(12));
            attrsArray.recycle();
        }

        mTxtText = parent.findViewById(R.id.txt_item_text);
        mTxtHint = parent.findViewById(R.id.txt_hint);

        // The hint view stays hidden unless the flag attribute is true.
        mTxtHint.setVisibility(showHint ? VISIBLE : GONE);

        mTxtText.setText(itemText);
        mTxtText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mTxtText.setTextColor(hintTextColor);
    }

    private int sp2px(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
}
