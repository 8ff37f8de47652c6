/*
 * Shows the details of one follow-up record. The record id arrives as an int extra, a GET request
 * fetches the record, and the response callback fills in the status header, patient name, time,
 * doctor-advice block, question-and-answer list and cancel-reason block. onCreate reads the id,
 * sets the layout and then calls requestDetail. initWidgets binds every view field and attaches a
 * ResultQaListAdapter, backed by listBeans, to the RecyclerView. The response is rendered in one
 * of two shapes chosen by its type: type 1 is a revisit with statuses 1 to 4 and a hidden answer
 * list, and any other type is an assessment with statuses 1 to 3 and a visible answer list.
 */
package com.bririzo.longseemed.ui.patient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.util.JsonUtils;
import com.base.util.ParseUtils;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.patient.adapter.ResultQaListAdapter;
import com.bririzo.longseemed.ui.patient.model.FollowUpDetailBean;
import com.bririzo.longseemed.view.TitleCommonLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/** 随访详情
 */
public class FollowUpDetailActivity extends BaseActivity {

    private LinearLayout ll_status;
    private ImageView    iv_status;
    private TextView     tv_status;
    private TextView     tv_name;
    private TextView     tv_time_show;
    private TextView     tv_time;
    private LinearLayout ll_doctor_advice;
    private TextView     tv_doctor_advice;
    private TextView     tv_doctor_advice_show;
    private LinearLayout ll_qa;
    private RecyclerView rv_qa_list;
    private LinearLayout ll_cancel;
    private TextView     tv_result_for_cancel;
    private TitleCommonLayout titlebar;
    /**
     * Record id taken from the VISIT_RECORD_ID extra. It stays 0 when the extra is missing and is
     * appended to the detail URL unchanged.
     */
    private int drVisitRecordId = 0;
    private ResultQaListAdapter      resultQaListAdapter;
    /**
     * Starts empty and is handed to the adapter in initWidgets. The assessment branch later
     * reassigns it to the parsed list, which may be null.
     */
    private List<FollowUpDetailBean.QasBean> listBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read first so that requestDetail, at the end of onCreate, builds its URL with the real
        // id. With no extra the default 0 is used and the request still goes out.
        drVisitRecordId = getIntent().getIntExtra("VISIT_RECORD_ID", 0);
        // The layout is set before super.onCreate runs, so view lookups made from that point on
        // find the ids defined in activity_follow_up_detail.
        setContentView(R.layout.activity_follow_up_detail);
        super.onCreate(savedInstanceState);
        // Called last because the response callback writes to view fields and to the adapter, and
        // these are assigned only in initWidgets, so they must exist before a response can arrive.
        requestDetail();
    }

    @Override
    public void initWidgets() {
        titlebar = getViewById(R.id.titlebar);
        titlebar.setTitleCenter(true, "随访详情");
        titlebar.setTitleLeft(true, "");

        ll_status = getViewById(R.id.ll_status);
        iv_status = getViewById(R.id.iv_status);
        tv_status = getViewById(R.id.tv_status);
        tv_name = getViewById(R.id.tv_name);
        tv_time_show = getViewById(R.id.tv_time_show);
        tv_time = getViewById(R.id.tv_time);
        ll_doctor_advice = getViewById(R.id.ll_doctor_advice);
        tv_doctor_advice = getViewById(R.id.tv_doctor_advice);
        tv_doctor_advice_show = getViewById(R.id.tv_doctor_advice_show);
        ll_qa = getViewById(R.id.ll_qa);
        rv_qa_list = getViewById(R.id.rv_qa_list);
        ll_cancel = getViewById(R.id.ll_cancel);
        tv_result_for_cancel = getViewById(R.id.tv_result_for_cancel);
        // Tells the RecyclerView that changes to the adapter's content do not change its own size,
        // so it can skip re-measuring itself when items change.
        rv_qa_list.setHasFixedSize(true);
        // The adapter receives the same list object that listBeans holds, which is empty at this
        // point, so the list shows nothing until a response arrives.
        resultQaListAdapter = new ResultQaListAdapter(this, listBeans);
        rv_qa_list.setLayoutManager(new LinearLayoutManager(this));
        rv_qa_list.setAdapter(resultQaListAdapter);
    }

    @Override
    public void listeners() {

    }

    private void requestDetail() {
        // The map is left empty, so the record id in the path is the only request data added here.
        Map<String, String> params = new HashMap<String, String>();
        // The id is concatenated onto AppConfig.ad_visit_details before getHostUrl receives it;
        // for id 25 the path argument ends in "25".
        OkHttpUtil.get().url(AppConfig.getHostUrl(AppConfig.ad_visit_details + drVisitRecordId))
                                               .params(params)
                                               .build()
                                               .execute(new StringCallback() {
                                                   @Override
                                                   public void onError(Call call, Exception e, int id) {
                                                       // Network failures are only logged. No toast is
                                                       // shown and the views keep whatever the layout gave
                                                       // them.
                                                       e.printStackTrace();
                                                   }

                                                   @Override
                                                   public void onResponse(String response, int id) {
                                                       try {
                                                           // The raw response, and after it the extracted
                                                           // content, are logged under the http tag.
                                                           printi("http", "patient-visit------->" + response);
                                                           // ParseUtils unpacks the server's envelope. When it
                                                           // reports failure, its message is shown as a toast
                                                           // and nothing is bound.
                                                           ParseUtils utils = ParseUtils.parse(response);
                                                           if (!utils.isParserSuccess()) {
                                                               shortToast(utils.getMsg());
                                                               return;
                                                           }
                                                           String content = utils.getContent();
                                                           printi("http", "content----->" + content);

                                                           // The content string is mapped onto
                                                           // FollowUpDetailBean. Name and date are set for both
                                                           // types before the code branches on type.
                                                           FollowUpDetailBean detailBean = JsonUtils.fromJson(content, FollowUpDetailBean.class);
                                                           tv_name.setText(detailBean.getPatientName());
                                                           tv_time.setText(detailBean.getDate());
                                                           // Only type 1 takes the revisit branch. Every other
                                                           // type value, including 0, falls through to the
                                                           // assessment branch.
                                                           if (detailBean.getType() == 1) {//复查
                                                               tv_time_show.setText("复诊时间：");
                                                               ll_qa.setVisibility(View.GONE);
                                                               // Revisit statuses are 1 pending, 2 expired, 3
                                                               // reported and 4 cancelled. Each case sets the
                                                               // background, icon, label and an ARGB text color
                                                               // together. Any other value leaves the status header
                                                               // as the layout draws it.
                                                               switch (detailBean.getVisitStatus()) {
                                                                   case 1://待复诊
                                                                       ll_status.setBackground(getResources().getDrawable(R.drawable.bg_status_to_be_executed_round_10));
                                                                       iv_status.setImageResource(R.mipmap.iv_to_be_executed);
                                                                       tv_status.setText("待复诊");
                                                                       tv_status.setTextColor(0xFFFF7100);
                                                                       break;
                                                                   case 2://已过期
                                                                       ll_status.setBackground(getResources().getDrawable(R.drawable.bg_status_expired_round_10));
                                                                       iv_status.setImageResource(R.mipmap.iv_expired);
                                                                       tv_status.setText("已过期");
                                                                       tv_status.setTextColor(0xFFFF733F);
                                                                       break;
                                                                   case 3://已报到
                                                                       ll_status.setBackground(getResources().getDrawable(R.drawable.bg_status_reported_round_10));
                                                                       iv_status.setImageResource(R.mipmap.iv_reported);
                                                                       tv_status.setText("已报到");
                                                                       tv_status.setTextColor(0xFF2C8DFF);
                                                                       break;
                                                                   case 4://已取消
                                                                       ll_status.setBackground(getResources().getDrawable(R.drawable.bg_status_cancel_round_10));
                                                                       iv_status.setImageResource(R.mipmap.iv_cancel);
                                                                       tv_status.setText("已取消");
                                                                       tv_status.setTextColor(0xFF424242);
                                                                       break;
                                                               }
                                                               // For a cancelled revisit, the suggestion is shown
                                                               // as the cancel reason and the advice block is
                                                               // hidden. Otherwise the same suggestion field
                                                               // appears under the advice block as the revisit
                                                               // record. A blank suggestion hides whichever block
                                                               // would have held it.
                                                               if (detailBean.getVisitStatus() == 4) {//已取消
                                                                   ll_doctor_advice.setVisibility(View.GONE);
                                                                   if (StringUtils.isBlank(detailBean.getSuggestion())) {
                                                                       ll_cancel.setVisibility(View.GONE);
                                                                   } else {
                                                                       ll_cancel.setVisibility(View.VISIBLE);
                                                                       tv_result_for_cancel.setText(detailBean.getSuggestion());
                                                                   }
                                                               } else {
                                                                   ll_cancel.setVisibility(View.GONE);
                                                                   if (StringUtils.isBlank(detailBean.getSuggestion())) {
                                                                       ll_doctor_advice.setVisibility(View.GONE);
                                                                   } else {
                                                                       ll_doctor_advice.setVisibility(View.VISIBLE);
                                                                       // The heading text is overwritten only here; the
                                                                       // assessment branch keeps the layout's heading.
                                                                       tv_doctor_advice_show.setText("复诊记录");
                                                                       tv_doctor_advice.setText(detailBean.getSuggestion());
                                                                   }
                                                               }

                                                           } else {//评估
                                                               tv_time_show.setText("执行时间：");
                                                               ll_qa.setVisibility(View.VISIBLE);
                                                               // The field is replaced by the parsed list, so from
                                                               // here on it can be null.
                                                               listBeans = detailBean.getQas();
                                                               // The adapter is refreshed only for a non-empty
                                                               // list. On null or empty it keeps the list it
                                                               // already holds, which for the first response is the
                                                               // empty initial list.
                                                               if (listBeans != null && listBeans.size() > 0) {
                                                                   resultQaListAdapter.setmList(listBeans);
                                                               }
                                                               // Assessment statuses differ from revisit ones: 1
                                                               // pending, 2 executed, 3 cancelled. So cancelled is
                                                               // 3 here but 4 in the revisit branch, and values
                                                               // outside 1 to 3 leave the header unchanged.
                                                               switch (detailBean.getVisitStatus()) {
                                                                   case 1://待执行
                                                                       ll_status.setBackground(getResources().getDrawable(R.drawable.bg_status_to_be_executed_round_10));
                                                                       iv_status.setImageResource(R.mipmap.iv_to_be_executed);
                                                                       tv_status.setText("待执行");
                                                                       tv_status.setTextColor(0xFFFF7100);
                                                                       break;
                                                                   case 2://已执行
                                                                       ll_status.setBackground(getResources().getDrawable(R.drawable.bg_status_executed_round_10));
                                                                       iv_status.setImageResource(R.mipmap.iv_executed);
                                                                       tv_status.setText("已执行");
                                                                       tv_status.setTextColor(0xFF00C753);
                                                                       break;
                                                                   case 3://已取消
                                                                       ll_status.setBackground(getResources().getDrawable(R.drawable.bg_status_cancel_round_10));
                                                                       iv_status.setImageResource(R.mipmap.iv_cancel);
                                                                       tv_status.setText("已取消");
                                                                       tv_status.setTextColor(0xFF424242);
                                                                       break;
                                                               }
                                                               // Here the advice block shows medicalAdvice rather
                                                               // than the suggestion, and it is hidden when that
                                                               // text is blank.
                                                               if (StringUtils.isBlank(detailBean.getMedicalAdvice())) {
                                                                   ll_doctor_advice.setVisibility(View.GONE);
                                                               } else {
                                                                   ll_doctor_advice.setVisibility(View.VISIBLE);
                                                                   tv_doctor_advice.setText(detailBean.getMedicalAdvice());
                                                               }
                                                               // Unlike the revisit branch, the cancel block
                                                               // depends only on whether the suggestion is blank,
                                                               // not on the status. A pending or executed
                                                               // assessment that has a suggestion also shows it in
                                                               // this block.
                                                               if (StringUtils.isBlank(detailBean.getSuggestion())) {
                                                                   ll_cancel.setVisibility(View.GONE);
                                                               } else {
                                                                   ll_cancel.setVisibility(View.VISIBLE);
                                                                   tv_result_for_cancel.setText(detailBean.getSuggestion());
                                                               }

                                                           }
                                                       } catch (Exception e) {
                                                           // Any exception thrown while parsing or binding
                                                           // lands here and is only printed. Views set before
                                                           // the failing step keep their new values, and the
                                                           // rest keep their previous ones.
                                                           e.printStackTrace();
                                                       }
                                                   }
                                               });
    }
}
