/*
 * Hosts the service module's main screen: two tabs, home and mine, switched through an
 * EasyNavigationBar that is given the fragments and the support fragment manager. The back key is
 * handed to a double-press exit helper. onCreate builds the bar from index-aligned title, icon and
 * fragment lists, and initView makes the status bar translucent.
 */
package com.bririzo.longseemed.ui.service;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.ui.doctor.frgment.DoctorHomeFragment;
import com.bririzo.longseemed.ui.doctor.frgment.MineFragment;
import com.next.easynavigation.view.EasyNavigationBar;

import function.base.activity.BaseActivity;
import function.utils.DoubleClickExitUtils;
import function.utils.statusbar.StatusBarUtil;

import java.util.ArrayList;

/**
 * 服务模块主界面
 *
 */

public class ServiceMainActivity extends BaseActivity {
    private EasyNavigationBar navigationBar;

    /**
     * tabText, normalIcon and selectIcon are matched by index with the fragments added in
     * onCreate, so all four must keep the same order and length.
     */
    private String[] tabText = {"首页", "我的"};

    private int[] normalIcon = {R.mipmap.icon_tab_home_normal, R.mipmap.tab_mine_normal};
    private int[] selectIcon = {R.mipmap.icon_tab_home_check, R.mipmap.tab_mine_check};

    private ArrayList<Fragment> fragments = new ArrayList<>();
    private DoubleClickExitUtils doubleClickExitUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doubleClickExitUtils = new DoubleClickExitUtils(this);
        navigationBar = findViewById(R.id.navigationBar);
        // Fragment order here fixes which tab shows which page.
        fragments.add(new DoctorHomeFragment());
        fragments.add(new MineFragment());
        navigationBar.titleItems(tabText)
                .normalIconItems(normalIcon)
                .selectIconItems(selectIcon)
                .fragmentList(fragments)
                .fragmentManager(getSupportFragmentManager())
                .canScroll(true)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_layout;
    }

    @Override
    protected void setTitleBar() {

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
        // Only the back key goes to the helper, whose result decides whether the event is
        // consumed; other keys take the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return doubleClickExitUtils.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }


}
