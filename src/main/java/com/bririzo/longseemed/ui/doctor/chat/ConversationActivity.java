package com.bririzo.longseemed.ui.doctor.chat;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.enums.PageType;

import function.base.activity.BaseActivity;
import function.utils.navigationbar.NavigationBar;

/**
 * 客服咨询
 */
public class ConversationActivity extends BaseActivity {

    private ChatProjectFragment chatFragment;

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("客服咨询").builder();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Reuses the fragment restored into R.id.container and adds one only on first creation;
        // this screen titled 客服咨询 passes PageType.报告解读 to the fragment.
        chatFragment = (ChatProjectFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (chatFragment == null) {
            chatFragment = ChatProjectFragment.getChatProjectFragment(PageType.报告解读);
            getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_v1_chat;
    }
}
