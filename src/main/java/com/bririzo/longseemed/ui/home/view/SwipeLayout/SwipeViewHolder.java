/*
 * Holds a row's scrolling wrapper and its content-and-action container for swipe handling.
 */
package com.bririzo.longseemed.ui.home.view.SwipeLayout;

import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class SwipeViewHolder {
	public LinearLayout viewContainer;
	public HorizontalScrollView hSView;
}
