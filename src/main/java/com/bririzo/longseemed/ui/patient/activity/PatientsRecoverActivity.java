/*
 * Lists deleted patients and restores one after confirmation. requestDeleted() fills two parallel
 * lists from the same response: the names go into the adapter and the ids into ids, so a row
 * position picks the matching id. recover() posts that id and, on success, reloads the list from
 * the server.
 */
package com.bririzo.longseemed.ui.patient.activity;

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
import com.bririzo.longseemed.view.CommonDialog;
import com.bririzo.longseemed.view.TitleCommonLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 恢复删除的患者：列出删除过的患者，点一个确认后恢复到患者列表
 */
public class PatientsRecoverActivity extends BaseActivity {

    /**
     * Patient ids in the same order as the adapter's names; both lists are cleared and refilled
     * together.
     */
    private final List<String> ids = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reuses the batch-select layout, which must contain titlebar and lv_patients.
        setContentView(R.layout.activity_batch_select_patients);
        super.onCreate(savedInstanceState);
        requestDeleted();
    }

    @Override
    public void initWidgets() {
        TitleCommonLayout titlebar = getViewById(R.id.titlebar);
        titlebar.setTitleLeft(true, "");
        titlebar.setTitleCenter(true, "恢复患者");
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) getViewById(R.id.lv_patients)).setAdapter(adapter);
    }

    /**
     * The dialog shows the tapped patient's name, and only the confirm button triggers a restore;
     * the row position is captured when the row is tapped.
     */
    @Override
    public void listeners() {
        ((ListView) getViewById(R.id.lv_patients)).setOnItemClickListener((parent, view, position, id) ->
                new CommonDialog(this, "确定恢复患者" + adapter.getItem(position) + "吗？", "取消", "恢复") {
                    @Override
                    public void confirmBtn() {
                        dismiss();
                        recover(position);
                    }
                }.show());
    }

    private void requestDeleted() {
        // Sends an empty parameter map; no assistant id is added here.
        OkHttpUtil.post().url(AppConfig.getHostUrl(AppConfig.patient_deleted_list)).params(new HashMap<String, String>()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                shortToast("网络错误，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                EHPJSONObject json = new EHPJSONObject(response);
                // On a rejected response the previous rows stay as they were.
                if (!GeneralReqExceptionProcess.checkCode(getBaseActivity(), json.getJsonObj())) {
                    return;
                }
                EHPJSONArray data = json.getJSONArray("data");
                // Both lists are cleared before refilling so that ids stays aligned with the rows,
                // e.g. the third row maps to ids.get(2).
                ids.clear();
                adapter.clear();
                for (int i = 0; i < data.length(); i++) {
                    ids.add(data.getIndex(i).getString("patientId"));
                    adapter.add(data.getIndex(i).getString("name"));
                }
                // An empty result clears the list and shows a hint.
                if (data.length() == 0) {
                    shortToast("没有可恢复的患者");
                }
            }
        });
    }

    private void recover(int position) {
        Map<String, String> params = new HashMap<>();
        params.put("patientId", ids.get(position));
        OkHttpUtil.post().url(AppConfig.getHostUrl(AppConfig.patient_recover)).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                shortToast("网络错误，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                EHPJSONObject json = new EHPJSONObject(response);
                // Only a response accepted by checkCode shows the toast and reloads; otherwise the
                // list is left unchanged.
                if (GeneralReqExceptionProcess.checkCode(getBaseActivity(), json.getJsonObj())) {
                    shortToast("已恢复");
                    // Reloading replaces both lists from the server instead of removing the row
                    // locally.
                    requestDeleted();
                }
            }
        });
    }
}
