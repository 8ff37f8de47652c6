// Stand-in for SmartRefreshLayout 1.x (not served by any registry): the layout's current state.
package com.scwang.smartrefresh.layout.constant;

/** finishRefresh() and finishLoadMore() return the layout to None at once, so RefreshFinish is never held. */
public enum RefreshState {
    None, Refreshing, Loading, RefreshFinish
}
