/*
 * Wraps a ListView it creates in a SwipeRefreshLayout and forwards two triggers to a
 * PtrRefreshHandler. A pull or autoRefresh calls refresh with refreshIndex, and a scroll that
 * stops while isBottom() holds calls load with loadIndex. The handler's canRefresh and canLoad
 * gate each call. The caller ends each call with completeRefresh, which clears the spinner and
 * counts successes.
 */
package com.bririzo.longseemed.view.ptrrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 带下拉刷新的列表：下拉（或 autoRefresh）时交给 PtrRefreshHandler.refresh，滑到底部停下时
 * 交给 load；处理完后调用 completeRefresh。
 */
public class PtrMaterialListRefreshLayout extends SwipeRefreshLayout {

    private final ListView listView;
    private PtrRefreshHandler handler;
    /** 已成功刷新/加载的次数，作为下一次的 index 传给 handler */
    private int refreshIndex;
    /**
     * Both counters start at 0 and rise only on a successful completion, so a failed page is
     * requested again with the same index.
     */
    private int loadIndex;

    public PtrMaterialListRefreshLayout(Context context) {
        this(context, null);
    }

    public PtrMaterialListRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listView.setOnScrollListener(new PtrScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);
                // No spinner is turned on for a load; the null check on handler and its canLoad
                // decide whether load is called.
                if (scrollState == SCROLL_STATE_IDLE && isBottom() && handler != null && handler.canLoad()) {
                    handler.load(listView, loadIndex);
                }
            }
        });
        setOnRefreshListener(this::startRefresh);
    }

    public AbsListView getListView() {
        return listView;
    }

    public void setHandler(PtrRefreshHandler handler) {
        this.handler = handler;
    }

    /**
     * 不用手势直接刷新
     *
     * @param showProgress 是否显示刷新圈
     */
    public void autoRefresh(boolean showProgress) {
        setRefreshing(showProgress);
        startRefresh();
    }

    /**
     * @param isSuccess 这次是否成功（成功才计数）
     * @param isLoad    结束的是加载（true）还是刷新（false）
     */
    public void completeRefresh(boolean isSuccess, boolean isLoad) {
        setRefreshing(false);
        if (isSuccess) {
            if (isLoad) {
                loadIndex++;
            } else {
                refreshIndex++;
            }
        }
    }

    private void startRefresh() {
        if (handler != null && handler.canRefresh()) {
            handler.refresh(listView, refreshIndex);
        } else {
            // Without a handler, or when the handler refuses, the spinner turned on by the pull or
            // by autoRefresh is cleared at once.
            setRefreshing(false);
        }
    }
}
