/*
 * Applies common display settings to list views: divider, scrollbar and a transparent cache colour
 * hint. Sizes are given in dp and converted to pixels with ScreenUtil.dip2px.
 */
package com.bririzo.longseemed.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ExpandableListView;
import android.widget.ListView;

/**
 * 列表外观
 */
public class AbsListUtil {

    /**
     * @param divider         分隔线，null 为不画
     * @param dividerHeightDp 分隔线高度（dp）
     * @param showBar         是否显示滚动条
     */
    public static void setListViewStyle(ListView listView, Drawable divider, int dividerHeightDp, boolean showBar) {
        listView.setDivider(divider);
        // Without a drawable the height is forced to 0. Otherwise dp becomes pixels, for example 1
        // dp at density 3 gives 3 px.
        listView.setDividerHeight(divider == null ? 0 : ScreenUtil.dip2px(listView.getContext(), dividerHeightDp));
        listView.setVerticalScrollBarEnabled(showBar);
        // A cache colour hint of 0 (transparent) keeps scrolling from painting a solid colour
        // behind the rows.
        listView.setCacheColorHint(0);
    }

    /**
     * 可展开列表：不显示默认的展开箭头
     *
     * @param dividerHeightDp 分隔线高度（dp），0 为没有分隔线
     */
    public static void setExpandListViewStyle(Context context, ExpandableListView listView, boolean showBar, int dividerHeightDp) {
        listView.setGroupIndicator(null);
        // Unlike setListViewStyle, the divider drawable is left as it is and only its height is
        // set. 0 dp gives 0 px, so no divider shows.
        listView.setDividerHeight(ScreenUtil.dip2px(context, dividerHeightDp));
        listView.setVerticalScrollBarEnabled(showBar);
        listView.setCacheColorHint(0);
    }
}
