/*
 * Hosts the doctor-assistant home screen. Three tab fragments are created and handed to a bottom
 * EasyNavigationBar, which switches between them through the support fragment manager. The title,
 * normal-icon and selected-icon arrays follow the same order as the fragment list, so position 0
 * pairs 首页 with AssistantHomeFragment. The back key goes to DoubleClickExitUtils instead of
 * closing the activity directly.
 */
package com.bririzo.longseemed.ui.assistant;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.ui.assistant.fragment.AssistantHomeFragment;
import com.bririzo.longseemed.ui.assistant.fragment.AssistantMineFragment;
import com.bririzo.longseemed.ui.assistant.fragment.AssistantScientificProjectFragment;
import com.next.easynavigation.view.EasyNavigationBar;

import java.util.ArrayList;
import java.util.List;

import function.utils.DoubleClickExitUtils;

/**
 * 医生助理（协管）的首页：底部三个标签 首页、项目、我的
 */
public class AssistantMainActivity extends BaseActivity {

    /**
     * These arrays run parallel to the fragment list in initWidgets. Adding or reordering a tab
     * means changing all four together.
     */
    private static final String[] TAB_TITLES = {"首页", "项目", "我的"};
    private static final int[] NORMAL_ICONS = {R.mipmap.icon_tab_home_normal, R.mipmap.tab_scientific_normal, R.mipmap.tab_mine_normal};
    private static final int[] SELECT_ICONS = {R.mipmap.icon_tab_home_check, R.mipmap.tab_scientific_check, R.mipmap.tab_mine_check};

    private DoubleClickExitUtils doubleClickExitUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidgets() {
        // The helper is created here because onKeyDown uses it on every back press.
        doubleClickExitUtils = new DoubleClickExitUtils(this);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new AssistantHomeFragment());
        fragments.add(new AssistantScientificProjectFragment());
        fragments.add(new AssistantMineFragment());
        EasyNavigationBar navigationBar = getViewById(R.id.navigationBar);
        navigationBar.titleItems(TAB_TITLES)
                .normalIconItems(NORMAL_ICONS)
                .selectIconItems(SELECT_ICONS)
                .fragmentList(fragments)
                .fragmentManager(getSupportFragmentManager())
                .build();
    }

    @Override
    public void listeners() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back presses go only to the double-click helper, and its return value decides
            // whether the event counts as handled. Other keys keep the default handling.
            return doubleClickExitUtils.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
