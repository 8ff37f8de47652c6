/*
 * Shows the doctor home screen, choosing its bottom tabs from the stored user's identity type:
 * type 3 gets a chat tab and a mine tab and starts the permission and listener setup, and every
 * other type gets home, research and mine. After either layout it binds the device, checks for an
 * app upgrade and registers this activity with AppContext for connection events. The connection
 * listener field reacts to an account being removed or signed in elsewhere. The message listener
 * field posts a notification for each received message. The back key goes to a double-press exit
 * helper.
 */
package com.bririzo.longseemed.ui.doctor;

import android.Manifest;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.db.EaseHelper;
import com.hyphenate.push.EMPushConfig;
import com.hyphenate.push.EMPushHelper;
import com.hyphenate.push.EMPushType;
import com.hyphenate.push.PushListener;
import com.lxj.xpopup.XPopup;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.ui.doctor.chat.ChatProjectFragment;
import com.bririzo.longseemed.ui.doctor.chat.callback.SimpleEMMessageListener;
import com.bririzo.longseemed.ui.doctor.common.CommonApiHelper;
import com.bririzo.longseemed.ui.doctor.common.HintPop;
import com.bririzo.longseemed.ui.doctor.frgment.HomeFragment;
import com.bririzo.longseemed.ui.doctor.frgment.MineFragment;
import com.bririzo.longseemed.ui.doctor.frgment.ScientificFragment;
import com.bririzo.longseemed.ui.doctor.helper.HXHelper;
import com.next.easynavigation.view.EasyNavigationBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.bugly.beta.Beta;

import function.base.activity.BaseActivity;
import function.utils.DoubleClickExitUtils;
import function.utils.LogUtil;
import function.utils.ToastUtils;
import function.utils.statusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生首页
 */
public class DoctorMainActivity extends BaseActivity {
    private EasyNavigationBar navigationBar;
    private DoubleClickExitUtils doubleClickExitUtils;
    private String[] tabText = {"首页", "科研", "我的"};
    /**
     * Used only for identity type 3, together with sever_normalIcon and sever_selectIcon; their
     * two entries must line up with the two fragments added in that branch.
     */
    private String[] tabSeverText = {"首页", "我的"};
    private int[] normalIcon = {R.mipmap.icon_tab_home_normal, R.mipmap.tab_scientific_normal, R.mipmap.tab_mine_normal};
    private int[] selectIcon = {R.mipmap.icon_tab_home_check, R.mipmap.tab_scientific_check, R.mipmap.tab_mine_check};
    private int[] sever_normalIcon = {R.mipmap.icon_tab_home_normal, R.mipmap.tab_mine_normal};
    private int[] sever_selectIcon = {R.mipmap.icon_tab_home_check, R.mipmap.tab_mine_check};
    /**
     * Filled only by showContent, which runs once from onCreate; calling it again would add the
     * tabs twice.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doubleClickExitUtils = new DoubleClickExitUtils(this);
        // The bar must be found before showContent, which configures and builds it.
        navigationBar = findViewById(R.id.navigationBar);
        showContent();
    }

    /**
     * 显示数据
     */
    private void showContent() {
        // For example, a type of 1 or 2 builds the three-tab layout and a type of 3 builds the
        // two-tab layout.
        int identityType = AppContext.getAppInstance().getAppPref().getUserModel().getIdentityType();
        if (identityType != 3) {
            fragments.add(new HomeFragment());
            fragments.add(new ScientificFragment());
            fragments.add(new MineFragment());
            navigationBar.titleItems(tabText)
                    .normalIconItems(normalIcon)
                    .selectIconItems(selectIcon)
                    .fragmentList(fragments)
                    .fragmentManager(getSupportFragmentManager())
                    .canScroll(true)
                    .build();
        } else {
            // Runs before the fragments are added. It starts the permission request, which returns
            // at once, and then calls removeListener on AppContext.
            addMessageListener();
            fragments.add(new ChatProjectFragment());
            fragments.add(new MineFragment());
            navigationBar.titleItems(tabSeverText)
                    .normalIconItems(sever_normalIcon)
                    .selectIconItems(sever_selectIcon)
                    .fragmentList(fragments)
                    .fragmentManager(getSupportFragmentManager())
                    .canScroll(true)
                    .build();
        }
        // Runs for both layouts, once the navigation bar has been built.
        CommonApiHelper.getInstance().bindDevice(this, true, null);
        Beta.checkAppUpgrade();
        // Passes the activity itself rather than the connectionListener field.
        AppContext.getAppInstance().addEMConnectionListener(this);
    }

    /**
     * 申请权限
     */
    private void requestPermissions() {
        // The request emits a single granted flag. If granted, a push listener that only logs is
        // installed. If refused, the user is told that some features won't work.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(granted -> {
                    if (granted) {
                        // 已经获取权限
                        EMPushHelper.getInstance().setPushListener(new PushListener() {
                            @Override
                            public void onError(EMPushType pushType, long errorCode) {
                                LogUtil.d("PushClient", "Push client occur a error: " + pushType + " - " + errorCode);
                            }

                            @Override
                            public boolean isSupportPush(EMPushType pushType, EMPushConfig pushConfig) {
                                LogUtil.d("PushClient", "Push client occur a error: " + pushType.getName());
                                // Logs the push type name and then keeps the default support
                                // decision unchanged.
                                return super.isSupportPush(pushType, pushConfig);
                            }
                        });
                    } else {
                        // 未获取权限
                        ToastUtils.show("未授权权限，部分功能不能使用");
                    }
                });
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
    protected void setTitleBar() {

    }

    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return doubleClickExitUtils.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles loss of the IM connection. A successful connection is only logged.
     */
    private EMConnectionListener connectionListener = new EMConnectionListener() {
        @Override
        public void onConnected() {
            //网络连接成功
            LogUtil.e("EMError", "onConnected");
        }

        @Override
        public void onDisconnected(final int error) {
            // The toast and popup touch views, so this work is posted to the main thread.
            runOnUiThread(() -> {
                LogUtil.e("EMError", "EMError=" + error);
                if (error == EMError.USER_REMOVED) {
                    // 显示帐号已经被移除
                    showToast("您的账号已被移除");
                } else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                    //显示帐号在其他设备登录
                    //结束环信服务器会话
                    EMClient.getInstance().logout(true);
                    // The prompt only appears if the app still holds a logged-in user; otherwise
                    // the IM logout above is the only effect.
                    if (AppContext.getAppInstance().isLogin()) {
                        HintPop hintPop = new HintPop(DoctorMainActivity.this);
                        hintPop.setICallback(() ->
                        {
                            // On confirm the order is: IM logout, then in its callback the
                            // app-side logout, then the activity finishes.
                            HXHelper.getHxHelper().loginOut(() -> {
                                //结束医生服务器会话
                                AppContext.getAppInstance().loginOut(null);
                                finish();
                            });
                        });
                        // Back press and outside touches cannot dismiss the popup, so the user can
                        // only leave through the confirm callback.
                        new XPopup.Builder(DoctorMainActivity.this)
                                .dismissOnBackPressed(false)
                                .dismissOnTouchOutside(false)
                                .asCustom(hintPop).show();
                    }
                }
            });
        }
    };

    //环信消息监听
    private EMMessageListener messageListener = new SimpleEMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            LogUtil.d("HX", "首页收到消息");
            // Posts one notification per message; an empty list posts nothing.
            for (EMMessage message : messages) {
                //发通知
                EaseHelper.getInstance().getNotifier().notify(message);
            }
        }
    };


    /**
     * 添加消息监听
     */
    private void addMessageListener() {
        //申请权限
        requestPermissions();
        AppContext.getAppInstance().removeListener();
    }

}
