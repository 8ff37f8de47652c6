/*
 * Hosts either a one-to-one consultation chat or a group chat, chosen by the chatType extra,
 * around a ChatFragment placed in the container view. The static showChatActivity methods put the
 * peer or group id under userId, the chat type and an optional group name into the intent.
 * setTitleBar and initData read these back, and the whole extras bundle becomes the fragment's
 * arguments. A new intent for a different peer replaces the page instead of stacking a second one.
 */
package com.bririzo.longseemed.ui.doctor.chat;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hyphenate.easeui.EaseUI;
import com.bririzo.longseemed.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import function.base.activity.BaseActivity;
import function.help.IntentHelper;
import function.utils.LogUtil;
import function.utils.StringUtil;
import function.utils.ToastUtils;
import function.utils.navigationbar.NavigationBar;

/**
 * 聊天页面
 */
public class ChatActivity extends BaseActivity {

    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no chat page is alive;
     * other code can use it to reach the open page.
     */
    public static ChatActivity activityInstance;
    private ChatFragment chatFragment;
    /**
     * Peer or group id from the userId extra; onNewIntent compares the incoming intent's id
     * against it.
     */
    String toChatUsername;
    String group_name;
    private int chatType;

    /**
     * 咨询聊天页面
     *
     * @param mContext
     * @param user     doctorIM/patientIM
     */
    public static void showChatActivity(Context mContext, String user, int chatType) {
        // chatType 1 selects the consultation title and one-to-one messages; any other value is
        // treated as a group chat.
        Intent intent = new Intent(mContext, ChatActivity.class);
        LogUtil.d("ChatActivity", "user_name=" + user);
        intent.putExtra("userId", user);
        intent.putExtra("chatType", chatType);
        mContext.startActivity(intent);
    }

    /**
     * 群聊天页面
     *
     * @param mContext
     * @param user       群id
     * @param group_name 群名称
     */
    public static void showChatActivity(Context mContext, String user, String group_name, int chatType) {
        Intent intent = new Intent(mContext, ChatActivity.class);
        LogUtil.d("ChatActivity", "user_name=" + user);
        intent.putExtra("userId", user);
        intent.putExtra("group_name", group_name);
        intent.putExtra("chatType", chatType);
        mContext.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EaseUI.getInstance().getNotifier().reset();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityInstance = this;
        // RxPermissions emits one result, true only when all four permissions are granted, so a
        // single denial shows the toast; the page stays open either way.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO).subscribe(granted -> {
            if (!granted) {
                ToastUtils.show("未授权权限，部分功能不能使用");
            }
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityInstance = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // 点击notification bar进入聊天页面，保证只有一个聊天页面
        String username = intent.getStringExtra("userId");
        if (toChatUsername.equals(username)) {
            super.onNewIntent(intent);
        } else {
            // Finishing first and then restarting with the new intent reloads the page for the
            // other peer.
            finish();
            startActivity(intent);
        }
    }

    @Override
    protected void setTitleBar() {
        // A missing chatType defaults to 1, the consultation layout.
        chatType = getIntent().getIntExtra("chatType", 1);
        chatType = getIntent().getIntExtra("chatType", 1);
        final String group_name = getIntent().getStringExtra("group_name");
        toChatUsername = getIntent().getStringExtra("userId");
        if (chatType == 1) {
            NavigationBar.getInstance(this).setTitle("咨询应答").builder();
        } else {
            // An empty or missing group name falls back to the generic 群聊 title.
            String title = StringUtil.isEmpty(group_name) ? "群聊" : group_name;
            NavigationBar.getInstance(this).setTitle(title).setRightText("群成员").setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes toChatUsername, which holds the group id in group mode, to the member
                    // page.
                    IntentHelper.startActivity(ChatActivity.this, GroupMemberActivity.class, toChatUsername);
                }
            }).builder();
        }

    }

    @Override
    protected void initData() {
        toChatUsername = getIntent().getExtras().getString("userId");
        // After the activity is recreated, the fragment manager has already restored the fragment
        // into the container. A new one is added only when none is found, which avoids two stacked
        // chat fragments.
        chatFragment = (ChatFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (chatFragment == null) {
            chatFragment = new ChatFragment();
            chatFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses go entirely to the fragment; super is not called, so leaving the page
        // depends on the fragment.
        chatFragment.onBackPressed();
    }

    public String getToChatUsername() {
        return toChatUsername;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_v1_chat;
    }
}
