/*
 * Base for the pages that customise a usage: initWidgets builds the title bar with a back button,
 * the title field as caption and a "保存" button whose click calls save(). save() does nothing
 * unless a subclass overrides it.
 */
package com.bririzo.longseemed.ui.medicine.activity;

import android.os.Bundle;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.view.TitleCommonLayout;

/**
 * 用法自定义页的基类：标题栏显示 title，左边返回，右边“保存”调用 save()。
 * 子类在 initWidgets 里先设 title 再调 super.initWidgets()，布局里要有 id 为 titlebar 的标题栏。
 */
public abstract class CustomBaseActivity extends BaseActivity {

    /**
     * Has to be set before initWidgets runs; if it is left at the empty default, the caption is
     * blank.
     */
    protected String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidgets() {
        TitleCommonLayout titlebar = getViewById(R.id.titlebar);
        titlebar.setTitleLeft(true, "");
        titlebar.setTitleCenter(true, title);
        titlebar.setTitleRight2(true, 0, "保存");
        titlebar.getLl_titlebar_right2().setOnClickListener(v -> save());
    }

    /**
     * 保存：子类取出界面上的值并返回结果
     */
    protected void save() {
    }
}
