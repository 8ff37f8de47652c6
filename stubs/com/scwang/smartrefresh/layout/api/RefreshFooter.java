// Stand-in for SmartRefreshLayout 1.x (not served by any registry): the view shown below the content while loading more or when no more data.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    View getView();

    /** Shows whether the list has more data to load. */
    void setNoMoreData(boolean noMoreData);
}
