/*
 * Shows one patient's results for one questionnaire as a vertical list. The questionnaire id and
 * patient id come from the launching intent and go into a single GET request. The parsed qaList is
 * copied into mListBeans, which the adapter then displays. onAfter reads the same list and uses
 * its size to choose between the list and the empty-data layout.
 */
package com.bririzo.longseemed.ui.scientific.activity;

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
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.scientific.adapter.QuestionResultAdapter;
import com.bririzo.longseemed.ui.scientific.model.QuestionResultBean;
import com.bririzo.longseemed.view.TitleCommonLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * @Description: 问卷结果
 */

public class QuestionResultActivty extends BaseActivity {

    private LinearLayout rl_nodata;
    private TitleCommonLayout titleCommonLayout;
    private List<QuestionResultBean.QaListBean> mListBeans = new ArrayList<>();
    private RecyclerView rv_question_result_list;
    private QuestionResultAdapter questionResultAdapter;
    private String questionId = "";
    private String mPatient = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both extras are read before the request is built in getQAResultList. A missing extra
        // leaves null in place of the empty-string default.
        questionId = getIntent().getStringExtra("QUESTION_ID");
        mPatient = getIntent().getStringExtra("patientId");
        setContentView(R.layout.activity_question_result_list);
        super.onCreate(savedInstanceState);
        // The callbacks below use rl_nodata, the adapter and the RecyclerView from initWidgets, so
        // those must already be set when the callbacks run.
        getQAResultList();
    }

    @Override
    public void initWidgets() {
        rl_nodata = (LinearLayout) getViewById(R.id.rl_nodata);
        getViewById(R.id.iv_no_data_icon).setBackgroundResource(R.mipmap.no_data_icon_3);
        ((TextView) getViewById(R.id.id_zero_data_tv)).setText("暂时没有问卷结果");
        titleCommonLayout = (TitleCommonLayout) this.getViewById(R.id.titlebar);
        titleCommonLayout.setTitleCenter(true, "问卷结果");
        titleCommonLayout.setTitleLeft(true, "");
        rv_question_result_list = (RecyclerView) this.getViewById(R.id.rv_question_result_list);
        rv_question_result_list.setHasFixedSize(true);
        // The adapter starts with no list. getQAResultList later passes it mListBeans through
        // setmList.
        questionResultAdapter = new QuestionResultAdapter(QuestionResultActivty.this, null);

        rv_question_result_list.setHasFixedSize(true);
        rv_question_result_list.setLayoutManager(new LinearLayoutManager(QuestionResultActivty.this));
        rv_question_result_list.setAdapter(questionResultAdapter);
    }

    @Override
    public void listeners() {

    }

    private void getQAResultList() {
        // Cleared first so that a repeated load replaces the items instead of appending
        // duplicates.
        mListBeans.clear();
        Map<String, String> map = new HashMap<>();
        map.put("patientId", mPatient);
        map.put("qaId", questionId + "");
        OkHttpUtil.get().url(AppConfig.getHostUrl(AppConfig.ad_qa_result))
                .params(map)
                .build()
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
                            if (parseUtils.isParserSuccess()) {
                                String content = parseUtils.getContent();
                                // An empty array, an empty object or blank content counts as no
                                // results. Returning here leaves mListBeans empty, so onAfter
                                // shows the no-data layout.
                                if ("[]".equals(content) || StringUtils.isBlank(content) || "{}".equals(content)) {
                                    return;
                                }
                                QuestionResultBean questionResultBean = JsonUtils.fromJson(content, QuestionResultBean.class);
                                if (questionResultBean == null) {
                                    return;
                                }
                                // If the bean has no qaList, addAll throws and the catch below
                                // absorbs it, leaving the list empty.
                                mListBeans.addAll(questionResultBean.getQaList());
                                questionResultAdapter.setmList(mListBeans);
                            } else {
                                shortToast(parseUtils.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // An empty list, for example after content "{}" or a failed parse, shows
                        // the no-data layout and hides the RecyclerView. One or more results do
                        // the reverse.
                        if (mListBeans.size() == 0) {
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
