/*
 * Settings screen whose rows all route through one click handler keyed by view id; the developer
 * rows are hidden unless BaseConfig.IS_OUTPUT is set. Logging out goes through a reused
 * confirmation dialog and first unbinds the push device. Only inside that unbind callback is the
 * logout request posted. When the request completes, local login state is cleared, the open
 * activities are finished and the login page is opened.
 */
package com.bririzo.longseemed.ui.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.base.BaseConfig;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.doctor.common.CommonApiHelper;
import com.bririzo.longseemed.ui.login.activity.ChangePassWdActivity;
import com.bririzo.longseemed.ui.login.activity.LoginActivity;
import com.bririzo.longseemed.ui.login.utils.LoginOutUtil;
import com.bririzo.longseemed.ui.systemsetting.activity.HttpListActivity;
import com.bririzo.longseemed.ui.systemsetting.activity.ResetLocalDataActivity;
import com.bririzo.longseemed.ui.systemsetting.activity.SpInfoActivity;
import com.bririzo.longseemed.ui.systemsetting.activity.SystemSettingSecondActivity;
import com.bririzo.longseemed.ui.upgrade.activity.UpgradeDialogActivity;
import com.bririzo.longseemed.ui.web.utils.NativeHtml5Util;
import com.bririzo.longseemed.view.CommonDialog;
import com.bririzo.longseemed.view.TitleCommonLayout;

import okhttp3.Call;

/**
 * 设置：修改密码、检查更新、关于、服务协议、退出登录；调试日志打开时（BaseConfig.IS_OUTPUT）另有开发者工具
 * （接口日志、本地存储、重置本地状态、清除缓存、环境切换、模拟请求）
 */
public class SettingActivity extends BaseActivity {

    /**
     * The dialog is built on first use, reused on later taps, and dismissed in onDestroy.
     */
    private CommonDialog logoutDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidgets() {
        TitleCommonLayout titlebar = getViewById(R.id.model_titlebar);
        titlebar.setTitleLeft(true, "");
        titlebar.setTitleCenter(true, "设置");
        // Visibility is decided once here; a change to the flag shows up only when the activity is
        // created again.
        getViewById(R.id.ll_developer).setVisibility(BaseConfig.IS_OUTPUT ? View.VISIBLE : View.GONE);
    }

    @Override
    public void listeners() {
        // Every id listed here gets this activity as its click listener, including the developer
        // rows while their container is hidden. A new row needs its id added here and a matching
        // branch in onClick.
        int[] ids = {R.id.tv_change_password, R.id.tv_check_update, R.id.tv_about, R.id.tv_service_contract, R.id.bt_logout,
                R.id.tv_http_list, R.id.tv_sp_info, R.id.tv_reset_local_data, R.id.tv_clear_cache, R.id.tv_environment, R.id.tv_simulation_request};
        for (int id : ids) {
            getViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_change_password) {
            myStartActivity(ChangePassWdActivity.class);
        } else if (id == R.id.tv_check_update) {
            UpgradeDialogActivity.launch(this, UpgradeDialogActivity.UpgradeFrom.SET);
        } else if (id == R.id.tv_about) {
            NativeHtml5Util.toJumpNativeH5(this, NativeHtml5Util.NATIVE_ABOUT);
        } else if (id == R.id.tv_service_contract) {
            NativeHtml5Util.toJumpNativeH5(this, NativeHtml5Util.NATIVE_SERVICE_CONTRACT);
        } else if (id == R.id.bt_logout) {
            showLogoutDialog();
        } else if (id == R.id.tv_http_list) {
            myStartActivity(HttpListActivity.class);
        } else if (id == R.id.tv_sp_info) {
            myStartActivity(SpInfoActivity.class);
        } else if (id == R.id.tv_reset_local_data) {
            myStartActivity(ResetLocalDataActivity.class);
        } else if (id == R.id.tv_clear_cache) {
            // The numbers 1, 2 and 3 pass the clear-cache, environment and simulated-request
            // choices to SystemSettingSecondActivity under its SHOW_TYPE extra, one for each of
            // the three rows that call toSecondSetting.
            toSecondSetting(1);
        } else if (id == R.id.tv_environment) {
            toSecondSetting(2);
        } else if (id == R.id.tv_simulation_request) {
            toSecondSetting(3);
        }
    }

    private void toSecondSetting(int type) {
        myStartActivity(new Intent(this, SystemSettingSecondActivity.class).putExtra(SystemSettingSecondActivity.SHOW_TYPE, type));
    }

    private void showLogoutDialog() {
        // The dialog is created lazily, so repeated taps show the same dialog instead of stacking
        // new ones.
        if (logoutDialog == null) {
            logoutDialog = new CommonDialog(this, "确定退出登录？", "取消", "退出") {
                @Override
                public void confirmBtn() {
                    // The dialog is dismissed before logout runs, so it is already gone when the
                    // activities are finished.
                    dismiss();
                    logout();
                }
            };
        }
        logoutDialog.show();
    }

    /**
     * 先解绑推送设备（要带着 token），再通知服务器退出，清除本地登录状态，回到登录页
     */
    private void logout() {
        // The false argument asks bindDevice to unbind. The logout request is built inside the
        // callback passed to bindDevice, so it is sent only after that call reports back.
        CommonApiHelper.getInstance().bindDevice(this, false, () ->
                OkHttpUtil.post().url(AppConfig.getHostUrl(AppConfig.login_logout)).build().execute(new StringCallback() {
                    // The server's reply is ignored by both handlers; all local cleanup happens in
                    // onAfter.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                    }

                    @Override
                    public void onAfter(int id) {
                        // Local login state is cleared first, then the tracked activities are
                        // finished. The login page is started last, so it is the screen left open.
                        LoginOutUtil.loginOut(SettingActivity.this);
                        AppContext.finishAllActivity();
                        myStartActivity(LoginActivity.class);
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog here keeps it from outliving its window when the activity is
        // destroyed.
        if (logoutDialog != null) {
            logoutDialog.dismiss();
        }
        super.onDestroy();
    }
}
