/*
 * Lists questionnaires grouped into tabs, with one QuestionnaireFragment per group fetched from
 * the group endpoint. A right-hand drawer lists the same groups for quick jumps. The intent's
 * patientId and PAGE_FROM set the mode: without a patient the bottom button is hidden, and with
 * PAGE_FROM equal to "1" the button closes the screen once a choice exists. Otherwise the button
 * asks the current tab's fragment to send. The page listener, drawer clicks, search button and
 * onClick all read listBeans, vp and currentQuestionnaireId, which the group response fills, so
 * those actions depend on the groups having loaded.
 */
package com.bririzo.longseemed.ui.scientific.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.base.util.JsonToMap;
import com.base.util.JsonUtils;
import com.base.util.ParseUtils;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.tools.CollectionUtil;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.patient.utils.QaChooseUtil;
import com.bririzo.longseemed.ui.scientific.adapter.ScreenAdapter;
import com.bririzo.longseemed.ui.scientific.fragment.QuestionnaireFragment;
import com.bririzo.longseemed.ui.scientific.model.QAGroupBean;
import com.bririzo.longseemed.view.TitleCommonLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * @Description: 问卷列表
 */

public class QuestionnaireListActivity extends BaseActivity {

    private TitleCommonLayout titlebar;
    private FragmentPagerItemAdapter fragmentPagerItemAdapter;
    private ViewPager vp;
    private List<QAGroupBean> listBeans = new ArrayList<>();
    /**
     * Id of the group whose tab is showing. It stays -1 until the groups load, then starts at the
     * first group and follows page changes.
     */
    private int currentQuestionnaireId = -1;
    private TextView bt_send;
    private String mPatientId = "";
    private DrawerLayout drawer_layout;
    private ListView lv_right_list;
    private ScreenAdapter screenAdapter;
    private LinearLayout ll_search;
    private int currentPosition = 0;

    /**
     * The value of the PAGE_FROM extra that switches the screen into choose mode.
     */
    public static final String PAGE_FROM = "1";
    private String pageFrom = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPatientId = getIntent().getStringExtra("patientId");
        pageFrom = getIntent().getStringExtra("PAGE_FROM");
        setContentView(R.layout.activity_questionnaire_list);
        super.onCreate(savedInstanceState);
        // Reset after super.onCreate because the static flag keeps its value from any earlier
        // instance of this screen.
        isOnClick = false;
    }

    @Override
    public void initWidgets() {
        titlebar = (TitleCommonLayout) this.getViewById(R.id.titlebar);
        titlebar.setTitleCenter(true, "问卷列表");
        titlebar.setTitleLeft(true, "");
        titlebar.setTitleRight2(true, 0, "筛选");
        bt_send = (TextView) getViewById(R.id.bt_send);

        drawer_layout = (DrawerLayout) getViewById(R.id.drawer_layout);
        lv_right_list = (ListView) getViewById(R.id.lv_right_list);
        ll_search = (LinearLayout) getViewById(R.id.ll_search);

        // A null or blank patient id hides the bottom button.
        if (StringUtils.isBlank(mPatientId)) {
            bt_send.setVisibility(View.GONE);
        } else {
            bt_send.setVisibility(View.VISIBLE);
        }

        // Choose mode relabels the button and hides the search entry. Any other value, including
        // null, keeps send mode with search visible.
        if (PAGE_FROM.equals(pageFrom)) {
            bt_send.setText("选择");
            ll_search.setVisibility(View.GONE);
        } else {
            bt_send.setText("发送");
            ll_search.setVisibility(View.VISIBLE);
        }
        initTableView();
    }

    private void initTableView() {
        HashMap<String, String> map = new HashMap<>();
        OkHttpUtil.get().url(AppConfig.getHostUrl(AppConfig.ad_qa_group))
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
                            printi("http", "QA-GROUP------->" + response);
                            ParseUtils parseUtils = ParseUtils.parseArray(response);
                            if (parseUtils.isParserSuccess()) {
                                String content = parseUtils.getContent();
                                printi("http", "content----->" + content);
                                if ("[]".equals(content) || StringUtils.isBlank(content) || "{}".equals(content)) {
                                    shortToast("暂无问卷分组~");
                                    return;
                                }
                                // Content containing "[" is parsed as an array and replaces
                                // listBeans. Otherwise one object is parsed and appended to the
                                // existing list.
                                if (content.contains("[")) {
                                    listBeans = JsonToMap.toList(content, QAGroupBean.class);
                                } else {
                                    QAGroupBean groupBean = JsonUtils.fromJson(content, QAGroupBean.class);
                                    if (groupBean != null) {
                                        listBeans.add(groupBean);
                                    }
                                }

                                // Checks for null as well as empty, so the result of toList is
                                // covered either way. Both cases end with a toast and no tabs.
                                if (listBeans == null || listBeans.size() == 0) {
                                    shortToast("暂无问卷分组~");
                                    return;
                                }

                                FragmentPagerItems.Creator creator = FragmentPagerItems
                                        .with(QuestionnaireListActivity.this);
                                // One tab per group, titled with the group's name. Each fragment
                                // gets the group id, the patient id and the page mode. For
                                // example, groups {3,"A"} and {7,"B"} give tabs A and B carrying
                                // ids 3 and 7.
                                for (int i = 0; i < listBeans.size(); i++) {
                                    creator.add(listBeans.get(i).getName(), QuestionnaireFragment.class, setBundle(listBeans.get(i).getId(), mPatientId, pageFrom));
                                }

                                fragmentPagerItemAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), creator.create());
                                // vp is assigned only here, so it stays null until a group
                                // response succeeds. onClick checks for that case.
                                vp = (ViewPager) getViewById(R.id.vp);
                                vp.setAdapter(fragmentPagerItemAdapter);
                                SmartTabLayout tab = (SmartTabLayout) getViewById(R.id.tab);
                                tab.setViewPager(vp);
                                // Page 0 shows first, so the first group's id is the starting
                                // selection. In the example above that is 3.
                                currentQuestionnaireId = listBeans.get(0).getId();

                                vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                    }

                                    @Override
                                    public void onPageSelected(int position) {
                                        currentPosition = position;
                                        printi("http", "currentPosition----->" + currentPosition);
                                        // The bounds check skips a position past the end of
                                        // listBeans. Selecting page 1 in the example sets the id
                                        // to 7.
                                        if (listBeans.size() > position) {
                                            currentQuestionnaireId = listBeans.get(position).getId();
                                        }
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int state) {

                                    }
                                });


                                // The drawer lists the same groups in the same order as the tabs,
                                // so a drawer row's position matches a page index.
                                screenAdapter = new ScreenAdapter(QuestionnaireListActivity.this, listBeans);
                                lv_right_list.setAdapter(screenAdapter);

                            } else {
                                shortToast(parseUtils.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private Bundle setBundle(int id, String patientId, String from) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("PAGE_FROM", from);
        bundle.putString("patientId", patientId);
        return bundle;
    }


    @Override
    public void listeners() {
        bt_send.setOnClickListener(this);
        titlebar.getTv_titlebar_right2().setOnClickListener(v -> {
            // Opens the drawer from the end edge, but only when it is not already open.
            if (!drawer_layout.isDrawerOpen(Gravity.END)) {
                drawer_layout.openDrawer(Gravity.END);
            }
        });

        lv_right_list.setOnItemClickListener((parent, view, position, id) -> {
            // The loop matches only when position is below listBeans.size(), so a row beyond the
            // loaded groups does nothing. A match switches the page and closes the drawer.
            for (int i = 0; i < listBeans.size(); i++) {
                if (position == i) {
                    vp.setCurrentItem(i);
                    if (drawer_layout.isDrawerOpen(Gravity.END)) {
                        drawer_layout.closeDrawer(Gravity.END);
                    }
                    return;
                }
            }
        });

        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Passes the current group's id (-1 if the groups never loaded) and the patient id
                // to the search screen. finish() then closes this list.
                intent.putExtra("QUESTION_ID", currentQuestionnaireId);
                intent.putExtra("patientId", mPatientId);
                intent.setClass(QuestionnaireListActivity.this, QuestionnaireSearchActivity.class);
                myStartActivity(intent);
                finish();
            }
        });
    }

    /**
     * Set on the first send tap. Within this class it is cleared in onCreate and on the early
     * returns for an empty choice or unloaded groups; it stays set on the other early returns below.
     */
    public static boolean isOnClick = false;


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_send:
                // A second tap while the flag is still set is ignored.
                if (isOnClick) {
                    return;
                }
                isOnClick = true;
                if (PAGE_FROM.equals(pageFrom)) {
                    // Choose mode needs at least one questionnaire held by QaChooseUtil before it
                    // closes the screen.
                    if (CollectionUtil.isBlank(QaChooseUtil.getInstance())) {
                        shortToast("请选择至少一个问卷");
                        isOnClick = false;
                        return;
                    }
                    finish();
                } else {
                    // A null vp means the groups have not loaded, so there is no fragment to send
                    // from.
                    if (vp == null) {
                        isOnClick = false;
                        return;
                    }
                    // Rebuilds the tag that FragmentPagerAdapter gives its fragments from the
                    // pager id and an item id, using the current page index as the item id. On
                    // page 1 the lookup uses "android:switcher:" + R.id.vp + ":1".
                    QuestionnaireFragment currentFragment = (QuestionnaireFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":" + vp.getCurrentItem());
                    if (currentFragment == null) {
                        Log.d("http", "实时信息 获取当前Frament失败  " + vp.getCurrentItem());
                        return;
                    }
                    // sendQA is called only on a fragment whose view exists.
                    if (currentFragment.getView() == null) {
                        return;
                    }
                    currentFragment.sendQA();
                }
                break;
        }
    }
}
