/*
 * Shows a patient's name and phone and lets the doctor edit the remark name. loadInfo() fetches
 * the remark info once the screen is created, and saveRemark() posts the trimmed remark. Only a
 * successful parse of the save response finishes the screen with RESULT_OK. Both requests share
 * params(), so the patient id and assistant fields are built the same way for each.
 */
package com.bririzo.longseemed.ui.patient.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.base.util.JsonUtils;
import com.base.util.ParseUtils;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.patient.model.PatientDetailBean;
import com.bririzo.longseemed.view.TitleCommonLayout;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 患者资料与备注名：保存成功后以 RESULT_OK 返回，患者详情页据此重新加载
 */
public class PatientPersonInfoActivity extends BaseActivity {

    private String mPatientId;
    private TextView tv_name, tv_phone;
    private EditText et_remark_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The patientId extra is sent as it is in both requests.
        mPatientId = getIntent().getStringExtra("patientId");
        setContentView(R.layout.activity_patient_person_info);
        super.onCreate(savedInstanceState);
        // The load starts after super.onCreate; its callback writes into tv_name, tv_phone and
        // et_remark_name, so those views must be assigned by then.
        loadInfo();
    }

    @Override
    public void initWidgets() {
        TitleCommonLayout titlebar = getViewById(R.id.titlebar);
        titlebar.setTitleLeft(true, "");
        titlebar.setTitleCenter(true, "患者资料");
        tv_name = getViewById(R.id.tv_name);
        tv_phone = getViewById(R.id.tv_phone);
        et_remark_name = getViewById(R.id.et_remark_name);
    }

    @Override
    public void listeners() {
        getViewById(R.id.tv_save).setOnClickListener(v -> saveRemark());
    }

    private Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put("patientId", mPatientId);
        // Assistant mode here is read from static fields of PatientDetailsActivity and
        // AssistantPatientFragment. Those statics must already hold the current patient's
        // assistant state when this screen opens.
        if (PatientDetailsActivity.ISASSISTANT) {
            params.put("assistDoctorId", String.valueOf(com.bririzo.longseemed.ui.patient.AssistantPatientFragment.ASSIST_DOCTORID));
        }
        return params;
    }

    private void loadInfo() {
        OkHttpUtil.post().url(AppConfig.getHostUrl(AppConfig.patient_detail_remark)).params(params()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                shortToast("网络错误，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                ParseUtils parse = ParseUtils.parse(response);
                if (!parse.isParserSuccess()) {
                    shortToast(parse.getMsg());
                    return;
                }
                PatientDetailBean bean = JsonUtils.fromJson(parse.getContent(), PatientDetailBean.class);
                // A missing body or missing remark info leaves the fields empty without any
                // message.
                if (bean == null || bean.getPatientRemarkInfo() == null) {
                    return;
                }
                PatientDetailBean.PatientRemarkInfoBean info = bean.getPatientRemarkInfo();
                tv_name.setText("姓名：" + info.getRealName());
                tv_phone.setText("手机号：" + info.getPhone());
                et_remark_name.setText(info.getRemarkName());
            }
        });
    }

    private void saveRemark() {
        Map<String, String> params = params();
        // The remark is trimmed but not checked, so an empty remark is posted as it is.
        params.put("remarkName", et_remark_name.getText().toString().trim());
        OkHttpUtil.post().url(AppConfig.getHostUrl(AppConfig.patient_remark_save)).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                shortToast("网络错误，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                ParseUtils parse = ParseUtils.parse(response);
                // On failure the server message is shown and the screen stays open for another
                // try.
                if (!parse.isParserSuccess()) {
                    shortToast(parse.getMsg());
                    return;
                }
                shortToast("保存成功");
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
