/*
 * Searches inspection reports by patient name and lists them. A keyboard search action only starts
 * the pull-to-refresh animation, and the refresh listener is what runs the GET request. The
 * response callback then replaces or clears the adapter's data, and onAfter ends the refresh. The
 * adapter and refresh layout are the state shared between the UI callbacks and the network
 * callback.
 */
package com.bririzo.longseemed.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.util.JsonToMap;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.builder.GetBuilder;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.CollectionUtil;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.ui.home.adapter.ReportAdapter;
import com.bririzo.longseemed.ui.home.model.ReportBean;
import com.bririzo.longseemed.view.TitleCommonLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 检查报告
 */
public class InspectionReportActivity extends BaseActivity {

    private EditText et_search;
    private RecyclerView recyclerView;
    private TitleCommonLayout mTitleCommonLayout;
    private ReportAdapter mReportAdapter;
    private SmartRefreshLayout mSmartRefreshLayout;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, InspectionReportActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_inspection_report);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidgets() {
        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        mTitleCommonLayout = (TitleCommonLayout) findViewById(R.id.title_bar);
        et_search = (EditText) findViewById(R.id.et_search);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        mTitleCommonLayout.setTitleCenter(true, "检查报告");

        mReportAdapter = new ReportAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mReportAdapter);
        // The empty layout shows whenever the adapter holds no items, such as before the first
        // search or after an empty or failed one.
        mReportAdapter.setEmptyView(R.layout.layout_zero_data);

        // 不用上拉加载
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestSearch();
            }
        });
    }

    @Override
    public void listeners() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME actions can arrive with a null event, so the key code is only read when an
                // event exists. A hardware search key also counts.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                    // 搜索按键action
                    mSmartRefreshLayout.autoRefresh();

                    // True consumes the search action. Every other action returns false and keeps
                    // its default handling.
                    return true;
                }
                return false;
            }
        });
    }

    private void requestSearch() {
        String s = et_search.getText().toString().trim();
        // A blank query sends nothing and leaves the current list as it is, but the refresh still
        // has to be finished or the spinner keeps running.
        if (TextUtils.isEmpty(s)) {
            mSmartRefreshLayout.finishRefresh(true);
            return;
        }

        Map<String, String> params = new HashMap<>();
        // The trimmed text is the only query parameter. For example, "  Li " is sent as "Li".
        params.put("patientName", s);

        GetBuilder getBuilder = (GetBuilder) OkHttpUtil.get().url(AppConfig.getRecordUrl(AppConfig.report));
        getBuilder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Results from an earlier search are dropped on failure, so they are not shown as
                // if they matched this query.
                mReportAdapter.getData().clear();
                mReportAdapter.notifyDataSetChanged();
                shortToast("搜索失败");
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // The refresh is ended here instead of in both onError and onResponse.
                mSmartRefreshLayout.finishRefresh(true);
            }

            @Override
            public void onResponse(String response, int id) {
                EHPJSONObject ehpObject = new EHPJSONObject(response);
                // When checkCode rejects the response, the adapter keeps its previous data.
                if (GeneralReqExceptionProcess.checkCode(InspectionReportActivity.this, ehpObject.getJsonObj())) {

                    List<ReportBean> list = JsonToMap.toList(ehpObject.getString("data"), ReportBean.class);
                    // A null or empty list clears the adapter so the empty view appears. A
                    // non-empty list replaces the data through setList.
                    if (CollectionUtil.isBlank(list)) {
                        mReportAdapter.getData().clear();
                        mReportAdapter.notifyDataSetChanged();
                        return;
                    }
                    mReportAdapter.setList(list);
                }
            }
        });
    }
}
