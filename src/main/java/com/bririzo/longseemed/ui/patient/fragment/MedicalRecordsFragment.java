/*
 * Shows a patient's medical records as a paged list with pull-to-refresh and load-on-scroll, and
 * opens a record's detail screen on tap. Every load goes through requestMedicalRecordsListData,
 * which sends the patient id from the hosting PatientDetailsActivity with currentPage and
 * pageNumber, plus the assistant doctor id in assistant mode. onResume and pull-to-refresh reset
 * to page 1, while stopping on the last row raises the page by one; a successful response then
 * sets hasNextPage and currentPage from the server. isLoading is raised before each request and
 * lowered in onAfter, which also stops the refresh spinner and switches between the list and the
 * empty view.
 */
package com.bririzo.longseemed.ui.patient.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.base.util.JsonUtils;
import com.base.util.ParseUtils;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseFragment;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.ui.medicine.adapter.MedicalRecordsListAdapter;
import com.bririzo.longseemed.ui.patient.AssistantPatientFragment;
import com.bririzo.longseemed.ui.patient.activity.MedicalRecordDetailActivity;
import com.bririzo.longseemed.ui.patient.activity.PatientDetailsActivity;
import com.bririzo.longseemed.ui.patient.model.MedicalRecordsListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;

public class MedicalRecordsFragment extends BaseFragment {

    private SwipeRefreshLayout swipeRefreshLayout;
    private MedicalRecordsListAdapter medicalRecordsListAdapter;
    private LinearLayout rl_nodata;
    private RecyclerView rv_medical_records_list;

    /**
     * Holds every loaded page in order; a page 1 response replaces its contents and later pages
     * append.
     */
    List<MedicalRecordsListBean.ResultBean> medicalRecordsList = new ArrayList<>();
    /**
     * 1-based page sent with the next request; each successful response overwrites it with the
     * server's pageNo.
     */
    private int currentPage = 1;
    /**
     * Page size, sent as the num parameter.
     */
    private int pageNumber = 10;
    /**
     * Starts false and is set only from a response, so before the first response the end-of-list
     * toast can fire.
     */
    private boolean hasNextPage = false;
    /**
     * Keeps the scroll trigger from raising the page again while a request is still in flight.
     */
    private boolean isLoading = false;

    private LinearLayoutManager linearLayoutManager;
    /**
     * Position of the last visible row, refreshed on each scroll and compared with the adapter's
     * last index when scrolling stops.
     */
    private int lastVisibleItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return init(inflater, R.layout.fragment_medical_records_list);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming reloads from page 1, so the list is rebuilt rather than extended.
        currentPage = 1;
        requestMedicalRecordsListData();
    }

    @Override
    public void initWidgets() {
        rl_nodata = getViewById(R.id.rl_nodata);
        getViewById(R.id.iv_no_data_icon).setBackgroundResource(R.mipmap.no_data_icon_3);
        ((TextView)getViewById(R.id.id_zero_data_tv)).setText("暂时没有病历记录");
        swipeRefreshLayout =  getViewById(R.id.swipeRefreshLayout);
        rv_medical_records_list =  getViewById(R.id.rv_medical_records_list);
        rv_medical_records_list.setHasFixedSize(true);

        // The adapter starts without a list; it first receives medicalRecordsList through setmList
        // when a response carries records.
        medicalRecordsListAdapter = new MedicalRecordsListAdapter(getActivity(), null);

        rv_medical_records_list.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_medical_records_list.setLayoutManager(linearLayoutManager);
        rv_medical_records_list.setAdapter(medicalRecordsListAdapter);

        rv_medical_records_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops at the end of the list and no further page is known, this
                // toast is shown and it returns before the paging check.
                if (!hasNextPage && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == recyclerView.getAdapter().getItemCount() - 1) {
                    shortToast("没有更多数据了");
                    return;
                }

                // 滑动停止且显示到最后一条时加载下一页
                if (!isLoading && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == recyclerView.getAdapter().getItemCount() - 1) {
                        // For example with 10 rows loaded, stopping with row 9 visible matches
                        // getItemCount() - 1 = 9, so currentPage goes from 1 to 2 and page 2 is
                        // requested.
                        currentPage++;
                        requestMedicalRecordsListData();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Updated while scrolling so the check on scroll stop uses the latest position.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });

        swipeRefreshLayout.setColorSchemeColors(Color.rgb(213, 213, 213));
        // Pull-to-refresh goes back to page 1, and the page 1 response then replaces the list.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            currentPage = 1;
            requestMedicalRecordsListData();
        });
    }

    @Override
    public void listeners() {
        medicalRecordsListAdapter.setOnItemClickListener(new MedicalRecordsListAdapter.OnItemClickListener() {
            @Override
            public void onClick(String recordId) {
                Intent intent = new Intent();
                // The record id travels under the RECORD_ID extra to the detail screen.
                intent.putExtra("RECORD_ID", recordId);
                intent.setClass(Objects.requireNonNull(getActivity()), MedicalRecordDetailActivity.class);
                myStartActivity(intent);
            }
        });
    }

    /**
     * 请求病历列表数据
     */
    private void requestMedicalRecordsListData() {
        // Raised before the request so scroll stops during it cannot raise the page again.
        isLoading = true;
        // 获取患者病历列表
        Map<String, String> map = new HashMap<>();
        map.put("patientId", ((PatientDetailsActivity)getActivity()).mPatientId);
        map.put("page", currentPage + "");
        map.put("num", pageNumber + "");

        if (PatientDetailsActivity.ISASSISTANT) {
            map.put("assistDoctorId", AssistantPatientFragment.ASSIST_DOCTORID + "");
        }
            OkHttpUtil.get().url(AppConfig.getRecordUrl(AppConfig.emr_record_list)).params(map).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    // Undoes the scroll's increment after a failed request so the same page is
                    // asked for next time; page 1 is never lowered.
                    if (currentPage > 1) {
                        currentPage--;
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    printi("http", "requestMedicalRecordsListData------->" + response);
                    try {
                        ParseUtils parser = ParseUtils.parse(response);
                        // The content is parsed only when checkCode returns true; otherwise the
                        // list is left as it was.
                        if (GeneralReqExceptionProcess.checkCode(getActivity(), parser.getCode(), parser.getMsg())) {

                            MedicalRecordsListBean medicalRecordsListBean = JsonUtils.fromJson(parser.getContent(), MedicalRecordsListBean.class);

                            hasNextPage = medicalRecordsListBean.isHasNext();
                            // Taking the page number from the server means the next scroll
                            // increment starts from the page actually returned.
                            currentPage = medicalRecordsListBean.getPageNo();
                            List<MedicalRecordsListBean.ResultBean> list = medicalRecordsListBean.getResult();
                            // A missing or empty result clears everything shown only for page 1,
                            // and returns without calling setmList.
                            if (list == null || list.size() == 0) {
                                if (currentPage == 1) {
                                    medicalRecordsList.clear();
                                }
                                medicalRecordsListAdapter.notifyDataSetChanged();
                                return;
                            }
                            // Page 1 replaces the rows already held, so after a refresh 10 old
                            // rows are dropped before the 10 new ones are added; a page 2 response
                            // appends, bringing 10 rows to 20.
                            if (currentPage == 1) {
                                medicalRecordsList.clear();
                            }
                            medicalRecordsList.addAll(list);

                            medicalRecordsListAdapter.setmList(medicalRecordsList);
                            medicalRecordsListAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAfter(int id) {
                    super.onAfter(id);
                    // Lowered after every request so scrolling can trigger the next page again.
                    isLoading = false;
                    swipeRefreshLayout.setRefreshing(false);
                    // The empty view appears when nothing has been collected, including when page
                    // 1 came back with no records.
                    if (medicalRecordsList.size() == 0) {
                        rl_nodata.setVisibility(View.VISIBLE);
                        rv_medical_records_list.setVisibility(View.GONE);
                    } else {
                        rl_nodata.setVisibility(View.GONE);
                        rv_medical_records_list.setVisibility(View.VISIBLE);
                    }

                }
        });
    }

    @Override
    public boolean isBodyFragment() {
        return false;
    }
}
