/*
 * Searches drugs by name and hands the chosen one to AllMedicineClassActivity.pickDrug along with
 * the entry key. A single ArrayAdapter shows hint words while drugs is null, and drug names after
 * a search has filled drugs. Each text edit switches back to hint mode and asks for hints. A
 * search, started from the button or by tapping a hint, hides the keyboard and loads drugs through
 * AllMedicineClassActivity.requestDrugs. The counter searchSeq and the field hintWord make sure
 * that replies overtaken by later input are not shown.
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

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.InputMethodUtil;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.ui.medicine.model.DrugBean;
import com.bririzo.longseemed.ui.medicine.model.SearchModel;
import com.bririzo.longseemed.ui.medicine.parse.Parse2SearchModel;
import com.bririzo.longseemed.view.TitleCommonLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 药品搜索：输入时列出联想词，点联想词或“搜索”列出药品，点药品去设置用法（同全部药品页）。
 * key 是进入的来源，和 AllMedicineClassActivity.INTER_FLAG 同义。
 */
public class MedicineSearchActivity extends BaseActivity {

    private static final String KEY = "key";

    /**
     * Read from the Intent (0 if absent) and passed on unchanged to pickDrug.
     */
    private int key;
    private EditText et_medicine_search;
    private ArrayAdapter<String> adapter;
    /** 正显示的药品；为 null 时列表是联想词 */
    private List<DrugBean> drugs;
    /**
     * The word whose hints may still be shown. search sets it to "", so hint replies that arrive
     * late are dropped.
     */
    private String hintWord = "";
    /** 每次搜索或改动输入加一，旧的药品结果不再显示 */
    private int searchSeq;

    public static void launch(Context context, int key) {
        Intent intent = new Intent(context, MedicineSearchActivity.class);
        intent.putExtra(KEY, key);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_medicine_search);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidgets() {
        key = getIntent().getIntExtra(KEY, 0);
        TitleCommonLayout titlebar = getViewById(R.id.titlebar);
        titlebar.setTitleLeft(true, "");
        titlebar.setTitleCenter(true, "搜索药品");
        et_medicine_search = getViewById(R.id.et_medicine_search);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) getViewById(R.id.lv_medicine_search)).setAdapter(adapter);
    }

    @Override
    public void listeners() {
        getViewById(R.id.tv_medicine_search_btn).setOnClickListener(v -> search(et_medicine_search.getText().toString().trim()));
        ((ListView) getViewById(R.id.lv_medicine_search)).setOnItemClickListener((parent, view, position, id) -> {
            if (drugs != null) {
                // In drug mode the row position is used directly as the index into drugs.
                AllMedicineClassActivity.pickDrug(this, drugs.get(position), key);
            } else {
                // Tapping a hint searches for that word without putting it in the edit box, so the
                // text watcher does not reset the list.
                search(adapter.getItem(position));
            }
        });
        et_medicine_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                hintWord = s.toString().trim();
                // Any edit makes a pending drug search stale, leaves drug mode and clears the
                // list. Empty text leaves the list empty, with no request sent.
                searchSeq++;
                drugs = null;
                adapter.clear();
                if (!hintWord.isEmpty()) {
                    requestHints(hintWord);
                }
            }
        });
    }

    private void search(String word) {
        if (word.isEmpty()) {
            shortToast("请输入药品名称");
            return;
        }
        InputMethodUtil.hiddenInputMethod(et_medicine_search, this);
        hintWord = "";
        Map<String, String> params = new HashMap<>();
        params.put("keyword", word);
        // The search takes the next sequence number. If the search gets 3 and the user types
        // before the reply, searchSeq becomes 4 and the reply tagged 3 is ignored.
        final int seq = ++searchSeq;
        AllMedicineClassActivity.requestDrugs(this, params, list -> {
            if (seq != searchSeq) {
                return;
            }
            // Once drugs is set, taps pick drugs, and hint replies that arrive later are ignored
            // by the drugs != null check.
            drugs = list;
            AllMedicineClassActivity.showDrugs(adapter, list);
            // An empty result leaves the list empty in drug mode and shows a toast.
            if (list.isEmpty()) {
                shortToast("没有找到相关药品");
            }
        });
    }

    private void requestHints(final String word) {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", word);
        OkHttpUtil.post().url(AppConfig.getTuijianUrl(AppConfig.medicine_searchHint)).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                EHPJSONObject json = new EHPJSONObject(response);
                // 只显示最新输入的联想词，已经在显示药品时不换
                if (!GeneralReqExceptionProcess.checkCode(getBaseActivity(), json.getJsonObj()) || isDestroy || !word.equals(hintWord) || drugs != null) {
                    return;
                }
                adapter.clear();
                // Each parsed SearchModel adds one row showing its name.
                for (SearchModel model : new Parse2SearchModel().parse(json)) {
                    adapter.add(model.getName());
                }
            }
        });
    }
}
