/*
 * Shows one prescription read-only. onCreate posts recomId and patientId, and the reply is parsed
 * twice. Parse2PatientDrugInfoModel gives the diagnoses and drugs, together with the optional
 * rebuy message from the Intent. Parser2Prescription reads the "prescription" object into a
 * RecommendInfo for the header and footer. show() writes text views that initWidgets has added as
 * the list's header and footer, and refills the drug list behind RecommendAdapter.
 */
package com.bririzo.longseemed.ui.medicine.activity;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.ListView;
import android.widget.TextView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.ui.medicine.adapter.RecommendAdapter;
import com.bririzo.longseemed.ui.medicine.model.DrugBean;
import com.bririzo.longseemed.ui.medicine.model.PatientDrugInfo;
import com.bririzo.longseemed.ui.medicine.model.RecommendInfo;
import com.bririzo.longseemed.ui.medicine.model.medicine.DiagnoseBean;
import com.bririzo.longseemed.ui.medicine.parse.Parse2PatientDrugInfoModel;
import com.bririzo.longseemed.ui.medicine.parse.Parser2Prescription;
import com.bririzo.longseemed.view.TitleCommonLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 一张处方（推荐方案）的详情：处方信息、诊断、药品和用法、医师。只读。
 * FLAG："1" 由复购消息打开（带 REBUY_MSG），"3" 由复诊列表等按处方 id 打开；USER_PATIENT 可为空。
 */
public class RecommendDetailActivity extends BaseActivity {

    public static final String RECOMMEND_ID = "recommendId";
    /**
     * Its value is sent as the patientId request parameter.
     */
    public static final String PATIEND_ID = "patientId";
    public static final String REBUY_MSG = "rebuyMsg";
    public static final String USER_PATIENT = "userPatient";
    public static final String FLAG = "flag";

    /**
     * Passed to RecommendAdapter once. show refills this same list instance and then calls
     * notifyDataSetChanged.
     */
    private final List<DrugBean> drugs = new ArrayList<>();
    private RecommendAdapter adapter;
    private TextView headView;
    private TextView footView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recommend_detail);
        super.onCreate(savedInstanceState);
        requestDetail();
    }

    @Override
    public void initWidgets() {
        TitleCommonLayout titlebar = getViewById(R.id.titlebar);
        titlebar.setTitleLeft(true, "");
        // FLAG "1" gives the rebuy title. Any other value, or no flag, gives the
        // prescription-detail title.
        titlebar.setTitleCenter(true, "1".equals(getIntent().getStringExtra(FLAG)) ? "复购提醒" : "处方详情");
        ListView listView = getViewById(R.id.lv_recommend_detail);
        // Inflated with listView as parent but not attached, so the list's layout params apply.
        // Both views are then added as non-selectable header and footer.
        headView = (TextView) getLayoutInflater().inflate(R.layout.view_recommend_detail_text, listView, false);
        footView = (TextView) getLayoutInflater().inflate(R.layout.view_recommend_detail_text, listView, false);
        listView.addHeaderView(headView, null, false);
        listView.addFooterView(footView, null, false);
        adapter = new RecommendAdapter(this, drugs);
        listView.setAdapter(adapter);
    }

    @Override
    public void listeners() {
    }

    private void requestDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("recomId", StringUtils.f(getIntent().getStringExtra(RECOMMEND_ID)));
        params.put("patientId", StringUtils.f(getIntent().getStringExtra(PATIEND_ID)));
        OkHttpUtil.post().url(AppConfig.getTuijianUrl(AppConfig.prescriptionDetail)).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                shortToast("网络错误，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                EHPJSONObject json = new EHPJSONObject(response);
                if (!GeneralReqExceptionProcess.checkCode(getBaseActivity(), json.getJsonObj()) || isDestroy) {
                    return;
                }
                // When the REBUY_MSG extra is absent, a null ChatModel goes to the parser.
                PatientDrugInfo info = Parse2PatientDrugInfoModel.parse(json, (ChatModel) getIntent().getSerializableExtra(REBUY_MSG));
                // The prescription fields are read from the "prescription" object inside the first
                // "data" element.
                RecommendInfo recom = Parser2Prescription.parse(new RecommendInfo(), json.getJSONArray("data").getIndex(0).getJSONObject("prescription"));
                show(info, recom);
            }
        });
    }

    private void show(PatientDrugInfo info, RecommendInfo recom) {
        StringBuilder diagnosis = new StringBuilder();
        if (info.getDiagnoseBeanList() != null) {
            for (DiagnoseBean bean : info.getDiagnoseBeanList()) {
                // Names are joined with "，": A and B become "A，B". A null or empty list leaves the
                // text after "诊断：" blank.
                diagnosis.append(diagnosis.length() == 0 ? "" : "，").append(bean.name);
            }
        }
        String time = "";
        try {
            // recomTime is treated as epoch milliseconds. Long.parseLong also throws
            // NumberFormatException for null and for non-numeric text, and in that case the raw
            // value is shown instead.
            time = DateFormat.format("yyyy/MM/dd", Long.parseLong(recom.getRecomTime())).toString();
        } catch (NumberFormatException e) {
            time = StringUtils.f(recom.getRecomTime());
        }
        // "1" shows as male and "0" as female; any other value shows nothing.
        String gender = "1".equals(recom.getPatientGender()) ? "男" : "0".equals(recom.getPatientGender()) ? "女" : "";
        headView.setText(StringUtils.f(recom.getTitle()) + "\n编号 " + StringUtils.f(recom.getSerialNumber()) + "    时间 " + time
                + "\n患者：" + StringUtils.f(recom.getPatientName()) + "  " + gender + "  " + StringUtils.f(recom.getPatientAge()) + StringUtils.f(recom.getPatientAgeUnit())
                + "\n诊断：" + diagnosis);
        footView.setText("医师：" + StringUtils.f(recom.getDoctorName()) + "    科室：" + StringUtils.f(recom.getDepartmentName()));
        // The list is cleared first, so a null drug list shows no rows.
        drugs.clear();
        if (info.getList() != null) {
            drugs.addAll(info.getList());
        }
        adapter.notifyDataSetChanged();
    }
}
