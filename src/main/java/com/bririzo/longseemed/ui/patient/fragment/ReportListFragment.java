/*
 * Shows a patient's reports in a pull-to-refresh list hosted by PatientDetailsActivity.
 * initWidgets sets up the adapter, the empty-data layout and the swipe listener. onResume and
 * every swipe call requestExamineListData. That method sends a GET with the doctor and patient
 * ids, plus the assist doctor id in assistant mode, and puts the parsed reports into the adapter.
 * The spinner is turned off in the callback's onAfter.
 */
package com.bririzo.longseemed.ui.patient.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.base.util.JsonToMap;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseFragment;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.builder.GetBuilder;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.CollectionUtil;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.ui.home.adapter.ReportAdapter;
import com.bririzo.longseemed.ui.home.model.ReportBean;
import com.bririzo.longseemed.ui.patient.AssistantPatientFragment;
import com.bririzo.longseemed.ui.patient.activity.PatientDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ReportListFragment extends BaseFragment {

    private SwipeRefreshLayout  swipeRefreshLayout;
    private RecyclerView        mRecyclerView;
    private ReportAdapter       mReportAdapter;
    private LinearLayoutManager linearLayoutManager;
    private List<ReportBean>    mListBeans = new ArrayList<>();

    @Override
    public boolean isBodyFragment() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return init(inflater, R.layout.fragment_report_list);
    }

    @Override
    public void initWidgets() {
        swipeRefreshLayout = getViewById(R.id.swipeRefreshLayout);
        mRecyclerView = getViewById(R.id.rv_check_list);

        mReportAdapter = new ReportAdapter();
        linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mReportAdapter);
        // The adapter shows this layout while its list is empty, which is why a blank response
        // clears the old rows.
        mReportAdapter.setEmptyView(R.layout.layout_zero_data);

        // The refresh spinner uses a single light grey colour.
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(213, 213, 213));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe reloads the whole list in one request, with no paging.
                requestExamineListData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading on every resume does the first load after the widgets exist and refreshes the
        // list when the user returns from another screen.
        requestExamineListData();//获取数据

    }

    @Override
    public void listeners() {

    }

    /**
     * 描述：请求检查单列表
     *
     * @return void
     */
    private void requestExamineListData() {
        Map<String, Object> parma = new HashMap<>();
        parma.put("doctorId", SPUtils.getUserId());
        // The host activity must be PatientDetailsActivity, or this cast throws a
        // ClassCastException.
        parma.put("patientId", ((PatientDetailsActivity) getActivity()).mPatientId);
        // This static flag marks assistant mode, and only then is the assist doctor's id added,
        // converted to a string.
        if (PatientDetailsActivity.ISASSISTANT) {
            parma.put("assistDoctorId", AssistantPatientFragment.ASSIST_DOCTORID + "");
        }
        GetBuilder builder = OkHttpUtil.get().url(AppConfig.getRecordUrl(AppConfig.report_list));
        builder.params(parma).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                EHPJSONObject mJsonObj = new EHPJSONObject(response);
                // checkCode decides from the response body whether the request succeeded, and the
                // data is parsed only when it returns true.
                if (GeneralReqExceptionProcess.checkCode(getContext(), mJsonObj.getJsonObj())) {
                    String data = mJsonObj.getString("data");
                    List<ReportBean> reportBeans = JsonToMap.toList(data, ReportBean.class);
                    // An empty or missing list clears rows left by an earlier load and redraws the
                    // list, and the return skips setList.
                    if (CollectionUtil.isBlank(reportBeans)) {
                        mReportAdapter.getData().clear();
                        mReportAdapter.notifyDataSetChanged();
                        return;
                    }
                    // setList puts this result in place of the adapter's current reports.
                    mReportAdapter.setList(reportBeans);
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // The spinner a swipe started is turned off here rather than in onResponse or
                // onError.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the user sees a toast, and any rows already shown stay on screen.
                shortToast("报告加载失败，请稍后重试");
            }
        });
    }
}
