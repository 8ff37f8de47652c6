/*
 * Shows a paged list of trial subjects for the project held by the host ProjectDetailsActivity,
 * filtered by stage (0 all, 1 or 2). Loads come from activity creation, pull-to-refresh, the stage
 * buttons, the MY_SUBJECTS_UPDATE broadcast and stopping the scroll on the last row. They all go
 * through getTestedList and share currentPage, currentStatus, hasNextPage and testedList: a page-1
 * response replaces the rows, later pages append, and onAfter switches between the list and the
 * empty view. The receiver is registered in initWidgets and unregistered in onDestroy.
 */
package com.bririzo.longseemed.ui.scientific.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.bririzo.longseemed.tools.BroadcastUtil;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.ui.scientific.ProjectListActivity;
import com.bririzo.longseemed.ui.scientific.activity.ProjectDetailsActivity;
import com.bririzo.longseemed.ui.scientific.activity.VisitSendActivity;
import com.bririzo.longseemed.ui.scientific.adapter.MySubjectsAdapter;
import com.bririzo.longseemed.ui.scientific.model.TestedListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;

public class MySubjectsFragment extends BaseFragment {
    private LinearLayout rl_nodata;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView txtSend;
    private TextView tv_subjects_status;
    private RecyclerView rv_my_subjects_list;
    private LinearLayoutManager linearLayoutManager;
    private RelativeLayout rl_subjects_status_list;
    private TextView tv_all;
    private TextView tv_screen;
    private TextView tv_follow_up;
    /**
     * Whether the stage drop-down panel is showing; flipped on each tap of tv_subjects_status and
     * shown or hidden to match.
     */
    private boolean isShowSubjectsList = false;
    /**
     * Stage filter for requests: 0 sends no "stage" parameter, 1 and 2 are sent as "stage".
     */
    private int currentStatus = 0;
    private MySubjectsAdapter mySubjectsAdapter;
    /**
     * Rows from every page loaded so far; the same instance is handed to the adapter, so changing
     * it and notifying is enough to redraw.
     */
    private List<TestedListBean.ResultBean> testedList = new ArrayList<>();
    /**
     * One-based page to request. It is incremented before a load-more call, replaced by the
     * server's pageNo on success and stepped back on failure.
     */
    private int currentPage = 1;
    /**
     * Rows per page, sent as "num".
     */
    private int pageNumber = 10;
    private int lastVisibleItem;
    /**
     * Set from the server's isHasNext on each successful response; while false, reaching the last
     * row only shows the toast.
     */
    private boolean hasNextPage = false;
    private String projectId = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return init(inflater, R.layout.fragment_my_subjects);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        currentPage = 1;
        getTestedList(currentStatus);
    }

    @Override
    public void initWidgets() {
        rl_nodata = getViewById(R.id.rl_nodata);
        getViewById(R.id.iv_no_data_icon).setBackgroundResource(R.mipmap.no_data_icon_2);
        ((TextView) getViewById(R.id.id_zero_data_tv)).setText("暂时没有受试者");
        swipeRefreshLayout = getViewById(R.id.swipeRefreshLayout);
        txtSend = getViewById(R.id.tv_send);
        tv_subjects_status = getViewById(R.id.tv_subjects_status);
        rv_my_subjects_list = getViewById(R.id.rv_my_subjects_list);
        rl_subjects_status_list = getViewById(R.id.rl_subjects_status_list);
        tv_all = getViewById(R.id.tv_all);
        tv_screen = getViewById(R.id.tv_screen);
        tv_follow_up = getViewById(R.id.tv_follow_up);
        // The receiver kept in updateReceiver is the instance onDestroy unregisters, so register
        // and unregister stay paired.
        updateReceiver = new UpdateReceiver();
        BroadcastUtil.myRegisterReceiver(getActivity(), 1000, UpdateReceiver.MY_SUBJECTS_UPDATE, updateReceiver);
        rv_my_subjects_list.setHasFixedSize(true);
        // The adapter starts with no list; rows arrive through setmList after the first successful
        // response.
        mySubjectsAdapter = new MySubjectsAdapter(getActivity(), null);
        rv_my_subjects_list.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_my_subjects_list.setLayoutManager(linearLayoutManager);
        rv_my_subjects_list.setAdapter(mySubjectsAdapter);
        rv_my_subjects_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once the server reports no further page, stopping at the last row shows this
                // toast and sends no request.
                if (!hasNextPage && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == recyclerView.getAdapter().getItemCount() - 1) {
                    shortToast("没有更多数据了");
                    return;
                }
                // Load more when scrolling stops on the last adapter position, e.g. 10 rows loaded
                // and lastVisibleItem 9 equals 10 - 1, so page 1 becomes 2 and that page is
                // fetched and appended.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == recyclerView.getAdapter().getItemCount() - 1) {
                    currentPage++;
                    getTestedList(currentStatus);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recorded on every scroll so the idle check above compares against the latest
                // visible position.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(0xd5, 0xd5, 0xd5));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1, so the response replaces the list instead of
                // appending.
                currentPage = 1;
                getTestedList(currentStatus);
            }
        });
    }

    @Override
    public void listeners() {
        tv_all.setOnClickListener(this);
        txtSend.setOnClickListener(this);
        tv_subjects_status.setOnClickListener(this);
        tv_screen.setOnClickListener(this);
        tv_follow_up.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Only shows or hides the stage panel; no request is made.
            case R.id.tv_subjects_status:
                if (!isShowSubjectsList) {
                    rl_subjects_status_list.setVisibility(View.VISIBLE);
                } else {
                    rl_subjects_status_list.setVisibility(View.GONE);
                }
                isShowSubjectsList = !isShowSubjectsList;
                break;
            case R.id.tv_all:
                // Each stage button resets to page 1 before setAuditStatus loads, so the new
                // stage's rows replace the old ones.
                currentStatus = 0;
                currentPage = 1;
                setAuditStatus(currentStatus);
                break;
            case R.id.tv_screen:
                currentStatus = 1;
                currentPage = 1;
                setAuditStatus(currentStatus);
                break;
            case R.id.tv_follow_up:
                currentStatus = 2;
                currentPage = 1;
                setAuditStatus(currentStatus);
                break;
            case R.id.tv_send:
                // Opens the send screen with the projectId field as "keyword" and the static
                // assistant doctor id from ProjectListActivity.
                Intent intent = new Intent(getActivity(), VisitSendActivity.class);
                intent.putExtra("keyword", projectId);
                intent.putExtra("assistDoctorId", ProjectListActivity.ASSISTDOCTORID_FOR_PROJECT);
                startActivity(intent);
                break;
        }
    }

    /**
     * 切换受试者阶段筛选（全部/筛选期/随访期）并刷新列表
     */
    private void setAuditStatus(int currentStatus) {
        // Highlights the chosen button (white text on the filled drawable), resets the other two
        // to 0xff30a0ff on the light drawable, hides the panel and sets the header label; any
        // other value changes no view but still loads.
        switch (currentStatus) {
            case 0:
                tv_all.setTextColor(Color.WHITE);
                tv_all.setBackground(getResources().getDrawable(R.drawable.bg_ff4888fe_round_5));
                tv_screen.setTextColor(0xff30a0ff);
                tv_screen.setBackground(getResources().getDrawable(R.drawable.bg_a6d1ff));
                tv_follow_up.setTextColor(0xff30a0ff);
                tv_follow_up.setBackground(getResources().getDrawable(R.drawable.bg_a6d1ff));
                rl_subjects_status_list.setVisibility(View.GONE);
                tv_subjects_status.setText("全部");
                break;
            case 1:
                tv_screen.setTextColor(Color.WHITE);
                tv_screen.setBackground(getResources().getDrawable(R.drawable.bg_ff4888fe_round_5));
                tv_follow_up.setTextColor(0xff30a0ff);
                tv_follow_up.setBackground(getResources().getDrawable(R.drawable.bg_a6d1ff));
                tv_all.setTextColor(0xff30a0ff);
                tv_all.setBackground(getResources().getDrawable(R.drawable.bg_a6d1ff));
                rl_subjects_status_list.setVisibility(View.GONE);
                tv_subjects_status.setText("筛选期");
                break;
            case 2:
                tv_screen.setTextColor(0xff30a0ff);
                tv_screen.setBackground(getResources().getDrawable(R.drawable.bg_a6d1ff));
                tv_follow_up.setTextColor(Color.WHITE);
                tv_follow_up.setBackground(getResources().getDrawable(R.drawable.bg_ff4888fe_round_5));
                tv_all.setTextColor(0xff30a0ff);
                tv_all.setBackground(getResources().getDrawable(R.drawable.bg_a6d1ff));
                rl_subjects_status_list.setVisibility(View.GONE);
                tv_subjects_status.setText("随访期");
                break;
        }
        // The load always follows the restyling and uses the status passed in, which callers have
        // already stored in currentStatus.
        getTestedList(currentStatus);
    }

    UpdateReceiver updateReceiver;

    /**
     * Reloads the current stage on MY_SUBJECTS_UPDATE, restarting at page 1.
     */
    public class UpdateReceiver extends BroadcastReceiver {
        /**
         * Action string used both to register this receiver and by whoever sends the update.
         */
        public static final String MY_SUBJECTS_UPDATE = "my_subjects_update";

        @Override
        public void onReceive(Context context, Intent intent) {
            // Restarts at page 1 so the reload replaces the shown rows.
            currentPage = 1;
            getTestedList(currentStatus);
        }
    }

    /**
     * Posts the project id, page and page size, plus stage and assistant id when they apply. The
     * host must be a ProjectDetailsActivity with mProjectModel set; while detached, requireNonNull
     * throws.
     */
    private void getTestedList(int currentStatus) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("projectId", ((ProjectDetailsActivity) Objects.requireNonNull(getActivity())).mProjectModel.getId());
        map.put("pageNo", "" + currentPage);
        map.put("num", "" + pageNumber);
        // Captured so a failure steps back from the page this request asked for even if
        // currentPage changes before the reply, e.g. page 3 failing leaves 2 and page 1 failing
        // stays at 1.
        final int requestedPage = currentPage;
        if (currentStatus != 0) {
            map.put("stage", "" + currentStatus);
        }
        // In assistant mode the assistant doctor id is sent as well.
        if (AppContext.getAppInstance().getIsSsistant()) {
            map.put("assistDoctorId", AppContext.getAppInstance().getAssistDoctorid());
        }
        OkHttpUtil.post()
                .url(AppConfig.getRecordUrl(AppConfig.project_patient_tested_list))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // A network error undoes the page increment so the next load-more asks for
                        // the same page again.
                        currentPage = Math.max(1, requestedPage - 1);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        printi("http", "getTestedList------->" + response);
                        try {
                            ParseUtils parseUtils = com.base.util.ParseUtils.parse(response);
                            // Only when checkCode returns true is the content parsed; otherwise
                            // the list and paging state stay unchanged here.
                            if (GeneralReqExceptionProcess.checkCode(getActivity(), parseUtils.getCode(), parseUtils.getMsg())) {
                                TestedListBean testedListBean = JsonUtils.fromJson(parseUtils.getContent(), TestedListBean.class);
                                hasNextPage = testedListBean.isHasNext();
                                // The server's page number replaces the local one, so the next
                                // load-more counts on from what was actually returned.
                                currentPage = testedListBean.getPageNo();
                                List<TestedListBean.ResultBean> result = testedListBean.getResult();
                                // An empty or missing result on page 1 empties the shown list; on
                                // later pages the loaded rows are kept.
                                if(null == result || result.size() == 0){
                                    if (currentPage == 1) {
                                        testedList.clear();
                                    }
                                    swipeRefreshLayout.setRefreshing(false);
                                    mySubjectsAdapter.notifyDataSetChanged();
                                    return;
                                }
                                // Page 1 replaces the rows, later pages append, e.g. two pages of
                                // 10 give 20 rows.
                                if (currentPage == 1) {
                                    testedList.clear();
                                }
                                testedList.addAll(result);
                                mySubjectsAdapter.setmList(testedList);
                                mySubjectsAdapter.notifyDataSetChanged();
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        } catch (Exception e) {
                            // Parse and JSON errors are logged and reported, the page number goes
                            // back, and the held list stays as it was.
                            e.printStackTrace();
                            currentPage = Math.max(1, requestedPage - 1);
                            shortToast("数据加载失败");
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        swipeRefreshLayout.setRefreshing(false);
                        // The held list, not the last response, decides the view: 0 rows shows
                        // rl_nodata and hides the list, any rows do the reverse.
                        if (testedList.size() == 0) {
                            rl_nodata.setVisibility(View.VISIBLE);
                            rv_my_subjects_list.setVisibility(View.GONE);
                        } else {
                            rl_nodata.setVisibility(View.GONE);
                            rv_my_subjects_list.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in initWidgets; requires the fragment to still have its
        // activity.
        BroadcastUtil.myUnregisterReceiver(Objects.requireNonNull(getActivity()), updateReceiver);
    }
}
