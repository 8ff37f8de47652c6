/*
 * Collects written feedback, which can also be dictated by holding a microphone icon, and posts it
 * to the server. Pressing the icon checks the audio permission through PermissionHelper and, if it
 * is granted while the finger is still down, starts the one-sentence recognizer. The recognizer's
 * didStartRecord callback starts a Timer task that counts seconds into tv_time, and releasing the
 * icon stops both the recorder and that task. Each recognized sentence is appended to the text
 * box. The recording flag is shared between the touch listener and the permission callbacks, and
 * mShowDifferenceDialog records which permission dialog is showing so its confirm button knows
 * whether to open system settings.
 */
package com.bririzo.longseemed.ui.my.activity;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.builder.PostFormBuilder;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.AppToSystemAppUtil;
import com.bririzo.longseemed.tools.SP.GlobalSPUtils;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.tools.permission.PermissionDialog;
import com.bririzo.longseemed.tools.permission.PermissionHelper;
import com.bririzo.longseemed.tools.permission.PermissionInterface;
import com.bririzo.longseemed.tools.permission.PermissionUtil;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.view.ClearEditText;
import com.bririzo.longseemed.view.TitleCommonLayout;
import com.tencent.cloud.qcloudasrsdk.recognizer.QCloudOneSentenceRecognizer;
import com.tencent.cloud.qcloudasrsdk.recognizer.QCloudOneSentenceRecognizerListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class FeedbackActivity extends AppCompatActivity implements QCloudOneSentenceRecognizerListener, PermissionInterface {
    private ClearEditText et_feedback;
    private ImageView iv_record;
    private TextView tv_time;
    private TextView tv_setting_call_service;
    private TextView tv_setting_work_time;
    private TextView bt_confirm;
    private TitleCommonLayout titlebar;
    private QCloudOneSentenceRecognizer recognizer;
    /**
     * Set true on ACTION_DOWN and false on ACTION_UP or ACTION_CANCEL, so it is true only while
     * the finger is on the icon.
     */
    private boolean recording = false;
    private Handler handler = new Handler();
    private PermissionHelper mPermissionHelper;
    private PermissionDialog mPermissionDialog;
    private String[] audioPermissions = {"android.permission.RECORD_AUDIO"};
    /**
     * 0 until a permission dialog is shown, 1 for the plain failure notice, 2 when the system will
     * no longer show a rationale; only 2 has an effect in onConfirm.
     */
    private int mShowDifferenceDialog = 0;
    /**
     * Only the audio permission is requested, and both checkPermission and getPermissions read
     * this array.
     */
    private String[] allApplyPermissions = audioPermissions;
    private boolean isVcodeLogin = false;
    /**
     * The task currently updating tv_time; it is nulled on release, so each press gets a new one
     * from startTimer.
     */
    TimerTask mTask;
    /**
     * A single Timer created in onCreate serves every recording and is cancelled only in
     * onDestroy.
     */
    Timer mTimer;
    /**
     * Seconds shown in tv_time. startTimer resets it to 0 before each run, so the initial 60 is
     * never displayed.
     */
    int mTime = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPermissionHelper = new PermissionHelper(this, this);
        mPermissionDialog = new PermissionDialog(this);
        setContentView(R.layout.activity_feedback);
        super.onCreate(savedInstanceState);
        // The recognizer is built once per activity instance and reports start, stop and results
        // back to this class as its listener.
        if (recognizer == null) {
            recognizer = new QCloudOneSentenceRecognizer(this, "YOUR_APP_ID",
                    "YOUR_SECRET_ID",
                    "YOUR_SECRET_KEY");
            recognizer.setCallback(this);
        }
        mTimer = new Timer();
        initWidgets();
        listeners();
    }

    //检查权限
    public void checkPermission() {
        // When PermissionUtil.isOldVersion() is true, recording starts with no runtime check.
        // Otherwise it starts at once only if every permission in allApplyPermissions is already
        // granted; if not, the helper's request ends in onRequestPermissionsResult.
        if (!PermissionUtil.isOldVersion()) {
            if (PermissionUtil.checkPermissionAllGranted(this, allApplyPermissions)) {
                permissionAllGranted();
            } else {
                mPermissionHelper.requestPermissions();//检查权限
            }
        } else {
            permissionAllGranted();
        }
    }

    @Override
    public int getPermissionsRequestCode() {
        // onRequestPermissionsResult handles only results that carry this code.
        return 10000;
    }

    //返回应用需要的权限
    @Override
    public String[] getPermissions() {
        return allApplyPermissions;
    }

    //请求权限成功
    @Override
    public void requestPermissionsSuccess() {
        Log.i("http", "======requestPermissionsSuccess=======");
        // If the finger was lifted before the grant arrived, nothing starts and the user has to
        // press again.
        if (recording) {
            permissionAllGranted();
        }
    }

    /**
     * The pressed icon is set before recording starts. If the recognizer throws, the icon is
     * restored and a message is shown.
     */
    private void permissionAllGranted() {
        iv_record.setImageResource(R.mipmap.record_press);
        try {
            // The timer is not started here; it waits until the recognizer calls didStartRecord.
            recognizer.recognizeWithRecorder();
        } catch (Exception e) {
            e.printStackTrace();
            iv_record.setImageResource(R.mipmap.record_normal);
            Toast.makeText(this, "录音启动失败", Toast.LENGTH_SHORT).show();
        }
    }

    //请求权限失败
    @Override
    public void requestPermissionsFail() {
        Log.i("http", "======requestPermissionsFail=======");
        // Mode 1 makes onConfirm take no further action.
        mShowDifferenceDialog = 1;
        mPermissionDialog.showDialog("权限获取失败，如果想正常使用应用，需要得到您授权同意使用相关系统权限。", "", "确定");
    }

    public void initWidgets() {
        titlebar = (TitleCommonLayout) this.findViewById(R.id.titlebar);
        titlebar.setTitleCenter(true, "意见反馈");
        titlebar.setTitleLeft(true, "");

        et_feedback = (ClearEditText) this.findViewById(R.id.et_feedback);
        iv_record = (ImageView) this.findViewById(R.id.iv_record);
        bt_confirm = (TextView) this.findViewById(R.id.bt_confirm);
        tv_time = (TextView) this.findViewById(R.id.tv_time);
        tv_setting_call_service = (TextView) this.findViewById(R.id.tv_setting_call_service);
        tv_setting_work_time = (TextView) this.findViewById(R.id.tv_setting_work_time);
        // The service number comes from GlobalSPUtils and is shown underlined; tapping it dials
        // the same number through AppToSystemAppUtil.toPhone.
        tv_setting_call_service.setText(GlobalSPUtils.getCustomerServPhone());
        tv_setting_call_service.getPaint().setFlags
                (Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_setting_call_service.getPaint().setAntiAlias(true);//抗锯齿

        tv_setting_work_time.setText("工作时间：" + GlobalSPUtils.getServerTime());
    }

    @SuppressLint("ClickableViewAccessibility")
    public void listeners() {
        // Recording lasts as long as the finger is down: ACTION_DOWN checks the permission and
        // starts, ACTION_UP or ACTION_CANCEL stops and resets the label. Returning true consumes the gesture so
        // ACTION_UP reaches this listener.
        iv_record.setOnTouchListener((view, motionEvent) -> {
            int action = motionEvent.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                // This is set before checkPermission because a grant that arrives later through
                // requestPermissionsSuccess starts recording only while it is still true.
                recording = true;
                //判断权限
                checkPermission();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                recording = false;
                iv_record.setImageResource(R.mipmap.record_normal);
                try {
                    // A failure to stop is only logged, so the icon, label and timer reset still
                    // run.
                    recognizer.stopRecognizeWithRecorder();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tv_time.setText("按住说话");
                // Cancelling the task stops further label updates. mTask then stays null until the
                // next didStartRecord.
                if (mTask != null) {
                    mTask.cancel();
                    mTask = null;
                }
            }
            return true;
        });

        tv_setting_call_service.setOnClickListener(view -> {
            AppToSystemAppUtil.toPhone(FeedbackActivity.this, GlobalSPUtils.getCustomerServPhone());
        });

        mPermissionDialog.setDialogOnClickListener(new PermissionDialog.DialogOnClickListener() {
            @Override
            public void onConfirm() {
                // Only mode 2 sends the user to the app settings page; confirming in mode 1 does
                // nothing here.
                if (mShowDifferenceDialog == 2) {
                    PermissionUtil.goSetting(FeedbackActivity.this);
                }
            }

            @Override
            public void onCancel() {
            }
        });

        bt_confirm.setOnClickListener(view -> {
            confirm();
        });
    }

    @Override
    //开始录音回调
    public void didStartRecord() {
        // Counting begins when the recorder reports it has started rather than on touch, so time
        // spent in a permission dialog is not counted.
        startTimer();
    }

    @Override
    //录音结束回调
    public void didStopRecord() {

    }

    @Override
    //识别结果回调
    public void recognizeResult(QCloudOneSentenceRecognizer sentenceRecognizer, String result, Exception exception) {
        Log.i("http", "s======+>" + result);
        // The reply is read as JSON at Response.Result. The text is appended to what is already
        // typed, so several held presses build one message, and the cursor is then moved to the
        // end.
        EHPJSONObject s = new EHPJSONObject(result);
        String message = s.getJSONObject("Response").getString("Result");
        et_feedback.setText(et_feedback.getText().toString() + message);
        et_feedback.setSelection(et_feedback.getText().length());//光标在最后
    }

    //权限请求回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == getPermissionsRequestCode()) {
            boolean isAllGranted = true;
            // 判断是否所有的权限都已经授予了
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == -1) {
                    isAllGranted = false;
                    String showAlert = permissions[i];
                    boolean tipBox = ActivityCompat.shouldShowRequestPermissionRationale(this, showAlert);
                    if (!tipBox) {
                        mShowDifferenceDialog = 2;
                        mPermissionDialog.showDialog(PermissionUtil.noLongerPrompt("相机\r\n"), "确定", "去授权");
                    } else {
                        requestPermissionsFail();
                    }
                    break;
                }
            }
            // 如果所有权限都授予了
            if (isAllGranted) {
                requestPermissionsSuccess();
            }
        }
    }

    private void confirm() {
        // The text is trimmed for the blank check and again for the parameter, so leading and
        // trailing spaces are never sent.
        if (StringUtils.isBlank(et_feedback.getText().toString().trim())) {
            Toast.makeText(this, "请填写意见反馈", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The server receives one form field, feedBack.
        params.put("feedBack", et_feedback.getText().toString().trim());
        PostFormBuilder post = OkHttpUtil.post();

        post
                .url(AppConfig.getHostUrl(AppConfig.ad_user_feedback))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(FeedbackActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        EHPJSONObject jsonObject = new EHPJSONObject(response);
                        // The screen closes only when GeneralReqExceptionProcess.checkCode accepts
                        // the reply; otherwise it stays open with the text kept.
                        if (GeneralReqExceptionProcess.checkCode(FeedbackActivity.this, jsonObject.getJsonObj())) {
                            Toast.makeText(FeedbackActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }
                });
    }

    private void startTimer() {
        mTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    // Each tick shows mTime and then increments it: 0–9 show "00:0N", 10–59 show
                    // "00:NN" and 60 shows "01:00". At 61, which is the tick about 61 s after
                    // start, the label resets and the task cancels itself.
                    if (mTime > 60) {
                        tv_time.setText("按住说话");
                        mTask.cancel();
                    } else {
                        if (mTime < 10) {
                            tv_time.setText("00:0" + mTime);
                        } else if (mTime == 60) {
                            tv_time.setText("01:00");
                        } else {
                            tv_time.setText("00:" + mTime);
                        }
                    }
                    mTime++;
                });
            }
        };
        // mTime is reset before scheduling, and the zero delay makes the first tick show 00:00
        // straight away.
        mTime = 0;
        mTimer.schedule(mTask, 0, 1000);
    }

    private void stopTimer() {
        if (mTimer != null) {
            // purge drops cancelled tasks, and cancel ends the timer thread, after which this
            // Timer can schedule nothing more; that is why it is done only on destroy.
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
