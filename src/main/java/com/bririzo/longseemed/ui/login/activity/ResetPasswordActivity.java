/*
 * Lets the user set a new password. save checks that the two trimmed entries are non-blank and
 * equal, then posts the phone number with an MD5 hash of the password to the reset endpoint. It
 * closes the screen once GeneralReqExceptionProcess.checkCode accepts the response.
 */
package com.bririzo.longseemed.ui.login.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.builder.PostFormBuilder;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.tools.encryption.Md5Utils;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.view.TitleCommonLayout;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 设置新密码：忘记密码验证过手机号之后（USERNAME），或接口要求修改密码时（当前账号的手机号）
 */
public class ResetPasswordActivity extends BaseActivity {

    private EditText et_new_pw;
    private EditText et_confirm_pw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, the same order the other BaseActivity
        // screens in this document use.
        setContentView(R.layout.activity_reset_password);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidgets() {
        TitleCommonLayout title = getViewById(R.id.rl_model_titlebar);
        title.setTitleLeft(true, "");
        title.setTitleCenter(true, "设置新密码");
        et_new_pw = getViewById(R.id.et_new_pw);
        et_confirm_pw = getViewById(R.id.et_confirm_pw);
    }

    @Override
    public void listeners() {
        getViewById(R.id.bt_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_confirm) {
            // Both entries are trimmed, so leading and trailing spaces never become part of the
            // password.
            save(et_new_pw.getText().toString().trim(), et_confirm_pw.getText().toString().trim());
        }
    }

    private void save(String pwd, String confirm) {
        // Only the first entry is tested for blank; a blank confirmation fails the equality check
        // instead.
        if (StringUtils.isBlank(pwd)) {
            shortToast("请输入密码");
            return;
        } else if (!pwd.equals(confirm)) {
            shortToast("两次输入的密码不一致");
            return;
        }
        String phoneNum = getIntent().getStringExtra("USERNAME");
        Map<String, String> params = new HashMap<>();
        // A missing or blank USERNAME extra falls back to the phone number saved in SPUtils.
        params.put("phoneNum", StringUtils.isBlank(phoneNum) ? SPUtils.getUserPhone() : phoneNum);
        // 未登录时没有服务器公钥，新密码和登录时一样以 MD5 发送
        params.put("newPwd", Md5Utils.MD5Encode(pwd));
        ((PostFormBuilder) OkHttpUtil.post().url(AppConfig.getHostUrl(AppConfig.login_resetPwd))).params(params).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only shows a toast; the screen stays open, so the user
                        // can press confirm again.
                        shortToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // When checkCode rejects the response nothing more happens here. On
                        // success the screen finishes and returns to the screen that opened it.
                        if (GeneralReqExceptionProcess.checkCode(ResetPasswordActivity.this, new EHPJSONObject(response).getJsonObj())) {
                            shortToast("密码已修改，请重新登录");
                            finish();
                        }
                    }
                });
    }
}
