/*
 * Tracks an AbsListView's scroll position: each onScroll call records the visible range, item
 * count and whether the list is scrolled fully to its end, and each idle state snapshots the
 * list's saved state; the getters return values from the latest callbacks.
 */
package com.bririzo.longseemed.view.ptrrefresh;

import android.os.Parcelable;
import android.view.View;
import android.widget.AbsListView;

/**
 * 对listview状态监听 判断listView是否到底等
 */
public class PtrScrollListener implements AbsListView.OnScrollListener {

    private int start_index;

    private int end_index;

    private int totalCount;

    private int visibleCount;

    // 保存当前的状态
    private Parcelable onSaveInstanceState;

    private boolean isBottom;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // A snapshot is taken only when scrolling stops, so the getter returns null before
                // the first idle state.
                onSaveInstanceState = view.onSaveInstanceState();
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 设置属性
        this.start_index = firstVisibleItem;
        this.visibleCount = visibleItemCount;
        this.totalCount = totalItemCount;
        // Index of the last visible item, e.g. first 10 with 5 visible gives 14.
        this.end_index = (firstVisibleItem + visibleItemCount) - 1;

        // 当整个listView滑到底部的时间
        if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
            // 全部显示完,底部 == view.getHeight(),
            View childAt = view.getChildAt(view.getChildCount() - 1);
            // The last row must also end exactly at the view's bottom edge; a null child, as in an
            // empty list, counts as not at the bottom.
            if ((childAt != null) && (childAt.getBottom() == view.getHeight())) {
                isBottom = true;
            } else {
                isBottom = false;
            }
        } else {
            isBottom = false;
        }
    }

    public int get_start_index() {
        return start_index;
    }

    public int get_end_index() {
        return end_index;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isBottom() {
        return isBottom;
    }

    public Parcelable getOnSaveInstanceState() {
        return onSaveInstanceState;
    }
}
