/*
 * Shows the agent home screen as a three-tab bottom navigation (home, research, mine), built once
 * in onCreate from parallel title and icon arrays and a fragment list. The back key goes to a
 * double-press exit helper. A successful activity result with request code 11 is handed to the
 * research fragment instance that was placed in the second tab.
 */
package com.bririzo.longseemed.ui.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.ui.doctor.frgment.HomeFragment;
import com.bririzo.longseemed.ui.doctor.frgment.MineFragment;
import com.bririzo.longseemed.ui.doctor.frgment.ScientificFragment;
import com.next.easynavigation.view.EasyNavigationBar;

import function.base.activity.BaseActivity;
import function.utils.DoubleClickExitUtils;
import function.utils.statusbar.StatusBarUtil;

import java.util.ArrayList;

/**
 * 代理商首页
 */
public class AgentMainActivity extends BaseActivity {
    private EasyNavigationBar navigationBar;
    private DoubleClickExitUtils doubleClickExitUtils;
    /**
     * Titles, normal icons, selected icons and the fragments are matched by index, so all four
     * must keep the same order and length (three here).
     */
    private String[] tabText = {"首页", "科研", "我的"};
    private int[] normalIcon = {R.mipmap.icon_tab_home_normal, R.mipmap.tab_scientific_normal, R.mipmap.tab_mine_normal};
    private int[] selectIcon = {R.mipmap.icon_tab_home_check, R.mipmap.tab_scientific_check, R.mipmap.tab_mine_check};
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Kept in a field so that onActivityResult reaches the same instance shown in the research
     * tab, rather than a new one.
     */
    private ScientificFragment scientificFragment = new ScientificFragment();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        doubleClickExitUtils = new DoubleClickExitUtils(this);
        navigationBar = findViewById(R.id.navigationBar);

        // The add order sets the tab order: index 0 home, 1 research, 2 mine.
        fragments.add(new HomeFragment());
        fragments.add(scientificFragment);
        fragments.add(new MineFragment());

        // Must run after the fragment list is filled, because build() reads the list given to
        // fragmentList.
        navigationBar.titleItems(tabText)
                .normalIconItems(normalIcon)
                .selectIconItems(selectIcon)
                .fragmentList(fragments)
                .fragmentManager(getSupportFragmentManager())
                .canScroll(true)
                .build();

    }

    @Override
    protected void setTitleBar() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_layout;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setTranslucentStatus(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For the back key the helper's return value decides whether the event counts as
            // handled.
            return doubleClickExitUtils.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 11 is forwarded, and only to the research tab; any
        // other result stops at the base class call.
        if (resultCode == RESULT_OK && requestCode == 11) {
            // 转交科研页处理
            scientificFragment.onActivityResult(requestCode, resultCode, data);
        }
    }


}
