/*
 * Shows the doctor's follow-up list in pages of pageSize entries, with pull-to-refresh. Both the
 * initial load and a pull call refresh, which requests page 1. When scrolling stops on the last
 * item and the previous reply said there is a next page, the next page is requested. A reply for
 * page 1 replaces the accumulated sumList and any other page appends to it. The server's page
 * number becomes the counter, and a failed request for a later page steps the counter back.
 */
package com.bririzo.longseemed.ui.patient.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.builder.GetBuilder;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.ui.patient.adapter.FurtherConsultationAdapter;
import com.bririzo.longseemed.ui.patient.model.RevisitDoctorBean;
import com.bririzo.longseemed.ui.patient.parse.Parse2RevisitDoctorBean;
import com.bririzo.longseemed.view.TitleCommonLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 随访列表
 */

public class FurtherConsultationListActivity extends BaseActivity {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Comes from the last successful reply; it is false before the first one, so reaching the
     * bottom then only shows the no-more toast.
     */
    private boolean hasNextPage;
    /**
     * Updated on every scroll and compared against the last adapter position once scrolling stops.
     */
    private int lastViewPostion;
    private RecyclerView rv_content;
    private FurtherConsultationAdapter mFurtherConsultationAdapter;
    private List<RevisitDoctorBean.ResultEntity> sumList;
    private TitleCommonLayout common_titlebar;
    private LinearLayout ll_no_data;

    private int pageSize = 10;
    /**
     * Page counter; replies overwrite it with the server's page number, and failures step it back.
     */
    private int pageNum = 1;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, FurtherConsultationListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_further_consultation);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidgets() {
        ll_no_data = (LinearLayout) getViewById(R.id.ll_no_data);
        common_titlebar = (TitleCommonLayout) getViewById(R.id.common_titlebar);
        common_titlebar.setTitleLeft(true, "");
        common_titlebar.setTitleCenter(true, "随访列表");
        mSwipeRefreshLayout = (SwipeRefreshLayout) getViewById(R.id.swipeRefreshLayout);
        sumList = new ArrayList<>();
        initRecycleView();
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(0x2f, 0xdf, 0xbd));
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            refresh();
        });
        // The first page loads as soon as the widgets are set up.
        refresh();
    }

    private void refresh() {
        pageNum = 1;//从下拉刷新开始，页码重置为一
        requestData(pageNum, pageSize);
    }

    /**
     * The pageNum parameter shadows the field; the callbacks test the requested page through the
     * parameter and update the counter through FurtherConsultationListActivity.this.
     */
    private void requestData(final int pageNum, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getUserToken());
        params.put("doctorId", SPUtils.getUserId());
        params.put("page", "" + pageNum);
        params.put("num", "" + pageSize);
        GetBuilder getBuilder = OkHttpUtil.get().url(AppConfig.getTuijianUrl(""));
        getBuilder.params(params).build().execute(new StringCallback() {
            @Override
            public void onResponse(String s, int i) {
                EHPJSONObject ehpjsonObject = new EHPJSONObject(s);
                if (GeneralReqExceptionProcess.checkCode(getBaseActivity(), ehpjsonObject.getJsonObj())) {
                    RevisitDoctorBean bean = Parse2RevisitDoctorBean.parseJson(new RevisitDoctorBean(), ehpjsonObject);
                    // The counter follows the page number the server reports, not the one
                    // requested.
                    FurtherConsultationListActivity.this.pageNum = bean.getPageNo();
                    // A request for page 1 (a refresh) discards the accumulated entries before the
                    // new ones are appended.
                    if (pageNum == 1) {
                        sumList.clear();
                    }
                    hasNextPage = bean.isHasNext();
                    sumList.addAll(bean.getResult());
                    // The adapter always gets the same accumulated list.
                    mFurtherConsultationAdapter.setmList(sumList);

                    if (sumList.size() == 0) {
                        rv_content.setVisibility(View.GONE);
                        ll_no_data.setVisibility(View.VISIBLE);
                    } else {
                        rv_content.setVisibility(View.VISIBLE);
                        ll_no_data.setVisibility(View.GONE);
                    }
                }
                // The refresh spinner stops whether or not the code check passed.
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                // Rolls back the increment made before a next-page request: if page 3 fails, the
                // counter returns to 2, so the next bottom scroll asks for 3 again.
                if (pageNum > 1) {
                    FurtherConsultationListActivity.this.pageNum = pageNum - 1;
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void initRecycleView() {
        rv_content = (RecyclerView) findViewById(R.id.rv_content);
        rv_content.setHasFixedSize(true);
        mFurtherConsultationAdapter = new FurtherConsultationAdapter(this, sumList);
        rv_content.setHasFixedSize(true);
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        rv_content.setAdapter(mFurtherConsultationAdapter);
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastViewPostion = manager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is RecyclerView's idle state, so the check runs once scrolling has
                // stopped.
                if (newState == 0) {
                    //说明到达底部
                    if (lastViewPostion == recyclerView.getAdapter().getItemCount() - 1) {
                        if (!hasNextPage) {
                            shortToast("没有更多数据了");
                            return;
                        }
                        // The counter moves forward before the request; onError moves it back if
                        // the request fails.
                        pageNum++;
                        requestData(pageNum, pageSize);
                    }
                }
            }
        });
    }

    @Override
    public void listeners() {

    }
}
