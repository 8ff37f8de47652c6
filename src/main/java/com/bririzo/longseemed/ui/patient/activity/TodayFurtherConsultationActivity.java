/*
 * Shows the signed-in doctor's follow-up visits for today as a list loaded from the server ten
 * rows at a time. Pull-to-refresh reloads page 1, and stopping a scroll on the last row loads the
 * next page while the last response said one exists. A row's cancel or report action stores the
 * record id and a status code, then opens a dialog for text. Confirming sends that status, and on
 * success the list reloads from page 1. The page counter, the next-page flag, the row list and the
 * pending id and status are fields shared by the listeners and the two request callbacks.
 */
package com.bririzo.longseemed.ui.patient.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.base.util.JsonUtils;
import com.base.util.ParseUtils;
import com.emoji.util.UtilScreen;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.ScreenUtil;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.ui.patient.adapter.TodayFurtherConsultationAdapter;
import com.bririzo.longseemed.ui.patient.model.TodayFurtherConsultationListBean;
import com.bririzo.longseemed.view.ClearEditText;
import com.bririzo.longseemed.view.ConfirmDialog;
import com.bririzo.longseemed.view.TitleCommonLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class TodayFurtherConsultationActivity extends BaseActivity {
    private TitleCommonLayout  titlebar;
    private TodayFurtherConsultationAdapter todayFurtherConsultationAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView rv_today_further_consultation_list;
    private LinearLayout       rl_nodata;
    /**
     * Owned by the activity and handed to the adapter after each non-empty page; page 1 replaces
     * its contents and later pages append to it.
     */
    private List<TodayFurtherConsultationListBean.ResultBean> todayFurtherFollowList = new ArrayList<>();
    //上拉加载下一页
    private int     lastVisibleItem;
    /**
     * Page number the next list request asks for. It advances only after a non-empty page arrives
     * and goes back to 1 on refresh or after a status change succeeds.
     */
    private int     currentPage    = 1;//当前页
    private int     pageNumber     = 10;//一页的数量
    /**
     * Copied from each list response; while it is false, stopping on the last row only shows a
     * toast.
     */
    private boolean hasNextPage    = false;
    private TextView tv_cancel_button, tv_confirm_button;
    private ClearEditText et_title_name;
    private ConfirmDialog mSuggestionDialog;
    /**
     * Record id chosen by the last row action; it stays -1 until a row's cancel or report is
     * tapped.
     */
    private int mId = -1;
    /**
     * Sent as visitStatus: report sets 1, cancel sets 2, and it is 0 before any action.
     */
    private int mCurrentScreen = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_today_further_consultation);
        super.onCreate(savedInstanceState);
        // First load runs with currentPage still 1, so the response fills an empty list.
        requestTodayFollowUpListData();
    }

    @Override
    public void initWidgets() {
        rl_nodata = getViewById(R.id.rl_nodata);
        getViewById(R.id.iv_no_data_icon).setBackgroundResource(R.mipmap.no_data_icon_2);
        ((TextView) getViewById(R.id.id_zero_data_tv)).setText("今日没有待办复诊");

        titlebar = (TitleCommonLayout) getViewById(R.id.titlebar);
        titlebar.setTitleCenter(true, "今日复诊");
        titlebar.setTitleLeft(true,"");
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        rv_today_further_consultation_list = (RecyclerView) findViewById(R.id.rv_today_further_consultation_list);

        rv_today_further_consultation_list.setHasFixedSize(true);
        // Rows are the screen width less 20dp, e.g. 1080px minus 60px at a density of 3 gives
        // 1020px, passed as both sizes; the adapter starts with no list.
        int itemWidth = ScreenUtil.getScreenWidthPx(this) - ScreenUtil.dip2px(this, 20);
        todayFurtherConsultationAdapter = new TodayFurtherConsultationAdapter(this
                , itemWidth, itemWidth, null);
        rv_today_further_consultation_list.setHasFixedSize(true);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_today_further_consultation_list.setLayoutManager(linearLayoutManager);
        rv_today_further_consultation_list.setAdapter(todayFurtherConsultationAdapter);
        //弹出窗设置
        mSuggestionDialog = new ConfirmDialog(this, UtilScreen.getScreenWidthPx(this), 245,
                R.layout.dialog_set_suggestion, R.style.custom_dialog);
        // These dialog views are looked up once and shared by both row actions, which differ only
        // in hint and status code.
        et_title_name = mSuggestionDialog.findViewById(R.id.et_title_name);
        tv_cancel_button = mSuggestionDialog.findViewById(R.id.tv_cancel_button);
        tv_confirm_button  = mSuggestionDialog.findViewById(R.id.tv_confirm_button);
        // A touch outside does not close the dialog, so a tap outside cannot dismiss it.
        mSuggestionDialog.setCanceledOnTouchOutside(false);

        rv_today_further_consultation_list.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // While the server says there is no next page, stopping at the last item shows
                // this toast and no request is sent.
                if (!hasNextPage) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                            && lastVisibleItem == recyclerView.getAdapter().getItemCount() - 1)
                        shortToast("没有更多数据了");
                    return;
                }
                // currentPage was already advanced after the last non-empty page, so this request
                // fetches the page after the rows shown.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem == recyclerView.getAdapter().getItemCount() - 1) {
                    requestTodayFollowUpListData();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Saved on every scroll so the idle check can compare it with the last index, e.g.
                // 10 rows end at position 9.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });

        swipeRefreshLayout.setColorSchemeColors(Color.rgb(213, 213, 213));//设置主题色
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Back to page 1 so the response clears the old rows before adding new ones.
                currentPage = 1;
                //执行网络请求
                requestTodayFollowUpListData();
            }
        });
    }

    @Override
    public void listeners() {
        todayFurtherConsultationAdapter.setOperationListener(new TodayFurtherConsultationAdapter.OperationListener() {
            @Override
            public void cancel(int id) {
                mId = id;
                // Cancel records status 2 and asks for a reason in the shared text field.
                mCurrentScreen = 2;
                et_title_name.setHint("请输入取消原因");
                showDialog();
            }

            @Override
            public void report(int id) {
                mId = id;
                // Report records status 1 and asks for the visit record in the same field.
                mCurrentScreen = 1;
                et_title_name.setHint("请输入复诊记录");
                showDialog();
            }
        });
        // Cancel closes the dialog but keeps any typed text for the next time it opens.
        tv_cancel_button.setOnClickListener(v -> dismissDialog());
        tv_confirm_button.setOnClickListener(v -> {
            // The text is read and sent with the stored id and status before the field is cleared
            // for the next action.
            setVisitStatus(mId, mCurrentScreen, et_title_name.getText().toString());
            et_title_name.setText("");
            dismissDialog();
        });
    }

    /**
     * 显示弹出框
     */
    private void showDialog(){
        // Skips show() when the dialog is already up, so repeated taps do not show it again.
        if (mSuggestionDialog != null && !mSuggestionDialog.isShowing()) {
            mSuggestionDialog.show();
        }
    }

    /**
     * 关闭弹出框
     */
    private void dismissDialog(){
        // Only dismisses a dialog that is showing, so the cancel and confirm buttons can both call
        // it.
        if (mSuggestionDialog != null && mSuggestionDialog.isShowing()) {
            mSuggestionDialog.dismiss();
        }
    }


    /**
     * Fetches page currentPage of today's visits for the user id in SPUtils, asking for pageNumber
     * rows. It fills the list, advances the page and switches between the list and the no-data
     * view.
     */
    private void requestTodayFollowUpListData() {
        final Map<String, String> map = new HashMap<>();
        map.put("doctorId", SPUtils.getUserId());
        map.put("page", currentPage + "");
        map.put("num", pageNumber + "");
        OkHttpUtil.get()
                .url(AppConfig.getHostUrl(AppConfig.today_visit_doctor))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    // A failed request only prints the stack trace; the rows and page number are
                    // left unchanged.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //网络请求失败
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        printi("http", "revisit_doctor------->" + response);
                        final ParseUtils parse = ParseUtils.parse(response);
                        if (parse.isParserSuccess()) {
                            TodayFurtherConsultationListBean todayFurtherConsultationListBean = JsonUtils.fromJson(parse.getContent(), TodayFurtherConsultationListBean.class);
                            // The next-page flag is updated before the result is checked, so an
                            // empty page can still turn paging off.
                            hasNextPage = todayFurtherConsultationListBean.isHasNext();
                            List<TodayFurtherConsultationListBean.ResultBean> result = todayFurtherConsultationListBean.getResult();
                            // An empty or missing result on page 1 clears the whole list, and onAfter
                            // then shows the no-data view. Later pages keep the loaded rows.
                            if (null != result && result.size() != 0) {
                                // On page 1 the old rows are cleared only once new rows have
                                // arrived, so they stay visible until replaced.
                                if (currentPage == 1) {
                                    todayFurtherFollowList.clear();
                                }
                                todayFurtherFollowList.addAll(result);

                                todayFurtherConsultationAdapter.setmList(todayFurtherFollowList);
                                todayFurtherConsultationAdapter.notifyDataSetChanged();
                                // Only a non-empty page moves the counter, e.g. 10 rows on page 1
                                // make the next request ask for page 2.
                                currentPage++;
                            } else {
                                if (currentPage == 1) {
                                    todayFurtherFollowList.clear();
                                }
                                // An empty page shows this toast on any page number, while the
                                // rows kept from earlier pages stay shown.
                                shortToast("该页面暂时没有数据~");
                                swipeRefreshLayout.setRefreshing(false);
                                todayFurtherConsultationAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // A response that fails to parse shows the server's message and
                            // changes no state.
                            shortToast(parse.getMsg());
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // Stops the refresh spinner, then shows the no-data view in place of the
                        // list when no rows are held.
                        swipeRefreshLayout.setRefreshing(false);
                        if (todayFurtherFollowList.size() == 0) {
                            rl_nodata.setVisibility(View.VISIBLE);
                            rv_today_further_consultation_list.setVisibility(View.GONE);
                        } else {
                            rl_nodata.setVisibility(View.GONE);
                            rv_today_further_consultation_list.setVisibility(View.VISIBLE);
                        }
                    }
                });

    }

    /**
     * Sends the status for one visit record. On success it goes back to page 1 and reloads so the
     * changed record shows. A failed request shows a short message.
     */
    private void setVisitStatus(int drVisitRecordId, int visitStatus, String suggestion) {
        final Map<String, String> map = new HashMap<>();
        map.put("doctorId", SPUtils.getUserId());
        map.put("drVisitRecordId", drVisitRecordId + "");
        map.put("visitStatus", visitStatus + "");
        // The text is sent as typed, so an empty field sends an empty suggestion.
        map.put("suggestion", suggestion);

        OkHttpUtil.get()
                .url(AppConfig.getHostUrl(AppConfig.set_revisit))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        shortToast("设置失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        final EHPJSONObject jsonObject = new EHPJSONObject(response);
                        // code是否正确
                        if (GeneralReqExceptionProcess.checkCode(getBaseActivity(), jsonObject.getJsonObj())) {
                            // Success resets to page 1 and reloads, so the whole list is replaced
                            // with the server's current rows.
                            shortToast("设置成功");
                            currentPage = 1;
                            requestTodayFollowUpListData();
                        } else {
                            shortToast(jsonObject.getString("msg"));
                        }
                    }
                });
    }
}
