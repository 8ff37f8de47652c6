/*
 * Handles the first step of password recovery: it requests an SMS code for a typed phone number
 * and checks that code with the server. The code button calls getCurrentTime, which fetches a
 * server timestamp and passes it to requestVcode. requestVcode signs and posts the SMS request,
 * and when the reply is accepted startTimer runs a 60-second countdown on the button using the
 * shared mTimer, mTask and mTime. The next button checks both fields and calls nextStep, which on
 * an accepted reply opens ResetPasswordActivity with the phone under USERNAME. onDestroy cancels
 * the Timer.
 */
package com.bririzo.longseemed.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.builder.PostFormBuilder;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.tools.encryption.Md5Utils;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.ui.login.utils.TextChangedListenerUtil;
import com.bririzo.longseemed.view.ClearEditText;
import com.bririzo.longseemed.view.TitleCommonLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class ForgetActivity extends BaseActivity {

    private TitleCommonLayout title_common_layout;
    private ClearEditText et_username;
    private ClearEditText et_vcode;
    private TextView tv_get_vcode;
    private TextView bt_next;

    /**
     * Made once in onCreate and cancelled for good in onDestroy through stopTimer.
     */
    Timer mTimer;

    /**
     * The single active countdown task; after each accepted code request the old task is cancelled
     * and this one is replaced.
     */
    TimerTask mTask;

    /**
     * Seconds shown on the button; startTimer resets it to 60 and each tick lowers it by one.
     */
    int mTime = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forget);
        super.onCreate(savedInstanceState);
        mTimer = new Timer();
    }

    @Override
    public void initWidgets() {
        title_common_layout = (TitleCommonLayout) getViewById(R.id.titlebar_model);
        title_common_layout.setTitleLeft(true, null);
        title_common_layout.setTitleCenter(true, "忘记密码");
        et_username = (ClearEditText) getViewById(R.id.et_username);
        et_vcode = (ClearEditText) getViewById(R.id.et_vcode);
        tv_get_vcode = (TextView) getViewById(R.id.tv_get_vcode);
        bt_next = (TextView) getViewById(R.id.bt_next);
    }

    @Override
    public void listeners() {
        tv_get_vcode.setOnClickListener(this);
        bt_next.setOnClickListener(this);
        TextChangedListenerUtil.textChanged(et_vcode, this, bt_next, et_username);
    }

    /**
     * username is final so the callback can pass it on; no phone check happens before this time
     * request, so a blank number is rejected only in requestVcode after the server replies.
     */
    private void getCurrentTime(final String username) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            ((PostFormBuilder) OkHttpUtil.post().url(AppConfig.getHostUrl("/time.jsp"))).params(params).build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            shortToast("网络异常，请稍后重试");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            printi("http", "response---get_time--->" + response);
                            EHPJSONObject jsonObj = new EHPJSONObject(response);
                            // A null entry becomes the text null through the + "" on the next
                            // line.
                            String tmstmp = jsonObj.getJSONArray("data").getStringIndex(0);
                            // The typed phone is signed together with action type "2".
                            requestVcode(username, "2", tmstmp + "");
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 请求服务器发送验证码
     *
     * @param phoneNum
     * @param timestamp
     */
    private void requestVcode(String phoneNum, String actionType, String timestamp) {
        // A blank phone ends here with a toast; no SMS request is sent and the countdown does not
        // start.
        if (StringUtils.isBlank(phoneNum)) {
            shortToast("手机号不能为空！");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("phoneNum", phoneNum);
        params.put("actionType", actionType);
        params.put("t", timestamp);
        // 签名
        String pwd = Md5Utils.MD5Encode(
                "actionType=" + actionType + "&phoneNum=" + phoneNum + "&t=" + timestamp + AppConfig.SECRET_KEY);
        // For action type 2 the hashed text is actionType=2&phoneNum=, the number, &t=, the
        // timestamp, and then AppConfig.SECRET_KEY, so server and client must build it from the
        // same values.
        params.put("sign", pwd);
        ((PostFormBuilder) OkHttpUtil.post().url(AppConfig.getHostUrl(AppConfig.sendSms))).params(params).build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        shortToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        EHPJSONObject jsonObj = new EHPJSONObject(response);
                        boolean flag = GeneralReqExceptionProcess.checkCode(getBaseActivity(), jsonObj.getJsonObj());
                        // Only an accepted reply disables the button and starts the countdown.
                        if (flag) {
                            ForgetActivity.this.startTimer();
                        }
                    }

                });
    }

    /**
     * Disables the button at once and schedules a task that fires immediately and then every 1000
     * ms.
     */
    private void startTimer() {

        tv_get_vcode.setEnabled(false);

        if (mTask != null) {
            mTask.cancel();
        }
        mTask = new TimerTask() {

            @Override
            public void run() {

                // run executes on the Timer's thread, so view updates and mTime changes are posted
                // to the UI thread.
                runOnUiThread(() -> {
                        // Starting at 60, the 61st tick finds 0, restores the retry label,
                        // re-enables the button and cancels the task.
                        if (mTime <= 0) {
                            tv_get_vcode.setEnabled(true);
                            tv_get_vcode.setText("重新获取");
                            tv_get_vcode.setTextColor(getResources().getColor(R.color.c_676767));
                            mTask.cancel();
                        } else {
                            tv_get_vcode.setText(mTime + "s" + "后重新获取");
                            tv_get_vcode.setTextColor(getResources().getColor(R.color.c_676767));
                        }
                        mTime--;
                });
            }
        };

        // Reset before scheduling so a second countdown also starts at 60.
        mTime = 60;
        mTimer.schedule(mTask, 0, 1000);
    }

    /**
     * purge clears cancelled tasks and cancel stops further ticks; mTimer cannot be reused
     * afterwards.
     */
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.purge();
            mTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_get_vcode:
                // No validation here; the typed text goes straight to the time request.
                getCurrentTime(et_username.getText().toString().trim());
                break;
            case R.id.bt_next:
                // Both fields must be non-blank; the phone format is not checked here, and the
                // server decides whether the code matches.
                if (StringUtils.isBlank(et_username.getText().toString().trim())) {
                    AppContext.base_log.shortToast("请输入手机号后重试！");
                } else if (StringUtils.isBlank(et_vcode.getText().toString().trim())) {
                    AppContext.base_log.shortToast("请输入验证码后重试！");
                } else
                    nextStep(et_username.getText().toString().trim(), et_vcode.getText().toString().trim(),
                            AppConfig.getHostUrl(AppConfig.login_validateForgetPwd));
                break;
            default:
                break;
        }
    }

    /**
     * 请求数据
     */
    private void nextStep(final String username, String vcode, String url) {
        // Sends the phone and code to the validateForgetPwd URL passed from onClick.
        Map<String, String> params = new HashMap<String, String>();
        params.put("phoneNum", username);
        params.put("verifyCode", vcode);
        ((PostFormBuilder) OkHttpUtil.post().url(url)).params(params).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                shortToast("网络异常，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                EHPJSONObject ehpJsonobject = new EHPJSONObject(response);
                boolean flag = GeneralReqExceptionProcess.checkCode(getBaseActivity(), ehpJsonobject.getJsonObj());
                // Only an accepted reply moves on: the typed phone goes in the USERNAME extra,
                // ResetPasswordActivity starts, then myFinish is called.
                if (flag) {
                    Intent intent = new Intent();
                    intent.putExtra("USERNAME", username);
                    intent.setClass(ForgetActivity.this, ResetPasswordActivity.class);
                    myStartActivity(intent);
                    myFinish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
    }
}
