/*
 * Shows one questionnaire's details as swipeable tabs: content, statistics and, when a project id
 * is supplied, a send-record tab. initWidgets finds the pager and tab strip and then starts
 * getQADetails, which picks one of two endpoints depending on projectId. On a usable response it
 * deserialises a QADetailsBean and builds the pages, handing each fragment its arguments in a
 * Bundle from the setBundle helpers. The tabs exist only after a successful response. Empty or
 * unparsable content shows a toast and leaves the pager without an adapter.
 */
package com.bririzo.longseemed.ui.scientific.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.base.util.JsonUtils;
import com.base.util.ParseUtils;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.scientific.fragment.QuestionnaireContentFragment;
import com.bririzo.longseemed.ui.scientific.fragment.QuestionnaireStatisticsFragment;
import com.bririzo.longseemed.ui.scientific.model.QADetailsBean;
import com.bririzo.longseemed.view.TitleCommonLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import function.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * @Description: 问卷详情
 */

public class QuestionnaireDetailsActivity extends BaseActivity {

    /**
     * Overwritten in onCreate. getIntExtra falls back to 0, not -1, when the QA_ID extra is
     * missing.
     */
    private int qaId = -1;//问卷Id
    private String projectId = "";//项目Id
    private int intentType = 1;
    private TitleCommonLayout titlebar;
    private ViewPager vp;
    private SmartTabLayout tab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_questionnaire_details);
        qaId = getIntent().getIntExtra("QA_ID", 0);
        intentType = getIntent().getIntExtra("type", 1);
        projectId = getIntent().getStringExtra("projectId");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidgets() {
        titlebar = (TitleCommonLayout) this.getViewById(R.id.titlebar);
        titlebar.setTitleCenter(true, "问卷详情");
        titlebar.setTitleLeft(true, "");
        vp = (ViewPager) getViewById(R.id.vp);
        tab = (SmartTabLayout) getViewById(R.id.tab);
        // Started only after vp and tab are found, because the response handlers set the adapter
        // on vp and bind tab to it.
        getQADetails();
    }

    @Override
    public void listeners() {

    }

    // 有项目Id时多一页发送记录
    private void getQADetails() {
        Map<String, String> map = new HashMap<>();
        // The doctor id from SPUtils goes into both requests.
        map.put("doctorId", SPUtils.getUserId());
        // A non-empty projectId selects the visit-count endpoint, which takes the questionnaire id
        // under "qaId". Otherwise the details endpoint takes it under "id".
        if (StringUtil.isNotEmpty(projectId)) {
            map.put("projectId", projectId + "");
            map.put("qaId", qaId + "");
            OkHttpUtil.get().url(AppConfig.getHostUrl(AppConfig.DOCTOR_VISIT_COUNT))
                    .params(map)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            printi("http", "QA-DETAILS------>" + response);
                            ParseUtils parseUtils = ParseUtils.parse(response);
                            if (parseUtils.isParserSuccess()) {
                                String content = parseUtils.getContent();

                                // "[]", "{}" or blank content means there is nothing to show, so
                                // no pages are built and the pager stays empty.
                                if ("[]".equals(content) || StringUtils.isBlank(content) || "{}".equals(content)) {
                                    shortToast("暂无问卷详情~");
                                    return;
                                }
                                QADetailsBean beans = JsonUtils.fromJson(content, QADetailsBean.class);


                                if (beans == null) {
                                    shortToast("暂无问卷详情~");
                                    return;
                                }

                                FragmentManager supportFragmentManager = getSupportFragmentManager();
                                // Three pages are built in this order. Content gets the
                                // questionnaire id as a string, statistics gets the whole parsed
                                // bean, and send record gets the id as an int. For qaId 12 that is
                                // "12", the bean, and 12.
                                FragmentPagerItems pages = FragmentPagerItems
                                        .with(QuestionnaireDetailsActivity.this)
                                        .add("内容", QuestionnaireContentFragment.class, setBundle1(qaId + ""))
                                        .add("统计", QuestionnaireStatisticsFragment.class, setBundle2(beans))
                                        .add("发送记录", SendRecordFragment.class, setBundle3(qaId))
                                        .create();
                                // tab.setViewPager comes after vp.setAdapter so that the strip can
                                // take its titles from the adapter's pages.
                                FragmentPagerItemAdapter fragmentPagerItemAdapter = new FragmentPagerItemAdapter(supportFragmentManager, pages);
                                vp.setAdapter(fragmentPagerItemAdapter);
                                tab.setViewPager(vp);
                            } else {
                                shortToast(parseUtils.getMsg());
                            }
                        }
                    });
        } else {

            // Without a project, the same questionnaire id is sent under "id" to the details
            // endpoint.
            map.put("id", qaId + "");
            OkHttpUtil.get().url(AppConfig.getHostUrl(AppConfig.ad_qa_details))
                    .params(map)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            printi("http", "QA-DETAILS------>" + response);
                            ParseUtils parseUtils = ParseUtils.parse(response);
                            if (parseUtils.isParserSuccess()) {
                                String content = parseUtils.getContent();

                                if ("[]".equals(content) || StringUtils.isBlank(content) || "{}".equals(content)) {
                                    shortToast("暂无问卷详情~");
                                    return;
                                }
                                QADetailsBean beans = JsonUtils.fromJson(content, QADetailsBean.class);


                                if (beans == null) {
                                    shortToast("暂无问卷详情~");
                                    return;
                                }

                                FragmentManager supportFragmentManager = getSupportFragmentManager();
                                // This is the same page list as the project branch minus send
                                // record, so this view has two tabs.
                                FragmentPagerItems pages = FragmentPagerItems
                                        .with(QuestionnaireDetailsActivity.this)
                                        .add("内容", QuestionnaireContentFragment.class, setBundle1(qaId + ""))
                                        .add("统计", QuestionnaireStatisticsFragment.class, setBundle2(beans))
                                        .create();
                                FragmentPagerItemAdapter fragmentPagerItemAdapter = new FragmentPagerItemAdapter(supportFragmentManager, pages);
                                vp.setAdapter(fragmentPagerItemAdapter);
                                tab.setViewPager(vp);
                            } else {
                                shortToast(parseUtils.getMsg());
                            }
                        }
                    });
        }
    }


    /**
     * The key "qaId" holds the id in string form, for example "12" for qaId 12.
     */
    private Bundle setBundle1(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("qaId", id);
        return bundle;
    }

    /**
     * putSerializable stores the bean itself, so QADetailsBean has to be Serializable for this
     * call to compile.
     */
    private Bundle setBundle2(QADetailsBean details) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("QA_DETAILS", details);
        return bundle;
    }

    /**
     * Unlike setBundle1, this stores the id as an int, under the key "id".
     */
    private Bundle setBundle3(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        return bundle;
    }
}
