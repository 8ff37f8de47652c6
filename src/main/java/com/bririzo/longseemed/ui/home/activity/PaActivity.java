package com.bririzo.longseemed.ui.home.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.db.im.ChatListDB;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.builder.PostFormBuilder;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.parse.EHPJSONArray;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.ui.home.adapter.PaAdapter;
import com.bririzo.longseemed.ui.home.model.PaBean;
import com.bririzo.longseemed.ui.home.utils.SystemMessageUtil;
import com.bririzo.longseemed.view.TitleCommonLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * PA
 */
public class PaActivity extends BaseActivity {
    private RecyclerView rv_content;
    private LinearLayout ll_no_data;
    private TitleCommonLayout common_titlebar;
    private PaAdapter adapter;
    private List<PaBean.DataEntity.ResultEntity> sumList;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private int pageSize = 10;
    private int pageNum = 1;
    private int lastViewPostion;
    private boolean hasNextPage;
    /**
     * Any broadcast sent with exactly this action string makes an open screen reload its current
     * page.
     */
    public static final String ACTION = "com.bririzo.longseemed.PA_NEW_MSG";
    MyBroadcastReceiver myBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pa);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidgets() {
        // The receiver is registered in initWidgets and unregistered in onDestroy. The try/catch
        // there absorbs the failure if it was never registered.
        myBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(PaActivity.ACTION);
        registerReceiver(myBroadcastReceiver, intentFilter);
        ll_no_data = (LinearLayout) this.getViewById(R.id.ll_no_data);
        common_titlebar = (TitleCommonLayout) this.getViewById(R.id.rl_model_titlebar);
        common_titlebar.setTitleLeft(true, "");
        common_titlebar.setTitleCenter(true, "系统通知");

        mSwipeRefreshLayout = (SwipeRefreshLayout) this.getViewById(R.id.swipeRefreshLayout);
        sumList = new ArrayList<>();
        initRecycleView();
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mSwipeRefreshLayout.setOnRefreshListener(() -> refresh());
        refresh();
    }

    /**
     * A refresh always requests page 1. A page-1 response clears sumList before adding items.
     */
    private void refresh() {
        pageNum = 1;
        requestData(pageNum, pageSize, true);
    }


    /**
     * When isBroad is true, a completed response also zeroes the unread count for "noticeId" and
     * deletes system message "4". This happens even when checkCode fails.
     */
    private void requestData(int page, int num, boolean isBroad) {
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("num", "" + num);
        PostFormBuilder builder = (PostFormBuilder) OkHttpUtil.post().url(AppConfig.getHostUrl(AppConfig.findPaList));
        builder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                EHPJSONObject ehpObject = new EHPJSONObject(response);
                if (GeneralReqExceptionProcess.checkCode(getBaseActivity(), ehpObject.getJsonObj())) {
                    EHPJSONArray ehpJSONArray = ehpObject.getJSONArray("data");
                    // An empty data array returns at once. The spinner, the views and the unread
                    // state are then left as they were.
                    if (ehpJSONArray.length() == 0) {
                        return;
                    }
                    printi("http", "response--findPaList------>" + response);
                    // Paging state is taken from the server's first data element, not from the
                    // requested arguments. For example, pageNo "1" with pageSize "10" resets the
                    // page and clears the accumulated list below.
                    pageNum = Integer.valueOf(ehpJSONArray.getIndex(0).getString("pageNo"));
                    pageSize = Integer.valueOf(ehpJSONArray.getIndex(0).getString("pageSize"));
                    hasNextPage = Boolean.valueOf(ehpJSONArray.getIndex(0).getString("hasNext"));
                    // Only page 1 starts over; any later page is appended to sumList.
                    if (pageNum == 1) {
                        sumList.clear();
                    }
                    EHPJSONArray ehpJSONArray1 = ehpJSONArray.getIndex(0).getJSONArray("result");
                    for (int i = 0; i < ehpJSONArray1.length(); i++) {
                        PaBean.DataEntity.ResultEntity resultEntity = new PaBean.DataEntity.ResultEntity();
                        resultEntity.setContent(ehpJSONArray1.getIndex(i).getString("content"));
                        // The id is parsed with Integer.valueOf, so a missing or non-numeric id
                        // throws NumberFormatException.
                        resultEntity.setId(Integer.valueOf(ehpJSONArray1.getIndex(i).getString("id")));
                        resultEntity.setSysTime(ehpJSONArray1.getIndex(i).getString("sysTime"));
                        sumList.add(resultEntity);
                    }


                    // The whole accumulated list is reversed in place on every response. For
                    // example, page 1 arriving as a, b, c is shown as c, b, a.
                    Collections.reverse(sumList);
                    adapter.setmList(sumList);
                    // Switches between the list and the no-data layout based on the accumulated
                    // list, not on this response alone.
                    if (sumList.size() == 0) {
                        Log.i("http", "=======ll_no_data======");
                        rv_content.setVisibility(View.GONE);
                        ll_no_data.setVisibility(View.VISIBLE);
                    } else {
                        rv_content.setVisibility(View.VISIBLE);
                        ll_no_data.setVisibility(View.GONE);
                    }
                }
                mSwipeRefreshLayout.setRefreshing(false);

                if (isBroad) {
                    ChatListDB.getInstance(PaActivity.this, SPUtils.getUserId()).setUnReadMessageNum2Zero(
                            "noticeId");
                    SystemMessageUtil.deleteSystemMessage("4");
                }
            }
        });
    }

    @Override
    public void listeners() {

    }


    private void initRecycleView() {
        rv_content = (RecyclerView) this.findViewById(R.id.rv_content);
        rv_content.setHasFixedSize(true);
        adapter = new PaAdapter(this, sumList);

        rv_content.setHasFixedSize(true);
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        rv_content.setAdapter(adapter);
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Records the last visible position, which the idle check below compares against
                // the item count.
                lastViewPostion = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 停止滚动且最后一项可见时
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastViewPostion == recyclerView.getAdapter().getItemCount() - 1)) {
                    if (!hasNextPage) {
                        shortToast("没有更多数据了");
                        return;
                    }
                    pageNum++;
                    refresh();
                }
            }
        });

    }

    class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PaActivity.ACTION.equals(intent.getAction())) {
                // Reloads with the pageNum and pageSize last reported by the server, and resets
                // the unread state through isBroad.
                requestData(pageNum, pageSize, true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (myBroadcastReceiver != null) {
                unregisterReceiver(myBroadcastReceiver);
            }
        } catch (Exception e) {
        }
    }
}
