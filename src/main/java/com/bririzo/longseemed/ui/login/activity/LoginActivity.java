/*
 * Signs a user in by phone number, with either a password or an SMS code typed into one shared
 * field. login first asks the server whether the phone belongs to the new system. For an
 * old-system account, only its id, token and flags go into SPUtils before MainActivity opens. For
 * a new-system account, the token is saved to AppPref, the user info is fetched and stored, the
 * chat account is signed in, and toMain picks the home screen by role. initData bypasses all of
 * this and calls toMain at once when AppContext already reports a login.
 */
package com.bririzo.longseemed.ui.login.activity;

import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.ui.MainActivity;
import com.bririzo.longseemed.ui.common.util.ToJumpHelp;
import com.bririzo.longseemed.ui.doctor.AgentMainActivity;
import com.bririzo.longseemed.ui.doctor.DoctorMainActivity;
import com.bririzo.longseemed.ui.doctor.chat.callback.SimpleEMCallBack;
import com.bririzo.longseemed.ui.doctor.helper.HXHelper;
import com.bririzo.longseemed.ui.doctor.preferences.AppPref;
import com.bririzo.longseemed.ui.doctor.user.api.UserApiHelper;
import com.bririzo.longseemed.ui.doctor.user.model.UserModel;

import function.base.activity.BaseActivity;
import function.help.IntentHelper;
import function.utils.StringUtil;
import function.utils.ToastUtils;

/**
 * 登录：手机号 + 密码，或手机号 + 短信验证码。登录后按身份进入首页
 */
public class LoginActivity extends BaseActivity {

    /** 登录方式 */
    public static final int TYPE_PASSWORD = 1;
    /**
     * loginType carries one of these two values into userLogin, so the server knows whether the
     * second field holds a password or a code.
     */
    public static final int TYPE_CODE = 2;
    /** 短信验证码用途：登录 */
    private static final int SMS_LOGIN = 1;

    private EditText edtPhone;
    private EditText edtPassword;
    private TextView txtGetCode;
    private TextView txtSwitchType;
    /**
     * This starts as password login. It changes only in showLoginType, which keeps the field hint,
     * the input type and the get-code button in step with it.
     */
    private int loginType = TYPE_PASSWORD;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void setTitleBar() {
    }

    @Override
    protected void initView() {
        edtPhone = findViewById(R.id.edt_phone);
        edtPassword = findViewById(R.id.edt_password);
        txtGetCode = findViewById(R.id.txt_get_code);
        txtSwitchType = findViewById(R.id.txt_switch_type);
        // Each tap flips between the two login types.
        txtSwitchType.setOnClickListener(v -> showLoginType(loginType == TYPE_PASSWORD ? TYPE_CODE : TYPE_PASSWORD));
        txtGetCode.setOnClickListener(v -> sendCode());
        findViewById(R.id.bt_login).setOnClickListener(v -> login());
        findViewById(R.id.txt_forget).setOnClickListener(v -> IntentHelper.startActivity(this, ForgetActivity.class));
        showLoginType(TYPE_PASSWORD);
    }

    @Override
    protected void initData() {
        AppPref appPref = AppContext.getAppInstance().getAppPref();
        // The phone field is prefilled with the last saved phone, so a returning user only enters
        // the password or code.
        edtPhone.setText(appPref.getUserPhone());
        // 已登录过（token 还在）直接进入首页
        if (AppContext.getAppInstance().isLogin()) {
            // toMain routes by SPUtils.isAssistant, which was stored by onLogin at the earlier
            // sign-in.
            toMain(appPref.getUserModel());
        }
    }

    private void showLoginType(int type) {
        loginType = type;
        // The field is cleared on every switch, so a typed password is never sent as a code, or a
        // code as a password.
        edtPassword.setText("");
        if (type == TYPE_PASSWORD) {
            edtPassword.setHint("请输入密码");
            // Text class with the password variation masks the input; code mode uses the number
            // keypad and shows the get-code button.
            edtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            txtGetCode.setVisibility(TextView.GONE);
            txtSwitchType.setText("验证码登录");
        } else {
            edtPassword.setHint("请输入验证码");
            edtPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
            txtGetCode.setVisibility(TextView.VISIBLE);
            txtSwitchType.setText("密码登录");
        }
    }

    private String getPhone() {
        return StringUtil.getStringTrim(edtPhone.getText().toString());
    }

    private void sendCode() {
        if (StringUtil.isEmpty(getPhone())) {
            ToastUtils.show("请输入手机号");
            return;
        }
        // SMS_LOGIN tells the code endpoint the code is for signing in; the toast shows only from
        // the success callback.
        UserApiHelper.getUserApiHelper().getMessageCode(this, SMS_LOGIN, getPhone(),
                () -> ToastUtils.show("验证码已发送"));
    }

    private void login() {
        String phone = getPhone();
        String pwdOrCode = edtPassword.getText().toString().trim();
        if (StringUtil.isEmpty(phone)) {
            ToastUtils.show("请输入手机号");
            return;
        }
        if (StringUtil.isEmpty(pwdOrCode)) {
            // The empty-field message matches the current mode.
            ToastUtils.show(loginType == TYPE_PASSWORD ? "请输入密码" : "请输入验证码");
            return;
        }
        UserApiHelper helper = UserApiHelper.getUserApiHelper();
        // The same userLogin call is made for both systems; only what happens with the returned
        // user differs.
        helper.checkPhoneSystem(this, phone, isNewSystem -> {
            if (!isNewSystem) {
                helper.userLogin(this, phone, pwdOrCode, loginType, user -> onOldSystemLogin(user, phone));
                return;
            }
            helper.userLogin(this, phone, pwdOrCode, loginType, user -> {
                AppPref appPref = AppContext.getAppInstance().getAppPref();
                appPref.saveUserToken(user.getToken());
                // The phone number is stored both in AppPref, for prefilling at the next launch,
                // and in SPUtils, along with the server public key.
                appPref.saveUserPhone(phone);
                SPUtils.setUserPhone(phone);
                SPUtils.putPublicKey(user.getPublicKey());
                // 用户信息接口要带上刚保存的 token
                helper.getUserInfo(this, info -> onLogin(info, user.getToken()));
            });
        });
    }

    private void onLogin(UserModel user, String token) {
        // The full user info goes into AppPref. The id, token, login flag and assistant flag go
        // into SPUtils, and toMain reads the assistant flag back from there.
        AppContext.getAppInstance().getAppPref().saveUserInfo(user);
        SPUtils.putUserId(user.getDoctorId());
        SPUtils.putUserToken(token);
        SPUtils.putLogin(true);
        SPUtils.putAssistant(user.isAssistant());
        // Both chat sign-in results return to the UI thread before navigating. A chat failure
        // shows a toast but still opens the home screen, so it never blocks the login.
        HXHelper.getHxHelper().loginIMUser(user.getImUserModel(), new SimpleEMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(() -> toMain(user));
            }

            @Override
            public void onError(int code, String error) {
                runOnUiThread(() -> {
                    ToastUtils.show("聊天登录失败：" + error);
                    toMain(user);
                });
            }
        });
    }

    /**
     * 旧系统账号：只建立 Stack B 的会话（SPUtils 的用户 id、token、登录标记），进入旧系统首页（下次启动要重新登录）
     */
    private void onOldSystemLogin(UserModel user, String phone) {
        SPUtils.putUserId(user.getDoctorId());
        SPUtils.putUserToken(user.getToken());
        SPUtils.putLogin(true);
        // Old-system accounts are always stored as non-assistants.
        SPUtils.putAssistant(false);
        SPUtils.setUserPhone(phone);
        SPUtils.putPublicKey(user.getPublicKey());
        // This opens MainActivity directly rather than through toMain, so the role-based routing
        // is skipped.
        IntentHelper.startActivity(this, MainActivity.class);
        finish();
    }

    /** 医生助理进入助理首页；identityType 1（经纪人）进入代理商首页，其他进入医生首页（3 客服在其中显示会话） */
    private void toMain(UserModel user) {
        // The assistant check reads the SPUtils flag, not the user model that is passed in.
        if (SPUtils.isAssistant()) {
            ToJumpHelp.toJumpAssistantMain(this);
        } else {
            IntentHelper.startActivity(this, user.getIdentityType() == 1 ? AgentMainActivity.class : DoctorMainActivity.class);
        }
        // Finishing removes the login screen, so pressing back from the home screen does not
        // return to it.
        finish();
    }
}
