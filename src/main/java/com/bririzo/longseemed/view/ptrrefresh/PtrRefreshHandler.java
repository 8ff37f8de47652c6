/*
 * Declares refresh and load callbacks, each paired with a boolean condition check.
 */
package com.bririzo.longseemed.view.ptrrefresh;

import android.view.View;

public interface PtrRefreshHandler {

    void refresh(View frame, int index);

    /**
     * 刷新时判定条件
     */
    boolean canRefresh();

    void load(View content, int index);

    /**
     * 加载时判定条件
     */
    boolean canLoad();

}
