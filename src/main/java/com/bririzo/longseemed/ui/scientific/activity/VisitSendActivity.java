/*
 * Lets a doctor schedule a project follow-up: the doctor writes a medical-advice note, picks
 * questionnaires and patients in child activities, and chooses a send time, then posts it all to
 * the server. Selections come back through onActivityResult, and setProjectName and setPersonName
 * turn them into comma-joined id strings (idBuild, personId) and display names. When the screen is
 * opened with a SendHistoryBean, initView prefills the note, names and ids so the entry can be
 * sent again. onViewClicked checks every input in turn before sendMessage builds the JSON body,
 * and a successful response closes the screen.
 */
package com.bririzo.longseemed.ui.scientific.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.util.ParseUtils;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.bean.DoctorBean;
import com.bririzo.longseemed.bean.DoctorSelectBean;
import com.bririzo.longseemed.bean.SendHistoryBean;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.ui.im.utils.ToastUtil;
import com.bririzo.longseemed.ui.patient.model.PatientGroupBean;

import function.base.activity.BaseActivity;
import function.utils.DateUtils;
import function.utils.LogUtil;
import function.utils.StringUtil;
import function.utils.navigationbar.NavigationBar;
import function.widget.pickerview.builder.TimePickerBuilder;
import function.widget.pickerview.listener.CustomListener;
import function.widget.pickerview.listener.OnTimeSelectListener;
import function.widget.pickerview.view.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitSendActivity extends BaseActivity {

    @BindView(R.id.et_doctor_advice_content)
    EditText etDoctorAdviceContent;
    @BindView(R.id.tv_doctor_advice_num)
    TextView tvDoctorAdviceNum;
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.tv_recivePerson)
    TextView tvRecivePerson;
    @BindView(R.id.tv_sendTime)
    TextView tvSendTime;
    @BindView(R.id.tv_send_remind)
    TextView tvSendRemind;
    @BindView(R.id.rl_recivePerson)
    LinearLayout rl_recivePerson;

    private String projectId = "";
    /**
     * Taken from the launching intent and passed on to SelectPersonActivity, so the patient picker
     * is scoped to this assisting doctor.
     */
    private String assistDoctorId = "";

    private ArrayList<DoctorBean> projectList = new ArrayList<>();
    private ArrayList<DoctorSelectBean.ResultBean> personList = new ArrayList<>();

    /**
     * Non-null only when the launching intent carries a SendHistoryBean under "data"; it drives
     * the prefill in initView.
     */
    private SendHistoryBean historyBean = null;
    private int currentType = 0;
    private List<PatientGroupBean> patientGroupBeenList = new ArrayList<>();
    private List<ChatModel> currentChoosePatientBean = new ArrayList<>();

    /**
     * Used for the "n/150" counter and the over-length toast. Input is never cut, so longer text
     * can still be sent.
     */
    private final int EDIT_MAXNUM = 150;
    /**
     * Comma-joined questionnaire ids, such as "5,8", sent as "qaIds". It stays null until a
     * questionnaire result arrives or a history entry seeds it.
     */
    private StringBuilder idBuild = null;
    /**
     * Comma-joined patient ids sent as "patientIds". While it is null, sendMessage sends an empty
     * string.
     */
    private StringBuilder personId = null;

    /**
     * Shared by the counter and the length check, so both measure the same normalized text.
     */
    private String getInput() {
        return StringUtil.checkString(etDoctorAdviceContent.getText().toString());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visitsend;
    }

    @Override
    protected void setTitleBar() {
        NavigationBar navigationBar = NavigationBar.getInstance(this);
        navigationBar.setTitle("发送项目随访").builder();
    }

    @Override
    protected void initView() {

        projectId = getIntent().getStringExtra("keyword");
        assistDoctorId = getIntent().getStringExtra("assistDoctorId");
        //历史记录的对象
        historyBean = (SendHistoryBean) getIntent().getSerializableExtra("data");

        etDoctorAdviceContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed on every edit. For example, typing a 12-character note shows
                // "12/150".
                tvDoctorAdviceNum.setText(getInput().length() + "/" + EDIT_MAXNUM);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only warns after each change once the text is longer than 150; the text itself
                // is left as is.
                if (getInput().length() > EDIT_MAXNUM) {
                    ToastUtil.showCenterToast(mContext, "请输入" + EDIT_MAXNUM + "字以内", 2000);
                }
            }
        });

        // With a history entry, each id is seeded as a single value so a resend works without
        // reopening the pickers. The send time is not restored, so a new time must still be
        // picked.
        if (historyBean != null) {
            etDoctorAdviceContent.setText(StringUtil.checkString(historyBean.getMedicalAdvice()));
            tvQuestion.setText(StringUtil.checkString(historyBean.getQaName()));
            tvRecivePerson.setText(StringUtil.checkString(historyBean.getPatientName()));
            personId = new StringBuilder();
            // Appending "" turns the id into text whatever its type, because personId and idBuild
            // hold strings.
            personId.append(historyBean.getPatientId() + "");
            idBuild = new StringBuilder();
            idBuild.append(historyBean.getQaId() + "");
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler through
        // VisitSendActivity_ViewBinding, using the window's decor view as the root.
        ButterKnife.bind(this);
    }

    private TimePickerView startTimePickerView;

    /**
     * Epoch milliseconds of the picked time, set only in the picker callback. It stays 0 until a
     * time is chosen, but the empty-text check on tvSendTime runs before it is compared.
     */
    private long selectTimeMillion;

    @OnClick({R.id.tv_question, R.id.iv_question, R.id.rl_question, R.id.tv_recivePerson, R.id.iv_recivePerson, R.id.iv_sendTime, R.id.rl_recivePerson, R.id.tv_sendTime, R.id.rl_sendTime, R.id.tv_send})
    public void onViewClicked(View view) {
        // The text, icon and row of each field all lead to the same picker, so tapping anywhere on
        // a row behaves the same.
        switch (view.getId()) {
            case R.id.tv_question:
            case R.id.iv_question:
            case R.id.rl_question:
                selectProject();
                break;
            case R.id.tv_recivePerson:
            case R.id.iv_recivePerson:
            case R.id.rl_recivePerson:
                selectPerson();
                break;
            case R.id.tv_sendTime:
            case R.id.iv_sendTime:
            case R.id.rl_sendTime:
                selectTime();
                break;
            case R.id.tv_send:
                // Checks run in a fixed order and stop at the first failure: note, questionnaire,
                // patient count, send time, then whether that time is still in the future.
                if (StringUtil.isEmpty(etDoctorAdviceContent.getText().toString())) {
                    ToastUtil.showCenterToast(VisitSendActivity.this, "请输入医嘱提醒", 2000);
                    return;
                }

                if (StringUtil.isEmpty(tvQuestion.getText().toString())) {
                    ToastUtil.showCenterToast(VisitSendActivity.this, "请选择随访问券", 2000);
                    return;
                }
                // A stored patient count that is missing or not a number becomes 0 and blocks
                // sending.
                if (StringUtils.toInt(SPUtils.getPatientSum(), 0) == 0) {
                    ToastUtil.showCenterToast(VisitSendActivity.this, "请先添加患者", 2000);
                    return;
                }

                if (StringUtil.isEmpty(tvSendTime.getText().toString())) {
                    ToastUtil.showCenterToast(VisitSendActivity.this, "请选择日期", 2000);
                    return;
                }

                // Rejects any time already past. For example, a time picked for 10:00 and sent at
                // 10:05 gives now > selectTimeMillion, so sending stops.
                if (new Date().getTime() > selectTimeMillion) {
                    ToastUtil.showCenterToast(VisitSendActivity.this, "发送的时间不能晚于当前时间,请重新选择", 2000);
                    return;
                }
                //发送请求
                sendMessage();

                break;
        }
    }

    private void sendMessage() {
        JSONObject jsonObjec = new JSONObject();
        try {
            // The date goes out exactly as shown in tvSendTime, in "yyyy-MM-dd HH:mm:ss" form.
            jsonObjec.put("date", tvSendTime.getText().toString());
            jsonObjec.put("doctorId", SPUtils.getUserId());
            jsonObjec.put("medicalAdvice", etDoctorAdviceContent.getText().toString());
            jsonObjec.put("patientIds", personId == null ? "" : personId.toString());
            // The project id comes from the static ProjectDetailsActivity.PROJECT_ID, not from
            // this activity's fields.
            jsonObjec.put("projectId", ProjectDetailsActivity.PROJECT_ID);
            jsonObjec.put("qaIds", idBuild.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON is posted as the raw body, and doctorId and token travel in the query string.
        OkHttpUtil.postString().url(AppConfig.getHostUrl("/visit/batch/qa") + "?doctorId=" + SPUtils.getUserId() + "&token=" + SPUtils.getUserToken())
                .content(jsonObjec.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        e.printStackTrace();
                        ToastUtil.showCenterToast(VisitSendActivity.this, "发送失败", 2000);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        LogUtil.e("-------->", s);
                        // A response is a success only when ParseUtils reports it parsed as a
                        // success. Otherwise the server's message is shown and the screen stays
                        // open for another try.
                        ParseUtils parseArray = ParseUtils.parseArray(s);
                        if (!parseArray.isParserSuccess()) {
                            ToastUtil.showCenterToast(VisitSendActivity.this, parseArray.getMsg(), 2000);
                            return;
                        }

                        ToastUtil.showCenterToast(VisitSendActivity.this, "发送成功", 2000);
                        // Closes the screen only after the server confirms, so the entered data is
                        // kept when sending fails.
                        finish();
                    }
                });

    }

    private void selectProject() {
        Intent intent = new Intent();
        intent.setClass(VisitSendActivity.this, QuestionnaireSelectActivity.class);
        // Request code 1 pairs with result code 100 in onActivityResult.
        startActivityForResult(intent, 1);
    }

    private void selectPerson() {
        Intent intent = new Intent();
        intent.setClass(VisitSendActivity.this, SelectPersonActivity.class);
        intent.putExtra("assistDoctorId", assistDoctorId);
        // Request code 3 pairs with result code 300 in onActivityResult.
        startActivityForResult(intent, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the child's own result code must match. A back press or any
        // other result code leaves the current selection unchanged.
        if (requestCode == 1 && resultCode == 100) {
            ArrayList<DoctorBean> arrayList = (ArrayList<DoctorBean>) data.getSerializableExtra("arrayList");
            if (arrayList != null && arrayList.size() != 0) {
                setProjectName(arrayList);
            }
        }

        if (requestCode == 3 && resultCode == 300) {
            ArrayList<DoctorSelectBean.ResultBean> arrayList = (ArrayList<DoctorSelectBean.ResultBean>) data.getSerializableExtra("arrayList");
            if (arrayList != null && arrayList.size() != 0) {
                setPersonName(arrayList);
            }
        }
    }

    private void setProjectName(ArrayList<DoctorBean> arrayList) {
        if (arrayList == null || arrayList.size() == 0) {
            return;
        }

        // Clears the previous list object before swapping in the new one, then rebuilds idBuild
        // from scratch so ids from an earlier pick never carry over.
        projectList.clear();
        projectList = arrayList;
        StringBuilder nameBuild = new StringBuilder();
        idBuild = new StringBuilder();
        // Names and ids are joined in the same order with the same separator. For example, items
        // (A, 5) and (B, 8) give "A,B" and "5,8".
        for (int i = 0; i < arrayList.size(); i++) {
            if (StringUtil.isEmpty(nameBuild.toString())) {
                nameBuild.append(arrayList.get(i).getQaName());
                idBuild.append(arrayList.get(i).getQaId());
            } else {
                nameBuild.append("," + arrayList.get(i).getQaName());
                idBuild.append("," + arrayList.get(i).getQaId());
            }
        }

        tvQuestion.setText(nameBuild.toString());
    }

    /**
     * Mirrors setProjectName for patients. For example, (Li, 11) and (Wang, 12) give the label
     * "Li,Wang" and personId "11,12".
     */
    private void setPersonName(ArrayList<DoctorSelectBean.ResultBean> arrayList) {
        if (arrayList == null || arrayList.size() == 0) {
            return;
        }
        personList.clear();
        personList = arrayList;

        StringBuilder nameBuild = new StringBuilder();
        personId = new StringBuilder();
        for (int i = 0; i < arrayList.size(); i++) {
            if (StringUtil.isEmpty(nameBuild.toString())) {
                nameBuild.append(arrayList.get(i).getName());
                personId.append(arrayList.get(i).getPatientId());
            } else {
                nameBuild.append("," + arrayList.get(i).getName());
                personId.append("," + arrayList.get(i).getPatientId());
            }

        }
        tvRecivePerson.setText(nameBuild.toString());
    }

    private void initSendAgain() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        initSendAgain();
    }

    private void selectTime() {
        // The range starts at the moment the picker opens, so earlier times cannot be chosen
        // there. The send button checks again, because the clock keeps moving.
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();

        // Calendar months start at 0, so month 11 is December; this fixes the latest time the
        // picker allows.
        endCalendar.set(2050, 11, 1);
        startTimePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The formatted text is what gets sent, and the millisecond value is kept only for
                // the future-time check.
                String time = DateUtils.getTime(date, "yyyy-MM-dd HH:mm:ss");//选中的时间
                tvSendTime.setText(time);
                selectTimeMillion = date.getTime();
            }
        })
                .setDate(startCalendar)
                .setRangDate(startCalendar, endCalendar)
                .setLayoutRes(R.layout.pickerview_select_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        // returnData passes the wheel's current value to the OnTimeSelectListener
                        // above, and only after that is the picker closed.
                        tvFinish.setOnClickListener(v1 -> {
                            startTimePickerView.returnData();
                            startTimePickerView.dismiss();
                        });

                        // Cancel only closes the picker, so any earlier time and selectTimeMillion
                        // stay as they were.
                        tvCancel.setOnClickListener(v12 -> {
                            startTimePickerView.dismiss();
                        });
                    }
                })
                .setLabel("年", "月", "日", "", "分", "秒")
                .isCenterLabel(false)
                .setDividerColor(0xFF888888)
                .isDialog(false)
                .setType(new boolean[]{true, true, true, true, true, false})
                .build();
        startTimePickerView.show();
    }
}
