/*
 * Searches the doctor's patients locally. On create the full patient list is requested once. A
 * network error falls back to the contact list stored in preferences, while a response rejected by
 * checkCode leaves the list empty. Each text change reruns filter(), which rebuilds results from
 * allPatients by substring match on name or memo name. The adapter renders results, so both lists
 * are shared by the request callback, the watcher and the list view.
 */
package com.bririzo.longseemed.ui.patient.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.base.BaseAdapter;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.ui.common.util.ToJumpHelp;
import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.ui.im.model.UserPatient;
import com.bririzo.longseemed.ui.im.utils.ChatUtil;
import com.bririzo.longseemed.ui.patient.parse.Parse2PatientBean;
import com.bririzo.longseemed.view.ClearEditText;
import com.bririzo.longseemed.view.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 搜索我的患者：进来先取整个患者通讯录（取不到用本地存的），输入姓名或备注名逐字过滤，点一个进患者信息页
 */
public class PatientSearchActivity extends BaseActivity {
    private ClearEditText et_search;
    private TextView tv_search_empty;
    /**
     * Holds the full parsed list; it is cleared and refilled on each setPatients and is not
     * changed by filtering.
     */
    private final ArrayList<ChatModel> allPatients = new ArrayList<>();
    /**
     * Handed to the adapter at construction and only ever cleared and refilled in place.
     */
    private final List<ChatModel> results = new ArrayList<>();
    private ResultAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_patient_search);
        super.onCreate(savedInstanceState);
        requestPatients();
    }

    @Override
    public void initWidgets() {
        et_search = getViewById(R.id.et_search);
        tv_search_empty = getViewById(R.id.tv_search_empty);
        ListView lv_search = getViewById(R.id.lv_search);
        adapter = new ResultAdapter();
        lv_search.setAdapter(adapter);
        // Item positions index results, the list the adapter was built on; assistant mode is read
        // at click time.
        lv_search.setOnItemClickListener((parent, view, position, id) ->
                ToJumpHelp.toJumpChatPatientInfoActivity(this, results.get(position), AppContext.getAppInstance().getIsSsistant()));
    }

    @Override
    public void listeners() {
        getViewById(R.id.tv_search_cancel).setOnClickListener(v -> finish());
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter();
            }
        });
    }

    /**
     * 和患者列表一样取全部患者（普通和科研）；助理模式下带上所协管医生的 id
     */
    private void requestPatients() {
        Map<String, String> params = new HashMap<>();
        if (AppContext.getAppInstance().getIsSsistant()) {
            params.put("assistDoctorId", StringUtils.f(AppContext.getAppInstance().getAssistDoctorid()));
        }
        OkHttpUtil.post().url(AppConfig.getHostUrl(AppConfig.patient_my)).params(params).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                EHPJSONObject json = new EHPJSONObject(response);
                // A response rejected by checkCode ends here with allPatients unchanged; only a
                // network error uses the stored list.
                if (!GeneralReqExceptionProcess.checkCode(getBaseActivity(), json.getJsonObj())) {
                    return;
                }
                setPatients(json);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The stored contacts text is parsed the same way as a live response.
                setPatients(new EHPJSONObject(SPUtils.getContactsList()));
            }
        });
    }

    private void setPatients(EHPJSONObject json) {
        // The response may arrive after the screen is gone; isDestroy skips touching the views
        // then.
        if (isDestroy) {
            return;
        }
        allPatients.clear();
        Parse2PatientBean.parse(allPatients, json);
        // Re-filters so that text typed before the list arrived gets its matches.
        filter();
    }

    private void filter() {
        // Surrounding spaces are dropped, so a key of only spaces counts as empty.
        String key = et_search.getText() == null ? "" : et_search.getText().toString().trim();
        results.clear();
        // An empty key shows no rows rather than every patient.
        if (!key.isEmpty()) {
            for (ChatModel model : allPatients) {
                UserPatient p = model.getUserPatient();
                // Matching is a plain case-sensitive substring test, e.g. key "an" matches a name
                // "Zhang" but not "ZHANG".
                if (contains(p.getPatientName(), key) || contains(p.getPatientMemoName(), key)) {
                    results.add(model);
                }
            }
        }
        adapter.notifyDataSetChanged();
        // The empty hint appears only when something was typed and nothing matched.
        tv_search_empty.setVisibility(!key.isEmpty() && results.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private static boolean contains(String text, String key) {
        // Null fields never match.
        return text != null && text.contains(key);
    }

    private class ResultAdapter extends BaseAdapter<ChatModel> {

        ResultAdapter() {
            // Built on results, so filter() only needs notifyDataSetChanged after refilling it.
            super(PatientSearchActivity.this, results);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are reused when the list view passes one back, and every field is set again
                // on each bind, so no stale data stays.
                convertView = getLayoutInflater().inflate(R.layout.item_patient_search, parent, false);
            }
            UserPatient p = getItem(position).getUserPatient();
            RoundedImageView head = convertView.findViewById(R.id.iv_search_patient_head);
            AppContext.displayImage(PatientSearchActivity.this, p.getPatientImgHead(), head);
            ((TextView) convertView.findViewById(R.id.tv_search_patient_name))
                    .setText(StringUtils.getPatientDisplayName(p.getPatientMemoName(), p.getPatientName()));
            ((TextView) convertView.findViewById(R.id.tv_search_patient_info))
                    .setText(ChatUtil.parserGender(p.getPatientGender()) + "  " + StringUtils.f(p.getPatientAge()));
            return convertView;
        }
    }
}
