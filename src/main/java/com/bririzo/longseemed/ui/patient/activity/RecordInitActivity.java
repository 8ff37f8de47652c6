/*
 * Shows the forms of one medical-record template for a patient and lets the doctor mark that
 * record complete. The template arrives as the "RECORD_INIT" extra and the patient as "patientId".
 * Each resume posts to the init endpoint keyed by the template id and fills the list with the
 * returned forms. The response's business id is kept as currentRecordId, and the complete button
 * posts to the complete endpoint keyed by that id. The page closes only when the server accepts
 * the completion.
 */
package com.bririzo.longseemed.ui.patient.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.util.JsonUtils;
import com.base.util.ParseUtils;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.builder.PostFormBuilder;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.patient.adapter.RecordInitListAdapter;
import com.bririzo.longseemed.ui.patient.model.RecordInitBean;
import com.bririzo.longseemed.ui.patient.model.RecordTemplateBean;
import com.bririzo.longseemed.view.TitleCommonLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 描述：病历模板初始化页
 */
public class RecordInitActivity extends BaseActivity {

    private TitleCommonLayout      titlebar;            //标题
    private RecyclerView           rv_record_init_list; //病历初始化列表
    private RecordInitListAdapter  recordInitListAdapter;
    private RecordTemplateBean.ResultBean resultBean;
    private String recordId = "";
    private String patientId = "";
    private TextView tv_complete;
    private String currentRecordId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both extras are read first because initWidgets and the requests use resultBean and
        // patientId; a missing template extra leaves resultBean null.
        resultBean = (RecordTemplateBean.ResultBean) getIntent().getSerializableExtra("RECORD_INIT");
        patientId = getIntent().getStringExtra("patientId");
        setContentView(R.layout.activity_record_init);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidgets() {
        titlebar = getViewById(R.id.titlebar);
        titlebar.setTitleLeft(true, "");
        if (resultBean != null) {
            titlebar.setTitleCenter(true, resultBean.getName());
            // recordId is appended to the init URL, so with no template it stays "" and the
            // request goes to the bare init path.
            recordId = resultBean.getId();
        } else {
            titlebar.setTitleCenter(true, "病历模板");
        }

        rv_record_init_list = getViewById(R.id.rv_record_init_list);
        rv_record_init_list.setHasFixedSize(true);
        // The adapter starts with no list and is filled only by setmList after a successful load.
        recordInitListAdapter = new RecordInitListAdapter(this, null);
        rv_record_init_list.setHasFixedSize(true);
        rv_record_init_list.setLayoutManager(new LinearLayoutManager(this));
        rv_record_init_list.setAdapter(recordInitListAdapter);
        tv_complete = findViewById(R.id.tv_complete);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Loading here rather than once in onCreate refreshes the forms and currentRecordId each
        // time the page returns to the foreground.
        getRecordInit();
    }

    @Override
    public void listeners() {

        tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                completeRecord();
            }
        });

    }

    /**
     * 获取病历模板
     */
    private void getRecordInit() {
        Map<String, String> params = new HashMap<String, String>();
        // The logged-in doctor and the patient are sent on every load; in assistant mode the
        // assisting doctor's id is added too.
        params.put("doctorId", SPUtils.getUserId());
        params.put("patientId", patientId);
        if (AppContext.getAppInstance().getIsSsistant()) {
            params.put("assistDoctorId", AppContext.getAppInstance().getAssistDoctorid());
        }

        OkHttpUtil.post().url(AppConfig.getRecordUrl((AppConfig.emr_record_init + recordId))).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed load is only logged: the list and currentRecordId keep whatever an
                // earlier load set.
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    printi("http", "getRecordInit------->" + response);
                    ParseUtils parse = ParseUtils.parse(response);
                    // A response the server marks as failed shows its message and leaves the list
                    // unchanged.
                    if (!parse.isParserSuccess()) {
                        shortToast(parse.getMsg());
                        return;
                    }

                    RecordInitBean recordInitBean = JsonUtils.fromJson(parse.getContent(), RecordInitBean.class);
                    // completeRecord uses this id, so until a load succeeds it stays "" and no
                    // complete request is sent.
                    currentRecordId = recordInitBean.getBusinessId();
                    List<RecordInitBean.FormsBean> forms = recordInitBean.getForms();
                    // The new forms replace the adapter's whole list rather than adding to it.
                    recordInitListAdapter.setmList(forms);
                } catch (Exception e) {
                    // Any parse or mapping error is swallowed here, so the screen simply keeps its
                    // previous state.
                    e.printStackTrace();
                }
            }
        });
    }


    private void completeRecord() {
        // This guard stops the complete URL from being built with an empty id while no load has
        // succeeded.
        if (TextUtils.isEmpty(currentRecordId)) {
            shortToast("病历尚未加载，请稍后重试");
            return;
        }
        // Only doctorId and patientId are sent here; unlike the load, no assisting doctor id is
        // added.
        Map<String, String> params = new HashMap<String, String>();
        params.put("doctorId", SPUtils.getUserId());
        params.put("patientId", patientId);

        OkHttpUtil.post().url(AppConfig.getRecordUrl((AppConfig.emr_record_complete + currentRecordId))).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network error is logged and shown, and the page stays open.
                e.printStackTrace();
                shortToast("网络错误，请重试");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    printi("http", "getRecordInit------->" + response);
                    ParseUtils parse = ParseUtils.parse(response);
                    // On a rejected completion the message is shown and the page stays open so the
                    // doctor can retry.
                    if (!parse.isParserSuccess()) {
                        shortToast(parse.getMsg());
                        return;
                    }
                    // The page closes only after the server accepts the completion.
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
