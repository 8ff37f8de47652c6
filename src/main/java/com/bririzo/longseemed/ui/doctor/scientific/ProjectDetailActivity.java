/*
 * Shows one project's details as four tabs, each a fragment created for the project id read from
 * the launching Intent's "keyword" extra, which defaults to 0 when absent.
 */
package com.bririzo.longseemed.ui.doctor.scientific;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.ui.doctor.scientific.fragment.AuditFragment;
import com.bririzo.longseemed.ui.doctor.scientific.fragment.OverviewFragment;
import com.bririzo.longseemed.ui.doctor.scientific.fragment.ProjectMemberFragment;
import com.bririzo.longseemed.ui.doctor.scientific.fragment.SubjectFragment;

import function.base.activity.BaseTabPagerActivity;
import function.utils.navigationbar.NavigationBar;

import java.util.ArrayList;

/**
 *
 * 项目详情
 */
public class ProjectDetailActivity extends BaseTabPagerActivity {

    private int id;

    @Override
    protected String[] getTitles() {
        // Tab titles pair with fragmentClasses by position, so both lists must keep the same order
        // and length.
        return new String[]{"概览", "入组审核", "我的受试者", "项目成员"};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so id is already set if the base class builds the fragments
        // during onCreate; otherwise each fragment would receive 0.
        id = getIntent().getIntExtra("keyword", 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ArrayList<Fragment> fragmentClasses() {
        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
        fragmentArrayList.add(OverviewFragment.newInstance(id));
        fragmentArrayList.add(AuditFragment.newInstance(id));
        fragmentArrayList.add(SubjectFragment.newInstance(id));
        fragmentArrayList.add(ProjectMemberFragment.newInstance(id));
        return fragmentArrayList;
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this)
                .setTitle("项目详情")
                .builder();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_detail;
    }
}
