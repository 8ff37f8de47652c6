/*
 * Supplies a layout and a fixed navigation-bar title through its base activity's hooks, while the
 * view and data setup hooks are left empty.
 */
package com.bririzo.longseemed.ui.scientific.fragment;

import com.bririzo.longseemed.R;

import function.base.activity.BaseActivity;
import function.utils.navigationbar.NavigationBar;

public class SendQuestionnaireActivity extends BaseActivity {

    @Override
    protected void setTitleBar() {
        // builder() comes last, after the title is set on the bar instance.
        NavigationBar.getInstance(this).setTitle("发送项目随访").builder();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.send_questionnaire_layout;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
