/*
 * Shows a paged list of examination records for the patient of the host PatientDetailsActivity,
 * fetched 10 at a time. Page 1 loads on every resume and on pull-to-refresh. When scrolling stops
 * on the last item, the next page loads, but only while hasNextPage is true and no request is
 * running. Each response sets hasNextPage and currentPage from the server's values, clears the
 * list for page 1 and appends otherwise. onAfter then clears the loading flag, stops the refresh
 * spinner and shows either the empty view or the list.
 */
package com.bririzo.longseemed.ui.patient.fragment;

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
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.base.BaseFragment;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.patient.AssistantPatientFragment;
import com.bririzo.longseemed.ui.patient.activity.PatientDetailsActivity;
import com.bririzo.longseemed.ui.patient.adapter.CheckListAdapter;
import com.bririzo.longseemed.ui.patient.model.ExamineBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 检查单列表
 */

public class CheckListFragment extends BaseFragment{
    private RecyclerView rv_check_list;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout rl_nodata;

    private CheckListAdapter checkListAdapter;

    /**
     * This is the same list object given to CheckListAdapter; pages are cleared and appended in
     * place.
     */
    private List<ExamineBean.ResultBean> mListBeans = new ArrayList<>();
    /**
     * Counts pages from 1. It is incremented before a next-page request and then overwritten with
     * the pageNo the server returns.
     */
    private int currentPage = 1;
    private int pageNumber = 10;
    /**
     * Stays false until the first response. Reaching the list end before that, or after the last
     * page, gives the "no more data" toast.
     */
    private boolean hasNextPage = false;
    /**
     * Set when a request starts and cleared in onAfter, so scrolling cannot stack several page
     * requests.
     */
    private boolean isLoading = false;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Updated from the layout manager on every scroll and compared with the adapter's last index
     * to detect the end of the list.
     */
    private int lastVisibleItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return init(inflater,R.layout.fragment_check_list);
    }

    @Override
    public boolean isBodyFragment() {
        return false;
    }

    @Override
    public void initWidgets() {
        rl_nodata = (LinearLayout) getViewById(R.id.rl_nodata);
        swipeRefreshLayout = (SwipeRefreshLayout) getViewById(R.id.swipeRefreshLayout);
        // Sets the icon and text of the empty-state view shown when no records are loaded.
        getViewById(R.id.iv_no_data_icon).setBackgroundResource(R.mipmap.no_data_icon_3);
        ((TextView)getViewById(R.id.id_zero_data_tv)).setText("暂时没有检查单");
        rv_check_list = (RecyclerView) getViewById(R.id.rv_check_list);

        rv_check_list.setHasFixedSize(true);
        checkListAdapter = new CheckListAdapter(getActivity(), mListBeans);
        rv_check_list.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_check_list.setLayoutManager(linearLayoutManager);
        rv_check_list.setAdapter(checkListAdapter);

        rv_check_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once the last page is loaded the toast appears only when scrolling stops at
                // the list end.
                if(!hasNextPage){
                    if(newState == RecyclerView.SCROLL_STATE_IDLE
                            && lastVisibleItem == recyclerView.getAdapter().getItemCount()-1)
                        shortToast("没有更多数据了");
                    return;
                }
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    // For example, with 10 records loaded and lastVisibleItem at 9, equal to the
                    // count minus 1, currentPage goes from 1 to 2 and page 2 is requested.
                    if(!isLoading && lastVisibleItem == recyclerView.getAdapter().getItemCount()-1){
                        currentPage++;
                        requestExamineListData();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });

        swipeRefreshLayout.setColorSchemeColors(Color.rgb(213,213,213));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                // A refresh asks for page 1, and that response clears the list instead of
                // appending to it.
                currentPage = 1;
                requestExamineListData();
            }
        });
    }

    @Override
    public void listeners() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume.
        currentPage = 1;
        requestExamineListData();
    }

    private void requestExamineListData(){
        isLoading = true;
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", SPUtils.getUserId());
        // The host must be a PatientDetailsActivity. The page number and page size are sent as
        // strings.
        map.put("patientId", ((PatientDetailsActivity)getActivity()).mPatientId);
        map.put("page", ""+currentPage);
        map.put("num", ""+pageNumber);
        if (AppContext.getAppInstance().getIsSsistant()) {
            // In assistant mode the id comes from the static field on AssistantPatientFragment.
            map.put("assistDoctorId", ""+AssistantPatientFragment.ASSIST_DOCTORID);
        }
        OkHttpUtil.get().url(AppConfig.getRecordUrl(AppConfig.examine)).params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                // Undoes the increment from a scroll request so the next scroll asks for the same
                // page again; page 1 stays at 1.
                if (currentPage > 1) {
                    currentPage--;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try{
                    printi("http", "requestExamineListData------->" + response);
                    ParseUtils parseUtils = ParseUtils.parse(response);
                    if (!parseUtils.isParserSuccess()) {
                        // A failed parse shows the server's message and leaves the loaded records
                        // unchanged.
                        shortToast(parseUtils.getMsg());
                        return;
                    }
                    ExamineBean examineBean = JsonUtils.fromJson(parseUtils.getContent(), ExamineBean.class);

                    hasNextPage = examineBean.isHasNext();
                    // The server's page number replaces the local counter, so the next scroll
                    // increments from the page that was actually returned.
                    currentPage = examineBean.getPageNo();
                    List<ExamineBean.ResultBean> mList = examineBean.getResult();

                    if(currentPage == 1)// 刷新
                        mListBeans.clear();
                    mListBeans.addAll(mList);
                    checkListAdapter.setmList(mListBeans);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                isLoading = false;
                // Stops the pull-to-refresh spinner whether the request came from a refresh, a
                // resume or a scroll.
                swipeRefreshLayout.setRefreshing(false);
                // The empty view and the list are switched on the total number of loaded records,
                // not on the last page's size.
                if(mListBeans.size() == 0){
                    rl_nodata.setVisibility(View.VISIBLE);
                    rv_check_list.setVisibility(View.GONE);
                } else {
                    rl_nodata.setVisibility(View.GONE);
                    rv_check_list.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
