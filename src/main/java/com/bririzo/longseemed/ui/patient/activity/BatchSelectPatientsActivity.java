/*
 * Multi-select picker over all of the user's patients. The patient_my reply is flattened into two
 * parallel lists: ids here and names in the adapter, with specList first and then the voList of
 * each abcList group, so row i always stands for ids.get(i). Ids passed in "select_info" are
 * checked once the list is loaded. The confirm button returns the ids of the checked rows.
 */
package com.bririzo.longseemed.ui.patient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.parse.EHPJSONArray;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.view.TitleCommonLayout;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

/**
 * 批量选患者：列出全部患者（"select_info" 里的 id 先勾上），确定后以 RESULT_OK 返回选中的 id（"select_info"）
 */
public class BatchSelectPatientsActivity extends BaseActivity {

    /**
     * add keeps this list in step with the adapter by appending to both in one loop, and row
     * positions rely on that.
     */
    private final ArrayList<String> ids = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView lv_patients;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_batch_select_patients);
        super.onCreate(savedInstanceState);
        requestPatients();
    }

    @Override
    public void initWidgets() {
        TitleCommonLayout titlebar = getViewById(R.id.titlebar);
        titlebar.setTitleLeft(true, "");
        titlebar.setTitleCenter(true, "选择患者");
        titlebar.setTitleRight2(true, 0, "确定");
        lv_patients = getViewById(R.id.lv_patients);
        // Multiple-choice mode makes the ListView track each row's checked state, which the
        // confirm button reads through isItemChecked.
        lv_patients.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice);
        lv_patients.setAdapter(adapter);
    }

    @Override
    public void listeners() {
        ((TitleCommonLayout) getViewById(R.id.titlebar)).getLl_titlebar_right2().setOnClickListener(v -> {
            ArrayList<String> chosen = new ArrayList<>();
            // The loop walks ids rather than the view's rows. If confirm is tapped before the
            // reply arrives, ids is empty and an empty list is returned.
            for (int i = 0; i < ids.size(); i++) {
                if (lv_patients.isItemChecked(i)) {
                    chosen.add(ids.get(i));
                }
            }
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_info", chosen));
            finish();
        });
    }

    private void requestPatients() {
        OkHttpUtil.post().url(AppConfig.getHostUrl(AppConfig.patient_my)).params(new HashMap<String, String>()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                shortToast("网络错误，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                EHPJSONObject json = new EHPJSONObject(response);
                if (!GeneralReqExceptionProcess.checkCode(getBaseActivity(), json.getJsonObj())) {
                    return;
                }
                // Only the first element of the "data" array is read.
                EHPJSONObject data = json.getJSONArray("data").getIndex(0);
                add(data.getJSONArray("specList"));
                EHPJSONArray abc = data.getJSONArray("abcList");
                for (int i = 0; i < abc.length(); i++) {
                    add(abc.getIndex(i).getJSONArray("voList"));
                }
                // When no ids were passed, the loop does not run and every row stays unchecked. A
                // patient listed in two sections gets two rows; both are checked if its id was
                // passed, and both ids are returned on confirm.
                ArrayList<String> selected = getIntent().getStringArrayListExtra("select_info");
                for (int i = 0; selected != null && i < ids.size(); i++) {
                    lv_patients.setItemChecked(i, selected.contains(ids.get(i)));
                }
            }
        });
    }

    /**
     * For example, a specList of 2 and one abcList group of 3 fill rows 0–1 and 2–4, in that
     * order.
     */
    private void add(EHPJSONArray patients) {
        for (int i = 0; i < patients.length(); i++) {
            ids.add(patients.getIndex(i).getString("patientId"));
            adapter.add(patients.getIndex(i).getString("name"));
        }
    }
}
