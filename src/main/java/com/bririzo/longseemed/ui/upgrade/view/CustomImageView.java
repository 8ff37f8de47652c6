/*
 * Sizes an image view from a ratio given as a layout attribute: the constructor reads the
 * attribute once, and each measure pass derives the height from the measured width. With no ratio
 * set it measures as a plain image view.
 */
package com.bririzo.longseemed.ui.upgrade.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bririzo.longseemed.R;

public class CustomImageView extends AppCompatImageView {
	/**
	 * 长宽比
	 */
	private String radio;

	public CustomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only the first attribute of the styleable is read, so the ratio must stay at index 0;
		// the array is recycled right after.
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.custom_imageview);
		radio = mTypedArray.getString(0);
		mTypedArray.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (radio != null && !"".equals(radio)) {
			float rationValue = Float.parseFloat(radio);
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// Width divided by ratio, e.g. ratio "1.5" and width 300 gives height 200, forced as
			// an exact spec. A value that isn't a number throws from parseFloat.
			int height = (int) (width / rationValue);
			int heightMeas = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
			super.onMeasure(widthMeasureSpec, heightMeas);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
