/*
 * Tabbed data-analysis page with two tabs, each holding a DataAnalysisItemFragment created for its
 * own PageType. Titles and fragments are matched by index. The first title pairs with the 我的数据
 * page and the second with the 项目整体数据 page.
 */
package com.bririzo.longseemed.ui.scientific.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bririzo.longseemed.enums.PageType;

import function.base.fragment.BaseTabPagerFragment;

import java.util.ArrayList;

/**
 * 项目中数据分析
 */
public class DataAnalysisFragment extends BaseTabPagerFragment {

    private ArrayList<Fragment> arrayList = null;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The tab mode is set only after the base class has finished its own onActivityCreated.
        super.onActivityCreated(savedInstanceState);
        // 可滚动的标签模式
        tabPageIndicator.setTabMode(0);
    }

    @Override
    protected String[] getTitles() {
        // The order here must match the order of the fragments returned by fragmentClasses.
        return new String[]{
                "我的数据",
                "项目整体数据"
        };
    }

    @Override
    protected ArrayList<Fragment> fragmentClasses() {
        // Every call builds a new list and new fragments, and keeps the list in arrayList.
        arrayList = new ArrayList<>();
        DataAnalysisItemFragment fragmentOne = DataAnalysisItemFragment.newInstance(PageType.我的数据);
        DataAnalysisItemFragment fragmenTwo = DataAnalysisItemFragment.newInstance(PageType.项目整体数据);
        arrayList.add(fragmentOne);
        arrayList.add(fragmenTwo);
        return arrayList;
    }

}
