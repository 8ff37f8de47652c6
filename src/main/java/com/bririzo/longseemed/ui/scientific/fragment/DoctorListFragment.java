/*
 * Shows the doctors enrolled in the project of the hosting ProjectDetailsActivity as a paged list,
 * with pull-to-refresh and load-more on scroll. requestDoctorListData posts the project id, page
 * number and page size. The reply's page number and has-next flag replace the local paging state.
 * Its rows replace otherDoctors on page 1 and are appended on later pages. The first load and each
 * refresh start from page 1. Stopping the scroll on the last row asks for the next page. The group
 * chat entry is hidden for assistants.
 */
package com.bririzo.longseemed.ui.scientific.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.bririzo.longseemed.http.builder.PostFormBuilder;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.ui.im.activity.GroupChatDetailActivity;
import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.ui.scientific.activity.ProjectDetailsActivity;
import com.bririzo.longseemed.ui.scientific.adapter.DoctorListAdapter;
import com.bririzo.longseemed.ui.scientific.model.DoctorListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * @Describe 科研项目→查看所有操作的医生
 */
public class DoctorListFragment extends BaseFragment {

    private LinearLayoutManager            linearLayoutManager;
    private SwipeRefreshLayout             swipeRefreshLayout;
    private RecyclerView                   rv_doctor_list;
    private TextView                       tv_project_communication;
    private LinearLayout                   rl_nodata;
    private DoctorListAdapter              doctorListAdapter;
    /**
     * Rows from all loaded pages, handed to the adapter. It is cleared only when a page-1 reply
     * arrives.
     */
    List<DoctorListBean.ResultBean>        otherDoctors     = new ArrayList<>();

    /**
     * The page last requested, or after a reply, the page number the server reported.
     */
    private int     currentPage;
    /**
     * Rows per page, sent as num. It is fixed at 10.
     */
    private int     pageNumber;
    /**
     * Set from each reply's has-next flag. It stays false until the first reply arrives.
     */
    private boolean hasNextPage;
    /**
     * Adapter position of the last visible row, updated on every scroll.
     */
    private int     lastVisibleItem;

    public DoctorListFragment() {
        pageNumber = 10;
        hasNextPage = false;
        currentPage = 1;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return init(inflater, R.layout.fragment_doctor_list_for_project);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each time the host activity is created, loading restarts from page 1.
        currentPage = 1;
        requestDoctorListData();
    }

    @Override
    public void initWidgets() {
        rl_nodata = (LinearLayout) getViewById(R.id.rl_nodata);
        getViewById(R.id.iv_no_data_icon).setBackgroundResource(R.mipmap.no_data_icon_2);
        ((TextView) getViewById(R.id.id_zero_data_tv)).setText("暂时没有医生入组");

        swipeRefreshLayout = (SwipeRefreshLayout) getViewById(R.id.swipeRefreshLayout);
        rv_doctor_list = (RecyclerView) getViewById(R.id.rv_doctor_list);
        tv_project_communication = (TextView) getViewById(R.id.tv_project_communication);

        rv_doctor_list.setHasFixedSize(true);
        doctorListAdapter = new DoctorListAdapter(getActivity(), null);
        // INVISIBLE hides the chat entry from assistants but keeps its space in the layout.
        boolean is_sub_doctor = AppContext.getAppInstance().getIsSsistant();
        tv_project_communication.setVisibility(is_sub_doctor ? View.INVISIBLE : View.VISIBLE);

        rv_doctor_list.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_doctor_list.setLayoutManager(linearLayoutManager);
        rv_doctor_list.setAdapter(doctorListAdapter);
        // 设置滚动的监听
        rv_doctor_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once a response reports no next page, stopping at the last row shows this toast
                // and stops paging, until a refresh sets hasNextPage again.
                if (!hasNextPage && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == recyclerView.getAdapter().getItemCount() - 1) {
                    shortToast("没有更多数据了");
                    return;
                }
                // Example: with 10 rows loaded and row 9 last visible, 9 equals 10 - 1, so
                // currentPage goes to 2 and page 2 is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && lastVisibleItem == recyclerView.getAdapter().getItemCount() - 1) {
                    currentPage++;
                    requestDoctorListData();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });

        swipeRefreshLayout.setColorSchemeColors(Color.rgb(213, 213, 213));
        // Pull-to-refresh reloads from page 1, and that reply replaces the list.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            currentPage = 1;
            requestDoctorListData();
        });

    }

    @Override
    public void listeners() {
        tv_project_communication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatModel chatModel = new ChatModel();
                // The project id and name of the host activity become the group id and group name
                // of the chat.
                chatModel.setGroupId(((ProjectDetailsActivity) getActivity()).mProjectModel.getId());
                chatModel.setGroupName(((ProjectDetailsActivity) getActivity()).mProjectModel.getName());
                GroupChatDetailActivity.actionStart(getActivity(), chatModel);
            }
        });
    }

    /**
     * 获取医生列表数据
     */
    private void requestDoctorListData() {

        Map<String, String> params = new HashMap<>();
        // The fragment must be hosted by ProjectDetailsActivity with mProjectModel set, because
        // every request casts the activity and reads that model.
        params.put("projectId", ((ProjectDetailsActivity) getActivity()).mProjectModel.getId() + "");
        // Remembers which page this request asked for, so onError can tell whether a later request
        // has moved currentPage since.
        final int requestedPage = currentPage;
        params.put("pageNo", currentPage + "");
        params.put("num", pageNumber + "");

        PostFormBuilder builder = (PostFormBuilder) OkHttpUtil.post().url(AppConfig.getRecordUrl(AppConfig.doctor_list));
        builder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                // A failed next page is requested again on the next scroll to the bottom.
                if (requestedPage > 1 && currentPage == requestedPage) {
                    // Example: page 3 fails while currentPage is still 3, so currentPage falls
                    // back to 2. A failed page 1 is left unchanged.
                    currentPage = requestedPage - 1;
                }
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(String response, int id) {
                printi("http", "requestDoctorListData------->" + response);

                try {
                    ParseUtils parseUtils = ParseUtils.parse(response);
                    // The body below runs only when checkCode accepts the reply's code and
                    // message.
                    if (GeneralReqExceptionProcess.checkCode(getActivity(), parseUtils.getCode(), parseUtils.getMsg())) {
                        DoctorListBean doctorListBean = JsonUtils.fromJson(parseUtils.getContent(), DoctorListBean.class);

                        hasNextPage = doctorListBean.isHasNext();
                        // The server's page number overrides the local counter. It therefore
                        // decides below whether the rows replace the list or extend it.
                        currentPage = doctorListBean.getPageNo();

                        List<DoctorListBean.ResultBean> otherDoctor = doctorListBean.getResult();
                        // An empty result on page 1 clears the list; on later pages the loaded
                        // rows are kept.
                        if (otherDoctor == null || otherDoctor.size() == 0) {
                            if (currentPage == 1) {
                                otherDoctors.clear();
                            }

                            swipeRefreshLayout.setRefreshing(false);
                            doctorListAdapter.notifyDataSetChanged();
                            return;
                        }

                        // Page 1 replaces the list, so a refresh never duplicates rows.
                        if (currentPage == 1) {
                            otherDoctors.clear();
                        }

                        otherDoctors.addAll(otherDoctor);
                        doctorListAdapter.setmList(otherDoctors);
                        doctorListAdapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    // Parse or binding failures are only logged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Stops the spinner again, then switches between the empty view and the list.
                swipeRefreshLayout.setRefreshing(false);
                // The empty view follows otherDoctors alone.
                if (otherDoctors.size() == 0) {
                    rl_nodata.setVisibility(View.VISIBLE);
                    rv_doctor_list.setVisibility(View.GONE);
                } else {
                    rl_nodata.setVisibility(View.GONE);
                    rv_doctor_list.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
