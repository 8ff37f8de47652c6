/*
 * Collects one follow-up send: doctor advice text with a 150-character counter, one or more
 * questionnaires picked in QuestionnaireSelectActivity (request 10), and a send time picked in
 * PlanSetActivity (request 20). onActivityResult fills the questionnaire text and the comma-joined
 * id list idBuild, and fills the time text, sometimes with a millisecond value stored in
 * selectTimeMillion. When tv_send is clicked, the code checks the three inputs, checks the
 * millisecond time if one is set, and calls sendMessage. sendMessage posts a JSON body to
 * /visit/patient/qa with doctor id and token in the query string. Patient and project ids come
 * from static fields of CrfDetailActivity and ProjectDetailsActivity, and the page closes only on
 * a successful response.
 */
package com.bririzo.longseemed.ui.scientific.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.util.ParseUtils;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.bean.DoctorBean;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.im.utils.ToastUtil;

import function.base.activity.BaseActivity;
import function.utils.DateUtils;
import function.utils.LogUtil;
import function.utils.StringUtil;
import function.utils.navigationbar.NavigationBar;

import java.util.ArrayList;
import java.util.Date;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @explain：添加随访
 */
public class VisitAddActivity extends BaseActivity {

    @BindView(R.id.et_doctor_advice_content)
    EditText etDoctorAdviceContent;//输入框
    @BindView(R.id.tv_doctor_advice_num)
    TextView tvDoctorAdviceNum;//输入框值
    @BindView(R.id.tv_question)
    TextView tvQuestion;//随访问卷
    @BindView(R.id.tv_sendTime)
    TextView tvSendTime;//发送时间
    @BindView(R.id.tv_send_remind)
    TextView tvSendRemind;//发送提醒

    private String projectId = "";
    /**
     * Holds the latest questionnaire selection; setProjectName points it at the list returned by
     * QuestionnaireSelectActivity.
     */
    private ArrayList<DoctorBean> projectList=new ArrayList<>();
    /**
     * Limit shown in the counter and checked after each edit; going over it only produces a toast
     * and the text itself is not shortened.
     */
    private final int EDIT_MAXNUM = 150;
    /**
     * Send time in milliseconds, set only when PlanSetActivity returns result 300; while it is 0
     * the past-time check is skipped.
     */
    private long selectTimeMillion = 0;
    /**
     * Comma-joined questionnaire ids built by setProjectName: ids 4 and 9 give "4,9", sent as
     * qaIds.
     */
    private StringBuilder idBuild=null;

    /**
     * Advice text passed through checkString; both the counter and the limit check use its length.
     */
    private String getInput() {
        return StringUtil.checkString(etDoctorAdviceContent.getText().toString());
    }

    protected void setTitleBar() {
        NavigationBar.getInstance(this)
                .setTitle("发送项目随访")
                .builder();
    }

    protected int getLayoutId() {
        return R.layout.activity_visitadd;
    }

    @Override
    protected void initView() {
        projectId = this.getIntent().getStringExtra("keyword");

        etDoctorAdviceContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counter text is length over limit: 12 characters show "12/150".
                tvDoctorAdviceNum.setText(getInput().length() + "/" + EDIT_MAXNUM);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so each keystroke past 150 characters shows the toast
                // again.
                if (getInput().length() > EDIT_MAXNUM) {
                    ToastUtil.showCenterToast(mContext,"请输入150字以内",2000);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler through
        // VisitAddActivity_ViewBinding, using views found in this activity's window.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_question, R.id.tv_question, R.id.rl_question,//问卷添加
            R.id.iv_sendTime, R.id.tv_sendTime, R.id.rl_sendTime,//发送添加
            R.id.tv_send})
    public void onViewClicked(View view) {
        // Icon, text and row of the same line all lead to the same action, so any of the three can
        // be tapped.
        switch (view.getId()) {
            //问卷
            case R.id.iv_question:
            case R.id.tv_question:
            case R.id.rl_question:
                selectProject();
                break;
            case R.id.iv_sendTime:
            case R.id.tv_sendTime:
            case R.id.rl_sendTime:
                Intent intent=new Intent();
                intent.setClass(VisitAddActivity.this,PlanSetActivity.class);
                // Request code 20 is matched against results 200 and 300 in onActivityResult.
                startActivityForResult(intent,20);
                break;
            case R.id.tv_send:
                // Checks advice, questionnaire and time in that order; the first empty one is
                // toasted and the send stops.
                if(StringUtil.isEmpty(etDoctorAdviceContent.getText().toString())){
                    ToastUtil.showCenterToast(this,"请输入医嘱提醒",2000);
                    return;
                }
                if(StringUtil.isEmpty(tvQuestion.getText().toString())){
                    ToastUtil.showCenterToast(this,"请选择随访问卷",2000);
                    return;
                }
                if(StringUtil.isEmpty(tvSendTime.getText().toString())){
                    ToastUtil.showCenterToast(this,"请选择日期",2000);
                    return;
                }
                // Only a millisecond time is compared with the clock: a selected time earlier than
                // now is refused. A time that came back as plain text through result 200 is not
                // compared.
                if(selectTimeMillion!=0){
                    if((new Date()).getTime()>selectTimeMillion){
                        ToastUtil.showCenterToast(this,"发送的时间不能晚于当前时间,请重新选择",2000);
                        return;
                    }
                }
                sendMessage();
                break;

            default:
                break;
        }
    }

    private void sendMessage() {
        JSONObject jsonObject = new JSONObject();
        try {
            // "dates" carries the displayed time text, either the string from PlanSetActivity or
            // the yyyy-MM-dd HH:mm:ss form of the millisecond value.
            jsonObject.put("dates", tvSendTime.getText().toString());
            jsonObject.put("doctorId", SPUtils.getUserId());
            jsonObject.put("patientId", CrfDetailActivity.patientId);
            jsonObject.put("medicalAdvice", etDoctorAdviceContent.getText().toString());
            jsonObject.put("projectId", ProjectDetailsActivity.PROJECT_ID);
            // qaIds is the id list built alongside the questionnaire text in setProjectName.
            jsonObject.put("qaIds", idBuild.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Doctor id and token travel in the query string while the form data is the JSON body.
        OkHttpUtil.postString().url(AppConfig.getHostUrl("/visit/patient/qa") + "?doctorId=" + SPUtils.getUserId() + "&token=" + SPUtils.getUserToken())
                .content(jsonObject.toString()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                ToastUtil.showCenterToast(VisitAddActivity.this,"发送失败",2000);
            }
            @Override
            public void onResponse(String response, int id) {
                LogUtil.e("-------->",response);
                // Response checked with parseArray; on failure the server message is toasted and
                // the page stays open for another try.
                ParseUtils parseUtils = ParseUtils.parseArray(response);
                if (!parseUtils.isParserSuccess()) {
                    ToastUtil.showCenterToast(VisitAddActivity.this, parseUtils.getMsg(), 2000);
                    return;
                }
                ToastUtil.showCenterToast(VisitAddActivity.this,"发送成功",2000);
                // Closes the page only after a successful send.
                finish();
            }
        });
    }

    private void selectProject() {
        Intent intent = new Intent();
        intent.setClass(this, QuestionnaireSelectActivity.class);
        // Request code 10 is matched against result 100 in onActivityResult.
        startActivityForResult(intent, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 100 carries the chosen questionnaires in the "arrayList" extra; a null or empty
        // list is ignored and the previous choice stays.
        if (requestCode == 10&&resultCode==100) {
            ArrayList<DoctorBean> arrayList= (ArrayList<DoctorBean>) data.getSerializableExtra("arrayList");
            if(arrayList!=null&&arrayList.size()!=0){
                setProjectName(arrayList);
            }

        }
        // PlanSetActivity answers in two ways under the same "sb" key: result 200 returns
        // ready-made text, result 300 returns milliseconds that are formatted here.
        if(requestCode==20&&resultCode==200){
            String time = data.getStringExtra("sb");
            tvSendTime.setText(time);
        }
        if(requestCode==20&&resultCode==300){
            // getLongExtra falls back to 0, which also turns off the past-time check in
            // onViewClicked.
            selectTimeMillion = data.getLongExtra("sb",0);
            tvSendTime.setText(DateUtils.timeStampDate(selectTimeMillion+"","yyyy-MM-dd HH:mm:ss"));
        }
    }

    private void setProjectName(ArrayList<DoctorBean> arrayList) {
        if(arrayList==null||arrayList.size()==0){
            return;
        }
        projectList.clear();
        projectList=arrayList;
        StringBuilder builder=new StringBuilder();
        idBuild=new StringBuilder();
        // Adds a comma only after the first entry, deciding by whether the name text is still
        // empty. Names A and B with ids 4 and 9 give "A,B" and "4,9".
        for (int i = 0; i < arrayList.size(); i++) {
            if(StringUtil.isEmpty(builder.toString())){
                builder.append(arrayList.get(i).getQaName());
                idBuild.append(arrayList.get(i).getQaId());
            }else {
                builder.append("," + arrayList.get(i).getQaName());
                idBuild.append("," + arrayList.get(i).getQaId());
            }
        }
        tvQuestion.setText(builder.toString());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        initSendAgain();
    }

    private void initSendAgain() {

    }
}
