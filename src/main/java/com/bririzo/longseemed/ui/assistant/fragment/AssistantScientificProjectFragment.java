/*
 * A two-tab pager page: "我的项目" (my projects) shows MyAssistantProjectFragment, and "协管项目"
 * (co-managed projects) shows AssistantItemFragment. The titles and fragments are returned in
 * matching order, and tv_add shows a toast when tapped.
 */
package com.bririzo.longseemed.ui.assistant.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.OnClick;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.ui.im.utils.ToastUtil;

import function.base.fragment.BaseTabPagerFragment;

import java.util.ArrayList;

public class AssistantScientificProjectFragment extends BaseTabPagerFragment {

    /**
     * The list is filled by fragmentClasses and handed back to the base pager.
     */
    private ArrayList<Fragment> arrayList =new ArrayList<Fragment>();


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs after super.onActivityCreated, so the base class's setup has already run by
        // the time the indicator is changed.
        tabPageIndicator.setTabMode(0);
    }

    @Override
    protected String[] getTitles() {
        // The index of each title must match the position of its fragment in fragmentClasses.
        return new String[]{"我的项目", "协管项目"};
    }


    @Override
    protected ArrayList<Fragment> fragmentClasses() {
        MyAssistantProjectFragment myProjectFragment = MyAssistantProjectFragment.newInstance();
        AssistantItemFragment assistantItemFragment = AssistantItemFragment.newInstance();
        // The order of adds sets the tab order: my projects at index 0, co-managed at index 1.
        arrayList.add(myProjectFragment);
        arrayList.add(assistantItemFragment);
        return arrayList;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_myassistant_project;
    }


    /**
     * This handler is wired up by the generated binding; for now it only shows a centered toast
     * with a duration of 2000.
     */
    @OnClick(R.id.tv_add)
    public void onViewClicked() {
        ToastUtil.showCenterToast(mContext,"添加项目",2000);
    }
}
