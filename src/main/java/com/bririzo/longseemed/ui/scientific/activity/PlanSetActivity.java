/*
 * Shows the follow-up options fetched from the server in a list and returns the user's choice to
 * the calling screen in one of two ways. Each onResume reloads the options, replaces listBeans and
 * rebuilds the parallel list of keys, and both lists go to the adapter. Confirming collects every
 * non-blank chooseDay from listBeans, joins them with commas and finishes with result code 200.
 * The title-bar action instead opens a date-time picker and finishes with result code 300 and the
 * picked instant in milliseconds. Both results use the extra key "sb", so the caller has to check
 * the result code to know whether it holds a String or a long.
 */
package com.bririzo.longseemed.ui.scientific.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.util.JsonToMap;
import com.base.util.ParseUtils;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.im.utils.ToastUtil;
import com.bririzo.longseemed.ui.patient.adapter.AddFollowUpAdapter;
import com.bririzo.longseemed.ui.patient.model.DaysModel;

import function.base.activity.BaseActivity;
import function.utils.DateUtils;
import function.utils.navigationbar.NavigationBar;
import function.widget.pickerview.builder.TimePickerBuilder;
import function.widget.pickerview.listener.CustomListener;
import function.widget.pickerview.listener.OnTimeSelectListener;
import function.widget.pickerview.view.TimePickerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 问卷设置中的 问卷随访计划页面
 */
public class PlanSetActivity extends BaseActivity {

    /**
     * Display keys, one per DaysModel in listBeans and in the same order; the adapter receives
     * this list when it is created and again on every refresh.
     */
    private ArrayList<String> arrayList = new ArrayList<>();

    //后台返回的随访选项数据
    private List<DaysModel> listBeans = new ArrayList<>();

    /**
     * Kept in a field because the custom layout's buttons are wired before build() returns, and
     * their click handlers need to reach the finished picker through it.
     */
    private TimePickerView startTimePickerView;

    private AddFollowUpAdapter addFollowUpAdapter;

    /**
     * Starts empty and is never read or assigned below.
     */
    private String selectResult = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_planset;
    }

    @Override
    protected void setTitleBar() {
        // The right-hand title action is the "send once now" path; it ends the screen through the
        // picker and never through setResult().
        NavigationBar.getInstance(this)
            .setTitle("问卷随访计划设置")
            .setRightText("立即发送（单次）")
            .setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //选择发送时间并返回
                    selectTime();
                }
            })
            .builder();
    }

    @Override
    protected void initView() {
        rvFollowUpVisitList.setHasFixedSize(true);
        // Starts from an empty key list and no option models; both are filled later by
        // requestPatientVisitOptionData through setmList.
        addFollowUpAdapter = new AddFollowUpAdapter(PlanSetActivity.this, arrayList, null);
        rvFollowUpVisitList.setHasFixedSize(true);
        rvFollowUpVisitList.setLayoutManager(new LinearLayoutManager(this));
        rvFollowUpVisitList.setAdapter(addFollowUpAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        // Loading here rather than once in initData means every return to this screen fetches the
        // options again and replaces the list.
        super.onResume();
        // 获取随访选项
        requestPatientVisitOptionData();
    }

    private void requestPatientVisitOptionData() {
        // The request sends an empty parameter map.
        HashMap<String, String> map = new HashMap<>();
        OkHttpUtil.get()
            .url(AppConfig.getHostUrl(AppConfig.visit_option))
            .params(map)
            .build()
            .execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network failure is only logged, so the list keeps whatever it showed
                    // before.
                    e.printStackTrace();
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        ParseUtils parseUtils = ParseUtils.parseArray(response);
                        // A failed parse shows the server's message for two seconds and leaves the
                        // current list unchanged.
                        if (!parseUtils.isParserSuccess()) {

                            ToastUtil.showCenterToast(PlanSetActivity.this.mContext, parseUtils.getMsg(), 2000);

                            return;
                        }
                        parseUtils.getContent();
                        List<DaysModel> result = JsonToMap.toList(parseUtils.getContent(), DaysModel.class);

                        // An empty or missing result also leaves the previous listBeans in place,
                        // so a later confirm still reads the older options.
                        if (result == null || result.size() == 0) {
                            ToastUtil.showCenterToast(PlanSetActivity.this.mContext, "目前没有添加随访选项~", 2000);
                            return;
                        } else {
                            // The list reference is replaced, not filled in place, so setmList
                            // must receive the new listBeans; keys are rebuilt in the same order,
                            // so index i in arrayList matches index i in listBeans.
                            listBeans = result;
                            arrayList.clear();
                            for (DaysModel daysModel : listBeans) {
                                arrayList.add(daysModel.getKey());
                            }

                            addFollowUpAdapter.setmList(listBeans, arrayList);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView field and the @OnClick hook through PlanSetActivity_ViewBinding;
        // nothing bound can be used before this call.
        ButterKnife.bind(this);
    }

    @BindView(R.id.rv_follow_up_visit_list)
    RecyclerView rvFollowUpVisitList;

    @OnClick(R.id.bt_confirm)
    public void onViewClicked() {
        //点击返回选择的时间
        setResult();

    }

    /**
     * Reads the chooseDay value kept on each DaysModel in listBeans, the same objects handed to
     * the adapter, and skips the blank ones.
     */
    private void setResult() {
        Intent intent = new Intent();

        List<String> mList = new ArrayList<String>();
        if (listBeans != null && listBeans.size() > 0) {

            for (int i = 0; i < listBeans.size(); i++) {
                if (!StringUtils.isBlank(listBeans.get(i).getChooseDay())) {
                    mList.add(listBeans.get(i).getChooseDay());
                }
            }
        }

        if (mList.size() > 0) {
            // Joins with a comma after every item except the last; for example, chosen days "3"
            // and "7" give "3,7", and a single "5" gives "5" with no comma.
            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < mList.size(); i++) {
                if (i == mList.size() - 1) {
                    sb.append(mList.get(i));
                } else {
                    sb.append(mList.get(i));
                    sb.append(",");
                }
            }

            // The String goes in as Serializable; the caller gets it back under "sb" with result
            // code 200.
            intent.putExtra("sb", (Serializable) sb.toString());
            setResult(200, intent);
            finish();
        }else{
            // With no day chosen, the screen stays open and only a toast is shown.
            ToastUtil.showCenterToast(mContext, "请选择时间~", 2000);
        }

    }
    /**
     * 设置开始时间
     */
    private void selectTime() {
        // The range runs from the current moment to the fixed end set on startDate, so times in
        // the past cannot be picked.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2050, 11, 1);
        startTimePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {

                DateUtils.getTime(date, "yyyy-MM-dd HH:mm:ss");
                Intent intent = new Intent();
                // Returns epoch milliseconds as a long under "sb" with result code 300, unlike the
                // comma-joined String used for code 200.
                intent.putExtra("sb", date.getTime());
                setResult(300, intent);
                finish();

            }
        })
            .setDate(selectedDate)// 如果不设置的话，默认是系统时间
            .setRangDate(selectedDate, startDate)// 起始终止年月日设定
            .setLayoutRes(R.layout.pickerview_select_time, new CustomListener() {

                @Override
                public void customLayout(View v) {
                    // The custom layout supplies its own finish and cancel views, which replace
                    // the picker's default buttons.
                    final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                    final TextView ivCancel = (TextView) v.findViewById(R.id.tv_cancel);
                    tvSubmit.setOnClickListener(view -> {
                        // returnData() passes the selected time to onTimeSelect, which finishes
                        // the activity; dismiss() then closes the picker.
                        startTimePickerView.returnData();
                        startTimePickerView.dismiss();
                    });
                    ivCancel.setOnClickListener(view -> {
                        startTimePickerView.dismiss();
                    });
                }
            })
            .setLabel("年", "月", "日", "", "分", "秒")
            .isCenterLabel(false)
            .setDividerColor(Color.GRAY)
            .isDialog(false)
            .setType(new boolean[]{true, true, true, true, true, false})
            .build();

        startTimePickerView.show();
    }
}
