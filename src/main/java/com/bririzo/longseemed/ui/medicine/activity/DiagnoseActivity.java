/*
 * Lets the user build the diagnosis list for a prescription and returns it to the caller. The
 * incoming list and the drug sku ids come in through the Intent. onCreate fetches common diagnoses
 * for those skus into commonNames, and typing in the search box replaces the lower list with
 * server search results. Both lists are rebuilt from plain name strings: the upper one from
 * selected, the lower one from commonNames or the latest search page. The keyword field is shared
 * between the text watcher and the search callback, so that only results for the current text are
 * shown.
 */
package com.bririzo.longseemed.ui.medicine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.ui.medicine.model.DiagnoseCommonBean;
import com.bririzo.longseemed.ui.medicine.model.DiagnoseCommonBeanData;
import com.bririzo.longseemed.ui.medicine.model.DiagnoseSearchBean;
import com.bririzo.longseemed.ui.medicine.model.medicine.DiagnoseBean;
import com.bririzo.longseemed.view.TitleCommonLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 选诊断：上面是已选的诊断（点一下去掉），下面是按所开药品给的常用诊断，输入文字时换成搜索结果（点一下加上）。
 * “确定”把已选诊断放在 "diagnosis" 里返回。
 */
public class DiagnoseActivity extends BaseActivity {

    /**
     * One key serves both for the incoming list in newIntent and for the list returned by "确定".
     */
    private static final String DIAGNOSIS = "diagnosis";
    private static final String SKU_IDS = "skuIds";

    /**
     * initWidgets replaces it with a new ArrayList of the passed items, so removals and additions
     * change only this list, not the extra's list.
     */
    private ArrayList<DiagnoseBean> selected = new ArrayList<>();
    /**
     * Names are unique and kept in first-seen order. The list is shown whenever the search box is
     * empty.
     */
    private final List<String> commonNames = new ArrayList<>();
    private ArrayAdapter<String> selectedAdapter;
    private ArrayAdapter<String> optionAdapter;
    private EditText et_diagnose_search;
    private TextView tv_diagnose_tip;
    /** 最近一次发出的搜索词，晚到的旧结果不显示 */
    private String keyword = "";

    /**
     * diagnosisList may be null, and then selected stays empty. A null skuIds is sent as an empty
     * string by requestCommon.
     */
    public static Intent newIntent(Context context, ArrayList<DiagnoseBean> diagnosisList, String skuIds) {
        Intent intent = new Intent(context, DiagnoseActivity.class);
        intent.putExtra(DIAGNOSIS, diagnosisList);
        intent.putExtra(SKU_IDS, skuIds);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_diagnose);
        super.onCreate(savedInstanceState);
        // The request starts after super.onCreate. Its callback writes tv_diagnose_tip and
        // optionAdapter, and returns early once isDestroy is set.
        requestCommon();
    }

    @Override
    public void initWidgets() {
        ArrayList<DiagnoseBean> list = (ArrayList<DiagnoseBean>) getIntent().getSerializableExtra(DIAGNOSIS);
        if (list != null) {
            selected = new ArrayList<>(list);
        }
        TitleCommonLayout titlebar = getViewById(R.id.titlebar);
        titlebar.setTitleLeft(true, "");
        titlebar.setTitleCenter(true, "诊断");
        titlebar.setTitleRight2(true, 0, "确定");
        titlebar.getLl_titlebar_right2().setOnClickListener(v -> {
            // Items added from the lower list come back as beans with only name set.
            setResult(RESULT_OK, new Intent().putExtra(DIAGNOSIS, selected));
            finish();
        });
        et_diagnose_search = getViewById(R.id.et_diagnose_search);
        tv_diagnose_tip = getViewById(R.id.tv_diagnose_tip);
        selectedAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        optionAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) getViewById(R.id.lv_diagnose_selected)).setAdapter(selectedAdapter);
        ((ListView) getViewById(R.id.lv_diagnose_options)).setAdapter(optionAdapter);
        // The passed-in diagnoses show at once, before any network result arrives.
        showSelected();
    }

    @Override
    public void listeners() {
        ((ListView) getViewById(R.id.lv_diagnose_selected)).setOnItemClickListener((parent, view, position, id) -> {
            // The row position is the index into selected, because showSelected adds one row per
            // bean in list order.
            selected.remove(position);
            showSelected();
        });
        ((ListView) getViewById(R.id.lv_diagnose_options)).setOnItemClickListener((parent, view, position, id) -> {
            String name = optionAdapter.getItem(position);
            // The duplicate check compares names only. A passed bean and a tapped option with the
            // same name count as the same diagnosis.
            for (DiagnoseBean bean : selected) {
                if (bean.name.equals(name)) {
                    shortToast("已选择该诊断");
                    return;
                }
            }
            // The new bean carries only the tapped name; its other fields keep their defaults.
            DiagnoseBean bean = new DiagnoseBean();
            bean.name = name;
            selected.add(bean);
            showSelected();
        });
        et_diagnose_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so input of only spaces counts as empty and brings back the
                // common list.
                keyword = s.toString().trim();
                if (keyword.isEmpty()) {
                    showOptions(commonNames);
                } else {
                    // Each edit sends a new request. Responses for older words are dropped in
                    // requestSearch by comparing them with keyword.
                    requestSearch(keyword);
                }
            }
        });
    }

    /**
     * Rebuilds the whole upper list from selected and puts the count in the heading. For example,
     * two items give "已选诊断（2，点击去掉）".
     */
    private void showSelected() {
        selectedAdapter.clear();
        for (DiagnoseBean bean : selected) {
            selectedAdapter.add(bean.name);
        }
        ((TextView) getViewById(R.id.tv_diagnose_selected_title)).setText("已选诊断（" + selected.size() + "，点击去掉）");
    }

    private void showOptions(List<String> names) {
        optionAdapter.clear();
        optionAdapter.addAll(names);
    }

    private void requestCommon() {
        Map<String, String> params = new HashMap<>();
        params.put("skuIds", getIntent().getStringExtra(SKU_IDS) == null ? "" : getIntent().getStringExtra(SKU_IDS));
        OkHttpUtil.post().url(AppConfig.getTuijianUrl(AppConfig.diagnose_common)).params(params).build().execute(new StringCallback() {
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
                // Only the first element of the "data" array is read, as one
                // DiagnoseCommonBeanData holding grouped lists.
                DiagnoseCommonBeanData data = new Gson().fromJson(json.getJSONArray("data").getIndex(0).getJsonObj().toString(), DiagnoseCommonBeanData.class);
                commonNames.clear();
                // Flattens the groups and keeps the first occurrence of each name. For example,
                // groups [A, B] and [B, C] give A, B, C.
                for (DiagnoseCommonBean group : data.list) {
                    for (DiagnoseBean bean : group.voList) {
                        if (!commonNames.contains(bean.name)) {
                            commonNames.add(bean.name);
                        }
                    }
                }
                tv_diagnose_tip.setText(data.standard);
                // When the user is already typing, the search results stay. The common list
                // appears later, when the box is cleared and afterTextChanged shows commonNames.
                if (keyword.isEmpty()) {
                    showOptions(commonNames);
                }
            }
        });
    }

    private void requestSearch(final String word) {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", word);
        params.put("pageNo", "1");
        // Only the first page of up to 50 results is asked for and shown.
        params.put("pageSize", "50");
        OkHttpUtil.post().url(AppConfig.getTuijianUrl(AppConfig.diagnose_search)).params(params).build().execute(new StringCallback() {
            // Failures are ignored, so the lower list keeps whatever it showed before.
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                EHPJSONObject json = new EHPJSONObject(response);
                // word is the text this request was made for. If the user typed "感" and then "感冒",
                // a late reply for "感" no longer equals keyword and is dropped. A cleared box sets
                // keyword to "", which also drops pending replies.
                if (!GeneralReqExceptionProcess.checkCode(getBaseActivity(), json.getJsonObj()) || isDestroy || !word.equals(keyword)) {
                    return;
                }
                DiagnoseSearchBean page = new Gson().fromJson(json.getJSONArray("data").getIndex(0).getJsonObj().toString(), DiagnoseSearchBean.class);
                List<String> names = new ArrayList<>();
                // A null result still clears the options, because an empty name list is shown.
                if (page.result != null) {
                    for (DiagnoseBean bean : page.result) {
                        names.add(bean.name);
                    }
                }
                showOptions(names);
            }
        });
    }
}
