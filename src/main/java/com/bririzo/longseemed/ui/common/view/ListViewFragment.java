/*
 * ListView version of BaseAbsListFragment that inflates fragment_list_view and wires its refresh
 * list and empty layout.
 */
package com.bririzo.longseemed.ui.common.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bririzo.longseemed.R;

/**
 * 装在页面里的普通列表（下拉刷新列表 + “无数据”布局），页面用 setAdapter / updateSpecialList 给数据
 */
public class ListViewFragment extends BaseAbsListFragment<ListView> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return init(inflater, R.layout.fragment_list_view);
    }

    @Override
    public void initWidgets() {
        // The layout must hold base_refresh_list and ll_data_zero. Mode and adapter must be set
        // before this runs.
        init(R.id.base_refresh_list, R.id.ll_data_zero);
    }

    @Override
    public void listeners() {
    }
}
