/*
 * Wraps its own pinned-header list in a swipe-to-refresh layout and passes each pull to a handler
 * along with a running index. The handler must call completeRefresh when it finishes, which stops
 * the spinner and, after a successful refresh, advances the index.
 */
package com.bririzo.longseemed.ui.patient.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bririzo.longseemed.view.ptrrefresh.PtrRefreshHandler;

/**
 * 带下拉刷新的分组列表（PinnedHeaderExpandableListView）：下拉时交给 PtrRefreshHandler.refresh，
 * 处理完后调用 completeRefresh
 */
public class ExpandableListRefreshLayout extends SwipeRefreshLayout {

    private final PinnedHeaderExpandableListView listView;
    private PtrRefreshHandler handler;
    /** 已成功刷新的次数，作为下一次的 index 传给 handler */
    private int refreshIndex;

    public ExpandableListRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new PinnedHeaderExpandableListView(context);
        // The list is created here and added as the child that the swipe gesture acts on; callers
        // reach it through getListView.
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnRefreshListener(() -> {
            if (handler != null && handler.canRefresh()) {
                handler.refresh(listView, refreshIndex);
            } else {
                // With no handler, or a handler that refuses, the spinner stops at once; otherwise
                // it keeps turning until completeRefresh is called.
                setRefreshing(false);
            }
        });
    }

    public PinnedHeaderExpandableListView getListView() {
        return listView;
    }

    public void setHandler(PtrRefreshHandler handler) {
        this.handler = handler;
    }

    /**
     * @param isSuccess 这次是否成功（成功的刷新才计数）
     * @param isLoad    结束的是加载（true，分组列表一次取全，不分页）还是刷新（false）
     */
    public void completeRefresh(boolean isSuccess, boolean isLoad) {
        setRefreshing(false);
        // Example: index 0 is passed first; a successful refresh makes it 1, while a failed
        // refresh or a load leaves it at 0.
        if (isSuccess && !isLoad) {
            refreshIndex++;
        }
    }
}
