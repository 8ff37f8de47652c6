/*
 * Loads and shows a paged list of audit rows for the project held by the hosting
 * ProjectDetailsActivity, filtered by a status value from 0 to 3. Every load goes through
 * getAuditList, which posts the project id, page, page size and optional status and assistant
 * fields, then merges the returned page into auditList: page 1 replaces the rows and later pages
 * append to them. Resume, pull-to-refresh and a filter tap all reset currentPage to 1 before
 * loading, while settling the scroll on the last row asks for the next page. The fields
 * currentPage, hasNextPage and currentStatus carry this paging state between calls, and onAfter
 * picks the list or the no-data view by the size of auditList.
 */
package com.bririzo.longseemed.ui.scientific.fragment;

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
import com.bririzo.longseemed.base.BaseFragment;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.builder.PostFormBuilder;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.ui.scientific.ProjectListActivity;
import com.bririzo.longseemed.ui.scientific.activity.ProjectDetailsActivity;
import com.bririzo.longseemed.ui.scientific.adapter.EntryAuditAdapter;
import com.bririzo.longseemed.ui.scientific.model.AuditListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;

public class EntryAuditFragment extends BaseFragment {

    private RecyclerView rv_entry_audit_list;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tv_audit_status;
    private RelativeLayout rl_audit_list;
    private TextView tv_all;
    private TextView tv_to_be_audited;
    private TextView tv_selected;
    private TextView tv_excluded;
    private LinearLayout rl_nodata;

    /**
     * Adapter position of the last visible row, updated on every scroll so it is current when
     * scrolling stops.
     */
    private int lastVisibleItem;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Whether rl_audit_list was last opened by the tv_audit_status toggle; setAuditStatus hides
     * the panel without touching this flag.
     */
    private boolean isShowAuditList = false;
    /**
     * Active filter, 0 to 3; 0 sends no status field, and 1 to 3 are sent as the status value.
     */
    private int currentStatus = 0;

    private EntryAuditAdapter entryAuditAdapter;

    /**
     * Rows gathered from every page loaded for the current filter; its size alone decides the
     * no-data view in onAfter.
     */
    private List<AuditListBean.ResultBean> auditList = new ArrayList<>();
    /**
     * 1-based page to request. It is overwritten by the server's pageNo on success and stepped
     * back on a failed later page, so being on page 3 with a failure leaves 2, and the next
     * load-more asks for 3 again.
     */
    private int currentPage = 1;
    /**
     * Page size, sent as the num field.
     */
    private int pageNumber = 10;
    /**
     * The server's hasNext from the last good response; while false, reaching the end shows a
     * toast instead of loading.
     */
    private boolean hasNextPage = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.init(inflater, R.layout.fragment_entry_audit);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 with the current filter every time the fragment resumes.
        currentPage = 1;
        getAuditList(currentStatus);
    }

    @Override
    public void initWidgets() {
        // The no-data view gets its icon and message here; onAfter later switches it with the
        // list.
        rl_nodata = (LinearLayout) getViewById(R.id.rl_nodata);
        View iv_no_data_icon = getViewById(R.id.iv_no_data_icon);
        iv_no_data_icon.setBackgroundResource(R.mipmap.no_data_icon_2);
        TextView id_zero_data_tv = (TextView) getViewById(R.id.id_zero_data_tv);
        id_zero_data_tv.setText("\u6682\u65f6\u6ca1\u6709\u5165\u7ec4\u5ba1\u6838");

        swipeRefreshLayout = (SwipeRefreshLayout) getViewById(R.id.swipeRefreshLayout);

        tv_all = (TextView) getViewById(R.id.tv_all);
        tv_audit_status = (TextView) getViewById(R.id.tv_audit_status);
        rv_entry_audit_list = (RecyclerView) getViewById(R.id.rv_entry_audit_list);
        rl_audit_list = (RelativeLayout) getViewById(R.id.rl_audit_list);
        tv_to_be_audited = (TextView) getViewById(R.id.tv_to_be_audited);
        tv_selected = (TextView) getViewById(R.id.tv_selected);
        tv_excluded = (TextView) getViewById(R.id.tv_excluded);

        //设置固定大小
        rv_entry_audit_list.setHasFixedSize(true);
        //创建适配器，并且设置
        entryAuditAdapter = new EntryAuditAdapter(getActivity(), null);
        //设置固定大小
        rv_entry_audit_list.setHasFixedSize(true);
        //创建线性布局
        linearLayoutManager = new LinearLayoutManager(getActivity());

        // The manager is kept in a field because onScrolled reads findLastVisibleItemPosition from
        // it.
        rv_entry_audit_list.setLayoutManager(linearLayoutManager);
        rv_entry_audit_list.setAdapter(entryAuditAdapter);
        // Load-more fires only when scrolling is idle and the last visible position is the final
        // adapter item: with 10 rows, position 9 gives 9 + 1 == 10, so the next page is requested.
        rv_entry_audit_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //newState是滑动状态，0是停止滑动
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == recyclerView.getAdapter().getItemCount()) {
                    // When the server reports no further page, reaching the end shows the
                    // toast and sends no request.
                    if (!hasNextPage) {
                        shortToast("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86");
                        return;
                    }
                    // The field is raised before the call because getAuditList reads currentPage,
                    // not a parameter.
                    currentPage++;
                    getAuditList(currentStatus);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on each scroll step, so the idle check above sees the latest position.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });

        // Spinner colour is a light grey, 0xD5 in each channel.
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(0XD5, 0XD5, 0XD5));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starting again at page 1 makes onResponse clear auditList before adding, so
                // refreshed rows are not appended twice.
                currentPage = 1;
                getAuditList(currentStatus);
            }
        });

    }

    @Override
    public void listeners() {
        // All five views share this fragment's onClick, which switches on the view id.
        tv_all.setOnClickListener(this);
        tv_audit_status.setOnClickListener(this);
        tv_to_be_audited.setOnClickListener(this);
        tv_selected.setOnClickListener(this);
        tv_excluded.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Opens or closes the status panel and flips the flag to match.
            case R.id.tv_audit_status:
                if (!isShowAuditList) {
                    rl_audit_list.setVisibility(View.VISIBLE);
                } else {
                    rl_audit_list.setVisibility(View.GONE);
                }
                isShowAuditList = !isShowAuditList;
                break;
            // Each filter tab stores its status, restyles the tabs and closes the panel through
            // setAuditStatus, then reloads from page 1 so the old filter's rows are replaced.
            case R.id.tv_all:
                currentStatus = 0;
                setAuditStatus(currentStatus);
                currentPage = 1;
                getAuditList(currentStatus);
                break;
            case R.id.tv_to_be_audited:
                currentStatus = 1;
                setAuditStatus(currentStatus);
                currentPage = 1;
                getAuditList(currentStatus);
                break;
            case R.id.tv_selected:
                currentStatus = 2;
                setAuditStatus(currentStatus);
                currentPage = 1;
                getAuditList(currentStatus);
                break;
            case R.id.tv_excluded:
                currentStatus = 3;
                setAuditStatus(currentStatus);
                currentPage = 1;
                getAuditList(currentStatus);
                break;
            default:
                break;
        }
    }

    /**
     * 设置审核状态筛选按钮的选中样式
     */
    private void setAuditStatus(int currentStatus) {
        // Highlights one tab with white text on bg_ff4888fe_round_5, resets the other three to
        // 0xFF30A0FF text on bg_a6d1ff, closes the panel and sets the label in tv_audit_status; a
        // value outside 0 to 3 changes nothing.
        switch (currentStatus) {
            case 0:
                tv_all.setTextColor(Color.WHITE);
                tv_all.setBackground(getResources().getDrawable(R.drawable.bg_ff4888fe_round_5));

                tv_to_be_audited.setTextColor(0XFF30A0FF);
                tv_to_be_audited.setBackground(getResources().getDrawable(R.drawable.bg_a6d1ff));
                tv_selected.setTextColor(0XFF30A0FF);
                tv_selected.setBackground(getResources().getDrawable(R.drawable.bg_a6d1ff));
                tv_excluded.setTextColor(0XFF30A0FF);
                tv_excluded.setBackground(getResources().getDrawable(R.drawable.bg_a6d1ff));

                rl_audit_list.setVisibility(View.GONE);
                tv_audit_status.setText("\u5168\u90e8");

                break;
            case 1:
                tv_to_be_audited.setTextColor(Color.WHITE);
                tv_to_be_audited.setBackground(getResources().getDrawable(R.drawable.bg_ff4888fe_round_5));

                tv_selected.setTextColor(0XFF30A0FF);
                tv_selected.setBackground(getResources().getDrawable(R.drawable.bg_a6d1ff));
                tv_excluded.setTextColor(0XFF30A0FF);
                tv_excluded.setBackground(getResources().getDrawable(R.drawable.bg_a6d1ff));
                tv_all.setTextColor(0XFF30A0FF);
                tv_all.setBackground(getResources().getDrawable(R.drawable.bg_a6d1ff));

                rl_audit_list.setVisibility(View.GONE);
                tv_audit_status.setText("\u5f85\u5ba1\u6838");

                break;
            case 2:
                tv_selected.setTextColor(Color.WHITE);
                tv_selected.setBackground(getResources().getDrawable(R.drawable.bg_ff4888fe_round_5));

                tv_to_be_audited.setTextColor(0XFF30A0FF);
                tv_to_be_audited.setBackground(getResources().getDrawable(R.drawable.bg_a6d1ff));
                tv_excluded.setTextColor(0XFF30A0FF);
                tv_excluded.setBackground(getResources().getDrawable(R.drawable.bg_a6d1ff));
                tv_all.setTextColor(0XFF30A0FF);
                tv_all.setBackground(getResources().getDrawable(R.drawable.bg_a6d1ff));

                rl_audit_list.setVisibility(View.GONE);
                tv_audit_status.setText("\u5df2\u5165\u9009");


                break;
            case 3:
                tv_excluded.setTextColor(Color.WHITE);
                tv_excluded.setBackground(getResources().getDrawable(R.drawable.bg_ff4888fe_round_5));

                tv_to_be_audited.setTextColor(0XFF30A0FF);
                tv_to_be_audited.setBackground(getResources().getDrawable(R.drawable.bg_a6d1ff));
                tv_selected.setTextColor(0XFF30A0FF);
                tv_selected.setBackground(getResources().getDrawable(R.drawable.bg_a6d1ff));
                tv_all.setTextColor(0XFF30A0FF);
                tv_all.setBackground(getResources().getDrawable(R.drawable.bg_a6d1ff));

                rl_audit_list.setVisibility(View.GONE);
                tv_audit_status.setText("\u5df2\u6392\u9664");


                break;
        }
    }

    /**
     * 获取列表
     *
     * @param currentStatus 审核状态，0为全部
     */
    private void getAuditList(int currentStatus) {
        // The host must be a ProjectDetailsActivity: requireNonNull throws when the fragment is
        // detached, and the cast fails under any other host.
        Map<String, String> param = new HashMap<>();
        param.put("projectId", ((ProjectDetailsActivity) Objects.requireNonNull(getActivity())).mProjectModel.getId());
        // Numbers go in as strings; page 2 at the default size sends pageNo=2 and num=10.
        param.put("pageNo", currentPage + "");
        param.put("num", pageNumber + "");
        // Status 0 sends no status field at all; 1 to 3 send it as text.
        if (currentStatus != 0) {
            param.put("status", currentStatus + "");
        }
        // Static flags on the two activities decide whether the assistant doctor id is added.
        if (ProjectDetailsActivity.ISASSISTANT_PROJECT) {
            param.put("assistDoctorId", ProjectListActivity.ASSISTDOCTORID_FOR_PROJECT + "");
        }

        PostFormBuilder post = OkHttpUtil.post();
        post.url(AppConfig.getRecordUrl(AppConfig.project_patient_audit_list));
        post.params(param).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The step back only happens above page 1, so a failed first page stays at
                        // 1.
                        e.printStackTrace();
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        shortToast("\u52a0\u8f7d\u5931\u8d25");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        printi("http", "getAuditList------->" + response);
                        try {
                            ParseUtils mParseUtils = ParseUtils.parse(response);
                            // Rows change only when checkCode accepts the code and message;
                            // otherwise auditList keeps its earlier contents.
                            if (GeneralReqExceptionProcess.checkCode(getActivity(), mParseUtils.getCode(), mParseUtils.getMsg())) {
                                AuditListBean auditListBean = JsonUtils.fromJson(mParseUtils.getContent(), AuditListBean.class);

                                // Paging state comes from the server, so currentPage matches the
                                // page actually returned and not the local counter.
                                hasNextPage = auditListBean.isHasNext();
                                currentPage = auditListBean.getPageNo();

                                List<AuditListBean.ResultBean> result = auditListBean.getResult();
                                // A missing or empty first page empties the whole list, and
                                // onAfter then shows the no-data view; later pages keep the rows.
                                if (result == null || result.size() == 0) {
                                    if (currentPage == 1) {
                                        auditList.clear();
                                    }
                                    swipeRefreshLayout.setRefreshing(false);
                                    entryAuditAdapter.notifyDataSetChanged();
                                    return;
                                }
                                // Page 1 replaces and later pages append: 10 rows on page 1, then
                                // 4 on page 2, give 14 rows.
                                if (currentPage == 1) {
                                    auditList.clear();
                                }

                                auditList.addAll(result);

                                // The adapter gets the same list object each time, followed by a
                                // full redraw.
                                entryAuditAdapter.setmList(auditList);
                                entryAuditAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            // Parse errors are only logged; the list keeps its earlier rows.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // Stops the refresh spinner and shows either the no-data view or the list,
                        // depending on whether auditList is empty.
                        swipeRefreshLayout.setRefreshing(false);
                        if (auditList.size() == 0) {
                            rl_nodata.setVisibility(View.VISIBLE);
                            rv_entry_audit_list.setVisibility(View.GONE);
                        } else {
                            rl_nodata.setVisibility(View.GONE);
                            rv_entry_audit_list.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
}
