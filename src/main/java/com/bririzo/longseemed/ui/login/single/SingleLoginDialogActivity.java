/*
 * Shows a forced sign-out notice, built from a CheckLoginDevice passed as the "single_login"
 * extra, with relogin as the only action. Tapping relogin clears the local session through
 * LoginOutUtil, finishes every activity tracked by AppContext, and then opens LoginActivity.
 */
package com.bririzo.longseemed.ui.login.single;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.ui.login.activity.LoginActivity;
import com.bririzo.longseemed.ui.login.utils.LoginOutUtil;

/**
 * 账号在另一台设备登录时（应用在前台）弹出的下线通知：只能重新登录
 */
public class SingleLoginDialogActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_single_login_dialog);
        super.onCreate(savedInstanceState);
        // Touching outside the window does not close it. Together with the disabled back key, this
        // leaves the relogin button as the only way out.
        setFinishOnTouchOutside(false);
    }

    @Override
    public void initWidgets() {
        // The extra may be missing. Each optional part checks for a null device and a blank value,
        // so the fixed wording simply skips a time, model or address that is absent.
        CheckLoginDevice device = (CheckLoginDevice) getIntent().getSerializableExtra("single_login");
        StringBuilder msg = new StringBuilder("您的账号");
        if (device != null && !StringUtils.isBlank(device.getLoginTime())) {
            msg.append("于").append(device.getLoginTime());
        }
        msg.append("在另一台");
        if (device != null && !StringUtils.isBlank(device.getModel())) {
            msg.append(device.getModel()).append(" ");
        }
        msg.append("设备登录");
        if (device != null && !StringUtils.isBlank(device.getLoginAddr())) {
            msg.append("（").append(device.getLoginAddr()).append("）");
        }
        msg.append("，如非本人操作，请尽快修改密码。");
        ((TextView) getViewById(R.id.tv_single_login_msg)).setText(msg);
    }

    @Override
    public void listeners() {
        getViewById(R.id.tv_relogin).setOnClickListener(v -> {
            // The session is cleared before the screens close and the login page opens, so the
            // login screen starts with an empty token and the login flag off.
            LoginOutUtil.loginOut(this);
            // All tracked activities are finished first, so only the new login screen stays on the
            // back stack.
            AppContext.finishAllActivity();
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        // 只能重新登录
    }
}
