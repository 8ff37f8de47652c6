/*
 * Shows the logged-in doctor's follow-up plans on a month calendar, with a list of the plans for
 * the selected day. When the activity is created, and whenever the calendar changes month, setDate
 * sets the month label and requests that month's data. The response fills
 * patientVisitManagementListBeanList, marks each listed day on the calendar, and copies the
 * selected day's plans into mListBeans, which the adapter shows. Selecting a day filters that
 * cached month data without a new request. An item action stores its id, screen and type in fields
 * and opens a shared input dialog. Confirming passes those fields and the trimmed text to the
 * adapter's setVisitStatus.
 */
package com.bririzo.longseemed.ui.patient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.util.JsonToMap;
import com.base.util.ParseUtils;
import com.emoji.util.UtilScreen;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.builder.GetBuilder;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.tools.CollectionUtil;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.ViewShowUtil;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.patient.adapter.OneDayFollowUpPlanAdapter;
import com.bririzo.longseemed.ui.patient.model.PatientVisitManagementListBean;
import com.bririzo.longseemed.view.ClearEditText;
import com.bririzo.longseemed.view.ConfirmDialog;
import com.bririzo.longseemed.view.TitleCommonLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * @Description 随访管理
 */
public class FollowUpManagementActivity extends BaseActivity {

    private TextView tv_calender_date;
    private ImageView iv_calender_left;
    private ImageView iv_calender_right;
    private CalendarView mCalendarView;
    private RecyclerView rv_follow_up_plan_list;
    private LinearLayout rl_nodata;
    private TitleCommonLayout titlebar;
    private OneDayFollowUpPlanAdapter oneDayFollowUpPlanAdapter;
    /**
     * Cache of the displayed month, with one entry per day that has plans; it is cleared when each
     * month request starts and refilled only on a non-empty success.
     */
    private List<PatientVisitManagementListBean> patientVisitManagementListBeanList = new ArrayList<>();
    /**
     * The same list object the adapter is built with; setCalendarSelect rebuilds it in place for
     * one day.
     */
    private List<PatientVisitManagementListBean.ListBean> mListBeans = new ArrayList<>();
    private ConfirmDialog mSuggestionDialog;//输入复诊记录或取消原因的弹窗
    private ClearEditText et_title_name;
    private TextView tv_cancel_button;
    private TextView tv_confirm_button;
    /**
     * mId, mCurrentScreen and mType are set by an adapter action just before the dialog opens and
     * are read when confirm is tapped; mId and mType stay -1 until the first action.
     */
    private int mId = -1;
    private int mCurrentScreen = 0;
    private int mType = -1;
    /**
     * Each month request increments this and keeps its own copy, so callbacks can drop replies
     * that are out of date. For example, March is requested as 1 and then April as 2; if March's
     * reply arrives last, 1 != 2 and it is ignored.
     */
    private int mRequestSeq = 0;//最近一次月份请求的序号

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_follow_up_node);

        super.onCreate(savedInstanceState);

        // initData reads mCalendarView, so it must run after the widgets are bound.
        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void initWidgets() {
        rl_nodata = (LinearLayout) getViewById(R.id.rl_nodata);
        getViewById(R.id.iv_no_data_icon).setBackgroundResource(R.mipmap.no_data_icon_3);
        ((TextView) getViewById(R.id.id_zero_data_tv)).setText("暂时没有随访计划");

        titlebar = getViewById(R.id.titlebar);
        titlebar.setTitleCenter(true, "随访管理");//标题
        titlebar.setTitleLeft(true, "");

        mCalendarView = findViewById(R.id.calendarView);
        iv_calender_left = getViewById(R.id.iv_calender_left);
        iv_calender_right = getViewById(R.id.iv_calender_right);
        tv_calender_date = getViewById(R.id.tv_calender_date);
        rv_follow_up_plan_list = getViewById(R.id.rv_follow_up_plan_list);


        rv_follow_up_plan_list.setHasFixedSize(true);
        // The adapter gets mListBeans itself, the same list that setCalendarSelect later refills
        // and passes to setmList.
        oneDayFollowUpPlanAdapter = new OneDayFollowUpPlanAdapter(this, mListBeans);
        rv_follow_up_plan_list.setHasFixedSize(true);
        rv_follow_up_plan_list.setLayoutManager(new LinearLayoutManager(this));
        rv_follow_up_plan_list.setAdapter(oneDayFollowUpPlanAdapter);
        rv_follow_up_plan_list.setFocusable(false);

        //设置输入复诊记录或取消原因的弹窗
        mSuggestionDialog = new ConfirmDialog(this, UtilScreen.getScreenWidthPx(this), 245, R.layout.dialog_set_suggestion, R.style.custom_dialog);
        et_title_name = mSuggestionDialog.findViewById(R.id.et_title_name);
        tv_cancel_button = mSuggestionDialog.findViewById(R.id.tv_cancel_button);
        tv_confirm_button = mSuggestionDialog.findViewById(R.id.tv_confirm_button);
        // Touching outside does not close the dialog; the cancel and confirm buttons dismiss it.
        mSuggestionDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void listeners() {

        iv_calender_left.setOnClickListener(this);
        iv_calender_right.setOnClickListener(this);
        //监听月份切换，动态加载当前月份的随访数据画面
        mCalendarView.setOnMonthChangeListener(((year, month) -> {
            setDate(month, year);
        }));

        //监听日历选中，动态加载
        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {

            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // Only the day-of-month number is used, matched against the cached month data, so
                // no request is made.
                setCalendarSelect(calendar.getDay());//设置显示列表单天的随访计划
            }

        });

        //设置随访管理的右侧动作监听
        oneDayFollowUpPlanAdapter.setOnItemOperationListener(new OneDayFollowUpPlanAdapter.OnItemOperationListener() {
            // The three actions differ only in the hint text; id, screen and type pass through
            // unchanged for the confirm button.
            @Override
            public void reported(int id, int currentScreen, int type) {
                mId = id;
                mCurrentScreen = currentScreen;
                et_title_name.setHint("请输入复诊记录");
                mType = type;
                showDialog();
            }

            @Override
            public void cancelled(int id, int currentScreen, int type) {
                mId = id;
                mCurrentScreen = currentScreen;
                et_title_name.setHint("请输入取消原因");
                mType = type;
                showDialog();
            }

            @Override
            public void qaCancelled(int id, int currentScreen, int type) {
                mId = id;
                mCurrentScreen = currentScreen;
                et_title_name.setHint("请输入取消原因");
                mType = type;
                showDialog();
            }
        });

        //取消弹窗
        tv_cancel_button.setOnClickListener(v -> {
            dismissDialog();
        });

        //确认修改弹窗
        tv_confirm_button.setOnClickListener(v -> {
            if (oneDayFollowUpPlanAdapter != null) {
                // Uses the fields stored by the most recent adapter action; the text can be empty
                // after trimming.
                oneDayFollowUpPlanAdapter.setVisitStatus(mId, mCurrentScreen, mType, et_title_name.getText().toString().trim());
            }
            // Cleared only on confirm, so text typed before a cancel is still there when the
            // dialog opens again.
            et_title_name.setText("");
            dismissDialog();
        });
    }

    //设置日历选中单天状态
    private void setCalendarSelect(int day) {
        // Cleared first so that an empty cache, or a day with no entry, leaves no plans from the
        // previous day.
        mListBeans.clear();

        // Returns before changing visibility; after a request, onAfter sets the empty view from
        // mListBeans.
        if (CollectionUtil.isBlank(patientVisitManagementListBeanList)) {
            return;
        }
        for (PatientVisitManagementListBean patientVisitManagementListBean : patientVisitManagementListBeanList) {
            // getDay is a string parsed with Integer.valueOf, so "07" matches day 7 and a
            // non-numeric value throws; the loop stops at the first matching entry.
            if (day == Integer.valueOf(patientVisitManagementListBean.getDay())) {
                mListBeans.addAll(patientVisitManagementListBean.getList());
                break;
            }
        }

        if (mListBeans.size() == 0) {
            rv_follow_up_plan_list.setVisibility(View.GONE);
            rl_nodata.setVisibility(View.VISIBLE);
            return;
        }

        rv_follow_up_plan_list.setVisibility(View.VISIBLE);
        rl_nodata.setVisibility(View.GONE);
        oneDayFollowUpPlanAdapter.setmList(mListBeans);
    }

    /**
     * @Description 显示弹窗
     */
    private void showDialog() {
        if (mSuggestionDialog != null) {
            if (!mSuggestionDialog.isShowing()) {
                mSuggestionDialog.show(); //显示弹窗
            }
        }
    }

    /**
     * @Description 关闭弹窗
     */
    private void dismissDialog() {
        if (mSuggestionDialog != null) {
            if (mSuggestionDialog.isShowing()) {
                mSuggestionDialog.dismiss(); //关闭弹窗
            }
        }
    }

    private void initData() {
        int year = mCalendarView.getCurYear();
        int month = mCalendarView.getCurMonth();
        setDate(month, year);
    }

    /**
     * Builds a calendar-library day carrying a mark colour and text, as used for the scheme marks.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }

    /**
     * @param month
     * @param year
     * @param days  设置那几天有随访状态
     */
    private void setCalenderSataus(int month, int year, ArrayList<String> days) {
        // Each key is the toString of a Calendar built with the same values as its map value.
        Map<String, Calendar> map = new HashMap<>();
        for (int i = 0; i < days.size(); i++) {
            // Every marked day gets the same text, whatever its plans.
            String str = "已报到";

            map.put(getSchemeCalendar(year, month, Integer.valueOf(days.get(i)), 0xff4888fe, str).toString(),
                    getSchemeCalendar(year, month, Integer.valueOf(days.get(i)), 0xff4888fe, str));
        }
        // Receives an empty map after an error or an empty month.
        mCalendarView.setSchemeDate(map);
    }

    /**
     * @param month 需要显示的月份
     * @param year  显示的年份
     * @Description 设置显示的时间，采用月数分割的方法
     */
    private void setDate(int month, int year) {
        // A month outside 1–12 leaves the label as just the year.
        String date = "";
        switch (month) {
            case 1:
                date = "一月";
                break;
            case 2:
                date = "二月";
                break;
            case 3:
                date = "三月";
                break;
            case 4:
                date = "四月";
                break;
            case 5:
                date = "五月";
                break;
            case 6:
                date = "六月";
                break;
            case 7:
                date = "七月";
                break;
            case 8:
                date = "八月";
                break;
            case 9:
                date = "九月";
                break;
            case 10:
                date = "十月";
                break;
            case 11:
                date = "十一月";
                break;
            case 12:
                date = "十二月";
                break;
        }
        // For example, month 3 gives "三月" directly followed by the year digits, with no separator.
        tv_calender_date.setText(date + year);//刷新当前显示的日期情况，月份分割

        //初始化显示随访管理设置的日历状态
        requestPatientVisitManagementListData(month, year);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_calender_left:
                //点击上一页
                mCalendarView.scrollToPre();
                break;
            case R.id.iv_calender_right:
                //点击下一页
                mCalendarView.scrollToNext();
                break;
            default:
                break;
        }
    }

    /**
     * @param month
     * @param year
     * @Description 请求随访管理数据列表
     */
    private void requestPatientVisitManagementListData(int month, int year) {
        // Cleared before the request, so a day selected while it is pending finds no entries.
        patientVisitManagementListBeanList.clear();
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getUserId());
        // The month is not zero-padded: month 3 gives the year, then "-3".
        params.put("month", year + "-" + month);
        // Captured per request so each callback can tell whether a newer month request has
        // started.
        final int seq = ++mRequestSeq;

        GetBuilder getBuilder = OkHttpUtil.get().url(AppConfig.getHostUrl(AppConfig.visit_month));
        getBuilder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                e.printStackTrace();
                // A stale error is only printed and changes no views.
                if (seq != mRequestSeq) {
                    return;
                }
                shortToast("网络异常，请稍后重试");
                // On a current error, the calendar marks are cleared and the selected day is
                // refiltered, which leaves the list empty.
                setCalenderSataus(month, year, new ArrayList<>());
                setCalendarSelect(mCalendarView.getSelectedCalendar().getDay());
            }

            @Override
            public void onResponse(String s, int i) {
                printi("http", "patient-visit------->" + s);
                if (seq != mRequestSeq) {
                    return;
                }
                try {
                    ParseUtils parseUtils = ParseUtils.parseArray(s);
                    // On a parse failure the cache stays empty from the request start; onAfter
                    // then shows the empty view.
                    if (!parseUtils.isParserSuccess()) {
                        shortToast(parseUtils.getMsg());
                        return;
                    }
                    String content = parseUtils.getContent();
                    printi("http", "content-requestPatientVisitManagementListData--->" + content);

                    List<PatientVisitManagementListBean> list = JsonToMap.toList(content, PatientVisitManagementListBean.class);
                    // An empty month clears the calendar marks and the list, then returns.
                    if (list == null || list.size() == 0) {
                        shortToast("本月暂无随访管理~");
                        setCalenderSataus(month, year, new ArrayList<>());
                        setCalendarSelect(mCalendarView.getSelectedCalendar().getDay());
                        return;
                    }

                    patientVisitManagementListBeanList.addAll(list);
                    ArrayList<String> dayArray = new ArrayList<>();
                    // Collects the day string of every entry so setCalenderSataus marks those
                    // days.
                    for (PatientVisitManagementListBean patientVisitManagementListBean : patientVisitManagementListBeanList) {
                        dayArray.add(patientVisitManagementListBean.getDay());
                    }

                    setCalenderSataus(month, year, dayArray);
                    // The day number of the day selected in the calendar picks the list entry.
                    setCalendarSelect(mCalendarView.getSelectedCalendar().getDay());//设置显示列表单天的随访计划
                } catch (Exception e) {
                    // A failure while parsing or filtering is only printed; onAfter still matches
                    // visibility to mListBeans.
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                if (mListBeans.size() == 0) {
                    rv_follow_up_plan_list.setVisibility(View.GONE);
                    rl_nodata.setVisibility(View.VISIBLE);
                } else {
                    rv_follow_up_plan_list.setVisibility(View.VISIBLE);
                    rl_nodata.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the input dialog along with the activity.
        ViewShowUtil.destoryDialogs(mSuggestionDialog);
    }
}
