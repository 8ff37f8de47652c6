/*
 * Lets a doctor search questionnaires by name and, when the screen was opened for a patient, send
 * the one marked as chosen to that patient. onCreate reads the patient id from the intent,
 * initWidgets builds the views and adapter around it, and listeners routes taps on the search icon
 * and the send button to onClick. A search calls getQAList, which refills mListBeans from the
 * response and then switches between the list and the empty-state view. sendQA scans that same
 * mListBeans for the chosen entry, so a send only sees rows from the latest search.
 */
package com.bririzo.longseemed.ui.scientific.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.util.JsonToMap;
import com.base.util.ParseUtils;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.builder.GetBuilder;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.scientific.adapter.QuestionnaireListAdapter;
import com.bririzo.longseemed.ui.scientific.model.QuestionnaireInfoBean;
import com.bririzo.longseemed.view.ClearEditText;
import com.bririzo.longseemed.view.TitleCommonLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 问卷搜索
 */
public class QuestionnaireSearchActivity extends BaseActivity {
    private TitleCommonLayout titleCommonLayout;
    private LinearLayout rl_nodata;
    private ImageView iv_search;
    private ClearEditText et_search_key;
    private TextView bt_send;
    private RecyclerView rv_questionnaire_search_list;
    private QuestionnaireListAdapter questionnaireListAdapter;
    /**
     * Shared by the search callback, which refills it, and sendQA, which reads the isChoose flags
     * from it; it is also the list handed to the adapter.
     */
    private List<QuestionnaireInfoBean> mListBeans = new ArrayList<>();
    private int questionId = 0;
    /**
     * Replaced in onCreate by the patientId extra, which is null when the intent lacks it; it
     * decides whether bt_send is shown and is sent as patientId by sendQA.
     */
    private String mPatient = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before setContentView and super.onCreate, so mPatient holds the intent
        // value before the widgets are set up.
        questionId = this.getIntent().getIntExtra("QUESTION_ID", 0);
        mPatient = this.getIntent().getStringExtra("patientId");
        setContentView(R.layout.activity_questionnaire_search_list);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidgets() {
        rl_nodata     = (LinearLayout) getViewById(R.id.rl_nodata);
        bt_send = (TextView) getViewById(R.id.bt_send);
        // 只有指定了患者时才能发送问卷
        if (StringUtils.isBlank(mPatient)) {
            bt_send.setVisibility(View.GONE);
        } else {
            bt_send.setVisibility(View.VISIBLE);
        }

        // Sets up the empty-state view that onAfter shows when a search yields no rows.
        getViewById(R.id.iv_no_data_icon).setBackgroundResource(R.mipmap.no_data_icon_3);
        ((TextView) getViewById(R.id.id_zero_data_tv)).setText("暂时没有问卷");

        titleCommonLayout = (TitleCommonLayout) getViewById(R.id.titlebar);

        titleCommonLayout.setTitleCenter(true, "搜索结果");
        titleCommonLayout.setTitleLeft(true, "");
        iv_search = (ImageView) getViewById(R.id.iv_search);
        et_search_key = (ClearEditText) getViewById(R.id.et_search_key);
        rv_questionnaire_search_list = (RecyclerView) getViewById(R.id.rv_questionnaire_search_list);
        rv_questionnaire_search_list.setHasFixedSize(true);
        // The adapter starts with no list and only receives mListBeans after a search returns at
        // least one row.
        questionnaireListAdapter = new QuestionnaireListAdapter(this, null, mPatient, "0");
        rv_questionnaire_search_list.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置布局管理器
        rv_questionnaire_search_list.setLayoutManager(layoutManager);
        //设置为垂直布局，这也是默认的
        //设置Adapter
        rv_questionnaire_search_list.setAdapter(questionnaireListAdapter);
    }

    @Override
    public void listeners() {
        bt_send.setOnClickListener(this);
        iv_search.setOnClickListener(this);
    }

    /**
     * Clears earlier results before the request goes out, so a failed or empty request still ends
     * with no rows and the empty view. The query sends doctorId, the logged-in user, and name, the
     * trimmed search text, which may be empty.
     */
    private void getQAList(String str) {
        mListBeans.clear();
        Map<String, String> params = new HashMap<String, String>();
        params.put("doctorId", SPUtils.getUserId());
        params.put("name", str);


        GetBuilder mBuilder = OkHttpUtil.get()
                .url(AppConfig.getHostUrl(AppConfig.ad_qa))
                .params(params);

        mBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    printi("http", "QA-LIST------>" + response);

                    ParseUtils parse = ParseUtils.parseArray(response);

                    if (null != parse && parse.isParserSuccess()) {
                        String content = parse.getContent();
                        // A content of "[]", "{}" or blank counts as no questionnaires and only
                        // produces a toast.
                        if (!"[]".equals(content) && !StringUtils.isBlank(content) && !"{}".equals(content)) {

                            List<QuestionnaireInfoBean> list = JsonToMap.toList(content, QuestionnaireInfoBean.class);

                            if (null != list && list.size() != 0) {
                                mListBeans.addAll(list);
                                questionnaireListAdapter.setmList(mListBeans);
                            } else {
                                shortToast("暂无问卷~");
                            }

                        } else {
                            shortToast("暂无问卷~");
                        }
                    } else {
                        shortToast(parse.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                if (mListBeans.size() == 0) {
                    rl_nodata.setVisibility(View.VISIBLE);
                    rv_questionnaire_search_list.setVisibility(View.GONE);
                } else {
                    rl_nodata.setVisibility(View.GONE);
                    rv_questionnaire_search_list.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_search:
                // Whitespace is trimmed, so a query of "  abc " is sent as "abc".
                String s = et_search_key.getText().toString().trim();
                getQAList(s);
                break;
            case R.id.bt_send:
                sendQA();
                break;
        }
    }

    /**
     * Takes the id of the first bean whose isChoose is true. If beans 5 and 8 are both chosen,
     * qaId becomes "5" and bean 8 is ignored. Nothing in this class sets isChoose.
     */
    public void sendQA() {
        String qaId = "";

        for (QuestionnaireInfoBean bean : mListBeans) {
            if (bean.isChoose()) {
                qaId = "" + bean.getId();
                break;
            }
        }
        // An empty qaId means no row is chosen, which includes the case where no search has run
        // yet, and then no request is sent.
        if (StringUtils.isBlank(qaId)) {
            shortToast("请选择一个问卷");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("qaId", qaId);
        params.put("patientId", mPatient);

        GetBuilder mBuilder = OkHttpUtil.get()
                .url(AppConfig.getHostUrl(AppConfig.ad_qa_send))
                .params(params);

        mBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                shortToast("问卷发送失败，请检查网络后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    printi("http", "QA-sendQA------>" + response);

                    ParseUtils parse = ParseUtils.parse(response);

                    if (null != parse && parse.isParserSuccess()) {

                        // The screen closes only after the server confirms the send; otherwise it
                        // stays open and shows the server message.
                        myFinish();

                    } else {
                        shortToast(parse.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
