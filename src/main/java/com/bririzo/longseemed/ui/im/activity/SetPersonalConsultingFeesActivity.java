/*
 * Reads and saves a consultation fee for a single patient. onCreate takes the patient id from the
 * "patient_info" model, then loadFee puts the stored consultCost into the edit box. The save
 * button in the title bar calls save, which rejects a blank entry, posts patientId and
 * consultCost, and on success returns the entered text as "consult_cost" and finishes. Both
 * requests start from the map built by params().
 */
package com.bririzo.longseemed.ui.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.base.util.JsonToMap;
import com.base.util.ParseUtils;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.view.TitleCommonLayout;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 给一个患者单独设置接诊费用（patient_info）；保存后以 RESULT_OK 返回，"consult_cost" 为新的费用
 */
public class SetPersonalConsultingFeesActivity extends BaseActivity {

    private String mPatientId;
    private EditText et_consult_fee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ChatModel model = (ChatModel) getIntent().getSerializableExtra("patient_info");
        // With no model, the id becomes an empty string instead of null.
        mPatientId = model == null ? "" : model.getUserPatient().getPatientId();
        setContentView(R.layout.activity_set_consulting_fees);
        super.onCreate(savedInstanceState);
        loadFee();
    }

    @Override
    public void initWidgets() {
        TitleCommonLayout titlebar = getViewById(R.id.titlebar);
        titlebar.setTitleLeft(true, "");
        titlebar.setTitleCenter(true, "个性化接诊费用");
        // The right-hand title button is labelled save; listeners attaches the click to its
        // container.
        titlebar.setTitleRight2(true, 0, "保存");
        et_consult_fee = getViewById(R.id.et_consult_fee);
    }

    @Override
    public void listeners() {
        ((TitleCommonLayout) getViewById(R.id.titlebar)).getLl_titlebar_right2().setOnClickListener(v -> save());
    }

    /**
     * Builds a new map on each call, so the consultCost key added in save never leaks into
     * loadFee.
     */
    private Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put("patientId", mPatientId);
        return params;
    }

    private void loadFee() {
        // onError is empty, so a failed load just leaves the box as it was and lets the user type
        // a fee.
        OkHttpUtil.post().url(AppConfig.getHostUrl(AppConfig.patientSimple)).params(params()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                ParseUtils parse = ParseUtils.parse(response);
                if (parse.isParserSuccess()) {
                    // A missing consultCost key gives an empty box; otherwise String.valueOf
                    // prints whatever object the map holds for it.
                    Object cost = JsonToMap.jsonFromMap(parse.getContent()).get("consultCost");
                    et_consult_fee.setText(cost == null ? "" : String.valueOf(cost));
                }
            }
        });
    }

    private void save() {
        // Trimmed before checking and sending, so "  80 " is saved as "80".
        String fee = et_consult_fee.getText().toString().trim();
        // A blank entry stops here with a prompt and no request; the text is not checked to be a
        // number before it is sent.
        if (StringUtils.isBlank(fee)) {
            shortToast("请输入接诊费用");
            return;
        }
        Map<String, String> params = params();
        params.put("consultCost", fee);
        OkHttpUtil.post().url(AppConfig.getHostUrl(AppConfig.patient_consult_cost)).params(params).build().execute(new StringCallback() {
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
                // Returns the trimmed text the user entered, not a value read back from the
                // server.
                setResult(RESULT_OK, new Intent().putExtra("consult_cost", fee));
                finish();
            }
        });
    }
}
