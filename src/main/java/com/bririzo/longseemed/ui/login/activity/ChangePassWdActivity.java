/*
 * Lets the user whose phone is stored in SPUtils set a new password with an SMS code. Tapping the
 * code button checks the phone field. getCurtentTime then fetches a server timestamp and passes it
 * to requestVcode, which signs and posts the SMS request and calls startTimer when the reply is
 * accepted. startTimer and stopTimer share mTimer, mTask and mTime: one task counts mTime down on
 * the UI thread and re-enables the button at zero, and onDestroy cancels the Timer. The title
 * bar's right button sends code and new password to changePassword, which closes the activity on
 * success or shows the server message in red.
 */
package com.bririzo.longseemed.ui.login.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.util.ParseUtils;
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
import com.bririzo.longseemed.tools.encryption.RSAUtils;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.view.ClearEditText;
import com.bririzo.longseemed.view.TitleCommonLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

/**
 * 修改密码
 */
public class ChangePassWdActivity extends BaseActivity {

    private TitleCommonLayout titleCommonFragment;
    private EditText et_phone_number;
    private EditText et_vcode;
    private TextView tv_get_vcode;
    private ClearEditText et_new_pw;
    private TextView tv_show_tips;//错误提示

    /**
     * Created once in onCreate and cancelled in onDestroy through stopTimer; a cancelled Timer
     * accepts no more tasks.
     */
    private Timer mTimer;

    /**
     * The one countdown task in use; startTimer cancels the previous one before replacing it,
     * otherwise two tasks would both decrement mTime and the countdown would run twice as fast.
     */
    private TimerTask mTask;

    /**
     * Seconds left before a new code may be requested; reset to 60 by startTimer and decremented
     * once per tick.
     */
    private int mTime = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_passwd);
        super.onCreate(savedInstanceState);
        // Must exist before startTimer schedules on it, which only happens after a code request
        // returns.
        mTimer = new Timer();
    }

    @Override
    public void initWidgets() {
        titleCommonFragment = (TitleCommonLayout) getViewById(R.id.xc_id_model_titlebar);
        titleCommonFragment.setTitleLeft(true,"");
        titleCommonFragment.setTitleCenter(true,"修改密码");
        // This right-hand action is the submit button; listeners attaches the changePassword call
        // to it.
        titleCommonFragment.setTitleRight2(true,0,"确定");

        et_phone_number = (EditText) getViewById(R.id.et_phone_number);
        et_vcode = (EditText) getViewById(R.id.et_vcode);
        tv_get_vcode = (TextView) getViewById(R.id.tv_get_vcode);
        et_new_pw = (ClearEditText) getViewById(R.id.et_new_pw);
        tv_show_tips = (TextView) getViewById(R.id.tv_show_tips);

        String phone = SPUtils.getUserPhone();
        // With no stored phone the field is left empty and editable.
        if(!"".equals(phone)){
            // Keeps indices 0–2 and everything from index 7, putting four asterisks in between, so
            // 13812345678 displays as 138****5678; only the display changes.
            phone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
            et_phone_number.setText(phone);
            et_phone_number.setSelection(et_phone_number.getText().toString().trim().length());
            // Disabled so the stored number cannot be edited; onClick still validates this
            // displayed text before asking for a code.
            et_phone_number.setEnabled(false);
        }
    }

    @Override
    public void listeners() {
        tv_get_vcode.setOnClickListener(this);
        titleCommonFragment.getTv_titlebar_right2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code and new password come from the fields, but the phone and RSA public key
                // come from SPUtils; all checks happen in changePassword.
                changePassword(et_vcode.getText().toString().trim(), SPUtils.getUserPhone(),
                        et_new_pw.getText().toString().trim(), SPUtils.getPublicKey());
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_get_vcode:
                // When a phone is stored this is the masked text; the code request itself later
                // uses SPUtils.getUserPhone().
                String phoneNum = et_phone_number.getText().toString().trim();
                if(StringUtils.isBlank(phoneNum)){
                    shortToast("手机号不能为空");
                    return;
                }
                if(!StringUtils.isPhoneNum(phoneNum)){
                    shortToast("手机号格式不正确");
                    return;
                }
                // The SMS request must carry a server timestamp, so the time is fetched first and
                // the request is sent from its callback.
                getCurtentTime();
                break;
            default:
                break;
        }
    }

    /**
     * 请求服务器发送验证码
     *
     * @param phoneNum
     * @param timestamp
     */
    private void requestVcode(String phoneNum, String actionType, String timestamp) {
        // A blank phone stops here with a toast, no request is sent and the countdown never
        // starts.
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
        // sign is the MD5 of the three sent values in alphabetical key order, joined as
        // actionType=…&phoneNum=…&t=…, with AppConfig.SECRET_KEY appended; changing a sent value
        // without rebuilding this string makes them disagree.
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
                        // Only an accepted reply starts the countdown, so after a failure the
                        // button stays usable for another try.
                        if (flag) {
                            ChangePassWdActivity.this.startTimer();

                        } else {
                            if ("30106".equals(jsonObj.getString("code"))) {
                            }
                        }
                    }

                });
    }

    /**
     * Posts an empty form to /time.jsp; the reply's data array supplies the timestamp for the
     * signed code request.
     */
    private void getCurtentTime() {
        try{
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
                            // If this entry is null, the + "" on the next line turns it into the
                            // text null before it is signed.
                            String tmstmp = jsonObj.getJSONArray("data").getStringIndex(0);
                            // The phone comes from SPUtils, not the field, and action type "4" is
                            // sent.
                            requestVcode(SPUtils.getUserPhone(), "4", tmstmp + "");
                        }

                    });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Checks run in the order blank phone, blank code, phone format, blank password; the first one
     * that fails shows a toast and returns with nothing sent.
     */
    private void changePassword(String vcode, String phoneNum, String pwd, String publicKey) {
        if (StringUtils.isBlank(phoneNum)) {
            shortToast("请输入手机号");
            return;
        } else if (StringUtils.isBlank(vcode)) {
            shortToast("请输入验证码");
            return;
        } else if (!StringUtils.isPhoneNum(phoneNum)) {
            shortToast("手机号格式不对，请重新输入");
            return;
        } else if (StringUtils.isBlank(pwd)) {
            shortToast("请输入密码");
            return;
        }
            Map<String, String> params = new HashMap<String, String>();
            params.put("phoneNum", phoneNum);
            params.put("verifyCode", vcode);
            // 密码加密
            String temp_pwd = RSAUtils.encryByRSA(publicKey, pwd);
            // newPwd carries the RSAUtils output under the stored public key, not the typed text.
            params.put("newPwd", temp_pwd);
            ((PostFormBuilder) OkHttpUtil.post().url(AppConfig.getHostUrl(AppConfig.login_setDoctorPwd))).params(params).build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            shortToast("网络异常，请稍后重试");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            printi("http","response-------->"+response);
                            ParseUtils resp = ParseUtils.parse(response);
                            boolean flag = GeneralReqExceptionProcess.checkCode(ChangePassWdActivity.this,
                                    resp.getCode(), resp.getMsg());
                            // On success the activity closes; otherwise the server message stays
                            // in red in tv_show_tips until the next attempt replaces it.
                            if (flag) {
                                shortToast("修改成功");
                                finish();
                            } else {
                                tv_show_tips.setText(resp.getMsg());
                                tv_show_tips.setTextColor(getResources().getColor(R.color.red));
                            }
                        }

                    });
    }

    /**
     * Disables the code button at once, then runs a task every 1000 ms starting immediately.
     */
    private void startTimer() {

        tv_get_vcode.setEnabled(false);

        if (mTask != null) {
            mTask.cancel();
        }
        mTask = new TimerTask() {

            @Override
            public void run() {

                // TimerTask.run executes on the Timer's own thread, so view changes are posted to
                // the UI thread, and mTime is read and written only inside this runnable.
                runOnUiThread(() -> {
                    // From 60, tick 1 shows 60s and leaves 59, tick 60 shows 1s and leaves 0, and
                    // tick 61, about 60 seconds in, re-enables the button with the retry text and
                    // cancels the task.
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

        // Reset before scheduling with zero delay, so the first tick shows 60 even after an
        // earlier countdown.
        mTime = 60;
        mTimer.schedule(mTask, 0, 1000);
    }

    /**
     * purge drops cancelled tasks from the queue and cancel ends further ticks; after this mTimer
     * cannot schedule again.
     */
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.purge();
            mTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
    }

}
