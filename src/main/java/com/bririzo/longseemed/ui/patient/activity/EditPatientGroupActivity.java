/*
 * Renames or deletes one patient group. The group id and current name come from the intent. Both
 * the save and delete buttons build the same base parameters and post through send(). On a
 * successful parse, send() ends the screen with RESULT_OK; otherwise it shows the server's message
 * and leaves the screen open.
 */
package com.bririzo.longseemed.ui.patient.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.base.util.ParseUtils;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.view.TitleCommonLayout;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 修改或删除一个患者分组（groupId、groupName；keyword：协管模式下所管医生的 id）
 */
public class EditPatientGroupActivity extends BaseActivity {

    private EditText et_group_name;
    private String groupId;
    private int doctorId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        groupId = getIntent().getStringExtra(PatientGroupManagerActivity.GROUP_ID);
        // Defaults to 0 when the keyword extra is absent; the value is only sent in assistant
        // mode.
        doctorId = getIntent().getIntExtra("keyword", 0);
        setContentView(R.layout.activity_edit_patient_group);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidgets() {
        TitleCommonLayout titlebar = getViewById(R.id.titlebar);
        titlebar.setTitleLeft(true, "");
        titlebar.setTitleCenter(true, "编辑分组");
        et_group_name = getViewById(R.id.et_group_name);
        et_group_name.setText(getIntent().getStringExtra(PatientGroupManagerActivity.GROUP_NAME));
    }

    @Override
    public void listeners() {
        getViewById(R.id.tv_save).setOnClickListener(v -> {
            String name = et_group_name.getText().toString().trim();
            // A blank or all-space name stops here, so the edit request never carries an empty
            // groupName.
            if (StringUtils.isBlank(name)) {
                shortToast("请输入分组名称");
                return;
            }
            Map<String, String> params = params();
            params.put("groupName", name);
            send(AppConfig.patient_group_edit, params);
        });
        // Delete posts only the base parameters, with no name and no confirmation step.
        getViewById(R.id.tv_delete_group).setOnClickListener(v -> send(AppConfig.patient_group_delete, params()));
    }

    private Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        // In assistant mode the request also names the assisted doctor, e.g. a doctorId of 12 is
        // sent as assistDoctorId "12".
        if (AppContext.getAppInstance().getIsSsistant()) {
            params.put("assistDoctorId", doctorId + "");
        }
        return params;
    }

    private void send(String path, Map<String, String> params) {
        OkHttpUtil.post().url(AppConfig.getHostUrl(path)).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                shortToast("网络错误，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                ParseUtils parse = ParseUtils.parse(response);
                // A failed parse or a failure result shows its message and keeps the screen, so
                // the user can retry.
                if (!parse.isParserSuccess()) {
                    shortToast(parse.getMsg());
                    return;
                }
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
