/*
 * Shows one patient's answers to a record template, read-only. onCreate takes a question id and a
 * patient id from the launching intent and then calls getQAResultList, which GETs the answer set
 * for that pair from the record server. The response callback sets the form name, appends the
 * returned answers to mListBeans and hands that list to the adapter. onAfter then shows either the
 * empty-state panel or the list, depending only on whether mListBeans holds any answers.
 */
package com.bririzo.longseemed.ui.patient.activity;

import android.os.Bundle;
import android.view.View;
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
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.patient.adapter.RecordTemplateResultAdapter;
import com.bririzo.longseemed.ui.patient.model.RecordTemplateResultBean;
import com.bririzo.longseemed.view.TitleCommonLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 搜集问卷答案列表
 */
public class RecordTemplateResultActivity extends BaseActivity {

    private List<RecordTemplateResultBean.QaListBean> mListBeans = new ArrayList<>();
    private RecordTemplateResultAdapter                recordTemplateResultAdapter;
    private RecyclerView                               rv_question_result_list;
    private TitleCommonLayout titleCommonLayout;
    private TextView                                   tv_form_name;
    private LinearLayout                               rl_nodata;
    private String                                     questionId        = "";
    private String                                     mPatient          = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both extras replace the empty-string defaults with whatever the intent holds, which is
        // null when an extra is absent.
        this.questionId = getIntent().getStringExtra("QUESTION_ID");
        this.mPatient = getIntent().getStringExtra("patientId");
        super.setContentView(R.layout.activity_question_result_list);
        super.onCreate(savedInstanceState);
        // The request runs last because its callbacks write to tv_form_name, the adapter,
        // rl_nodata and the list, so all of these must already be assigned when a response
        // arrives.
        this.getQAResultList();
    }

    @Override
    public void initWidgets() {
        rl_nodata = getViewById(R.id.rl_nodata);
        getViewById(R.id.iv_no_data_icon).setBackgroundResource(R.mipmap.no_data_icon_3);
        ((TextView) getViewById(R.id.id_zero_data_tv)).setText("暂时没有病历");

        titleCommonLayout = getViewById(R.id.titlebar);
        titleCommonLayout.setTitleCenter(true, "病历详情");
        titleCommonLayout.setTitleLeft(true, "");
        rv_question_result_list = getViewById(R.id.rv_question_result_list);

        tv_form_name = getViewById(R.id.tv_form_name);

        rv_question_result_list.setHasFixedSize(true);
        // The adapter starts with no data; the answer list reaches it later through setmList.
        recordTemplateResultAdapter = new RecordTemplateResultAdapter(this, null);
        rv_question_result_list.setHasFixedSize(true);

        rv_question_result_list.setLayoutManager(new LinearLayoutManager(this));
        rv_question_result_list.setAdapter(recordTemplateResultAdapter);
    }

    @Override
    public void listeners() {

    }


    private void getQAResultList() {

        Map<String, String> param = new HashMap<>();
        param.put("patientId", mPatient);
        // Concatenating with an empty string turns a missing question id into the four-letter text
        // "null" rather than a null value.
        param.put("id", questionId + "");
        OkHttpUtil.get().url(AppConfig.getRecordUrl(AppConfig.emr_record_result)).params(param).build()
             .execute(new StringCallback() {

                 @Override
                 public void onError(Call call, Exception e, int id) {
                     e.printStackTrace();
                 }

                 @Override
                 public void onResponse(String response, int id) {
                     try {
                         printi("http", "getQAResultList------>" + response);
                         ParseUtils parseUtils = ParseUtils.parse(response);
                         // A rejected response shows the server message as a toast and leaves
                         // mListBeans empty, so the empty view is shown.
                         if (!parseUtils.isParserSuccess()) {
                             RecordTemplateResultActivity.this.shortToast(parseUtils.getMsg());
                             return;
                         }
                         RecordTemplateResultBean recordTemplateResultBean = JsonUtils.fromJson(parseUtils.getContent(), RecordTemplateResultBean.class);
                         // A body that does not map to the bean leaves the list untouched.
                         if (recordTemplateResultBean == null) {
                             return;
                         }
                         tv_form_name.setText(recordTemplateResultBean.getFormName());
                         // Answers are appended, not replaced; the list starts empty because this
                         // request runs once per onCreate. A null qaList throws inside addAll and
                         // ends in the catch below, again leaving the list empty.
                         mListBeans.addAll(recordTemplateResultBean.getQaList());
                         recordTemplateResultAdapter.setmList(mListBeans);

                     } catch (Exception e) {
                         e.printStackTrace();
                     }
                 }

                 @Override
                 public void onAfter(int id) {
                     super.onAfter(id);
                     // Visibility depends on the list size alone: an empty qaList or a rejected
                     // response gives size 0 and shows rl_nodata, while three answers give size 3
                     // and show the list.
                     if (RecordTemplateResultActivity.this.mListBeans.size() == 0) {
                         rl_nodata.setVisibility(View.VISIBLE);
                         rv_question_result_list.setVisibility(View.GONE);
                     } else {
                         rl_nodata.setVisibility(View.GONE);
                         rv_question_result_list.setVisibility(View.VISIBLE);
                     }
                 }
             });
    }
}
