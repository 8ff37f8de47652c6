/*
 * Runs the password change screen: it shows the logged-in phone, checks the old and new password
 * inputs, and sends them through UserApi.update_password. On success it logs out, closes all
 * activities and opens LoginActivity, so the user has to sign in again with the new password.
 */
package com.bririzo.longseemed.ui.doctor.user.ui;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.httpv2.ApiHelper;
import com.bririzo.longseemed.ui.doctor.user.api.UserApi;
import com.bririzo.longseemed.ui.doctor.user.model.UserModel;
import com.bririzo.longseemed.ui.login.activity.LoginActivity;
import com.bririzo.longseemed.ui.login.utils.LoginOutUtil;

import function.base.activity.BaseActivity;
import function.help.IntentHelper;
import function.utils.AppManager;
import function.utils.StringUtil;
import function.utils.navigationbar.NavigationBar;
import function.validation.Validator;

/**
 * 修改密码
 */
public class SetPasswordActivity extends BaseActivity {

    @BindView(R.id.txt_account)
    TextView txtAccount;
    @BindView(R.id.edt_password)
    EditText edtPassword;
    @BindView(R.id.edt_new_password)
    EditText edtNewPassword;
    @BindView(R.id.bt_submit)
    TextView btSubmit;
    Validator validator;

    private String getPassword() {
        return edtPassword.getText().toString();
    }

    private String getAccount() {
        // The account is the phone number that initData put into txtAccount; it is sent as the
        // "phone" field of the request.
        return txtAccount.getText().toString();
    }

    private String getNewPassword() {
        return edtNewPassword.getText().toString();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_password;
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("修改密码")
                .builder();
    }


    //提交保存逻辑
    private void updatePassword() {

        // The checks run in order (old empty, old shorter than 6, new empty, new shorter than 6),
        // and the first one that fails shows its toast and stops. For example, an old password
        // "12345" passes the empty check but stops at the length check.
        if (StringUtil.isEmpty(getPassword())) {
            showToast("请输入原密码");
            return;
        }

        if (getPassword().length() < 6) {
            showToast("密码至少6位");
            return;
        }

        if (StringUtil.isEmpty(getNewPassword())) {
            showToast("请输入新密码");
            return;
        }

        if (getNewPassword().length() < 6) {
            showToast("新密码至少6位");
            return;
        }

        new UserApi(this, entity -> {
            if (ApiHelper.filterError(entity)) {
                // The order matters: local login state is cleared, then every open activity is
                // finished, then LoginActivity is started as the only screen.
                LoginOutUtil.loginOut(this);
                showToast("修改成功");
                AppManager.getAppManager().finishAllActivity();
                IntentHelper.startActivity(SetPasswordActivity.this, LoginActivity.class);
            }
        }).update_password(getAccount(), getPassword(), getNewPassword());

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        UserModel userModel = AppContext.getAppInstance().getAppPref().getUserModel();
        // With no stored user model, txtAccount keeps its layout text, and that text is what
        // getAccount later sends.
        if (userModel != null) {
            txtAccount.setText(userModel.getPhone());
        }
    }

    @OnClick(R.id.bt_submit)
    public void onViewClicked() {
        updatePassword();
    }
}
