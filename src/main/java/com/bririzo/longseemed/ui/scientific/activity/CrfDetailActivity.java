/*
 * Shows one tested patient's profile and four tabbed record views for that patient. The caller
 * passes a serialized result bean through actionStart. initWidgets reads the bean back, fills the
 * header views from it and copies its patient ID into a static field. The tabs come from the name
 * array and four fragment classes in matching order, which are wrapped in a pager adapter and
 * bound to the tab strip. getRecordId gives other code holding this activity the bean's record ID.
 */
package com.bririzo.longseemed.ui.scientific.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.ui.scientific.fragment.FilterFragment;
import com.bririzo.longseemed.ui.scientific.fragment.FollowUpFragment;
import com.bririzo.longseemed.ui.scientific.fragment.QuestionnaireVisitFragment;
import com.bririzo.longseemed.ui.scientific.fragment.TrackFragment;
import com.bririzo.longseemed.ui.scientific.model.TestedListBean;
import com.bririzo.longseemed.view.TitleCommonLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * CRF页面：分为筛选记录，随访记录，跟踪记录，问卷随访
 */
public class CrfDetailActivity extends BaseActivity {
    private ViewPager           viewPager;
    private SmartTabLayout      tab_layout;         // tabLayout
    /**
     * This field is static, so one value is shared by every instance of this activity. It starts
     * empty and is replaced each time initWidgets runs.
     */
    public static String        patientId = "";     // 用户ID
    private TitleCommonLayout   title_bar;          // 顶部topBar
    private TextView            tv_patient_name,    // 用户名称
                                tv_age,             // 用户年龄
                                tv_gender,          // 性别
                                tv_nickname,        // 昵称
                                tv_address,         // 地址
                                tv_real_name,       // 真实姓名
                                tv_time;            // 时间
    private ImageView           iv_patient_icon;    // 用户头像
    /**
     * The default instance holds only until initWidgets replaces it with the bean from the
     * launching intent.
     */
    private TestedListBean.ResultBean bean         = new TestedListBean.ResultBean();

    // 设置Item数据
    private String[] currentStringItemName = {"筛选记录", "随访记录", "跟踪记录", "问卷随访"};

    /**
     * The bean is stored under this class's fully qualified name, the same key initWidgets reads
     * it back with, so both sides must use the same key.
     */
    public static void actionStart(Context context, TestedListBean.ResultBean bean) {
        Intent intent = new Intent(context, CrfDetailActivity.class);
        intent.putExtra(CrfDetailActivity.class.getName(), bean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views already exist when the base
        // class's onCreate runs.
        setContentView(R.layout.activity_crf_detail);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidgets() {
        bean = (TestedListBean.ResultBean) getIntent().getSerializableExtra(CrfDetailActivity.class.getName());
        // Concatenating with an empty string turns the ID into text for the static field.
        patientId = bean.getPatientId() + "";
        title_bar = (TitleCommonLayout) getViewById(R.id.title_bar);
        title_bar.setTitleCenter(true, "CRF跟踪");
        tv_patient_name = (TextView) findViewById(R.id.tv_patient_name);
        tv_age = (TextView) findViewById(R.id.tv_age);
        tv_gender = (TextView) findViewById(R.id.tv_gender);
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_real_name = (TextView) findViewById(R.id.tv_real_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        iv_patient_icon = (ImageView) findViewById(R.id.iv_patient_icon);
        tv_real_name.setText("真实姓名:" + bean.getRealName());
        tv_patient_name.setText(bean.getName());
        tv_nickname.setText("昵称:" + bean.getNickName());
        tv_age.setText(bean.getAge() + "岁");
        // Only gender values 1 and 2 set any text. Any other value leaves the gender view with
        // whatever the layout gave it.
        if (1 == bean.getGender()) {
            tv_gender.setText("男");
        } else if (2 == bean.getGender()) {
            tv_gender.setText("女");
        }
        // A blank area shows the placeholder 暂无 instead of an empty label.
        tv_address.setText("地区：" + (StringUtils.isBlank(bean.getArea()) ? "暂无" : bean.getArea()));
        tv_time.setText("入选时间：" + bean.getAuditTime());

        // When the head URL is null or empty, loading is skipped and the layout's default image
        // stays.
        if (!TextUtils.isEmpty(bean.getHeadUrl())) {
            AppContext.displayImage(this, bean.getHeadUrl(), iv_patient_icon);
        }

        // 设置数据
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(this);
        // Tab titles and fragments are paired by index, so a new tab needs an entry at the same
        // position in both the name array and this list.
        creator.add(currentStringItemName[0], FilterFragment.class);
        creator.add(currentStringItemName[1], FollowUpFragment.class);
        creator.add(currentStringItemName[2], TrackFragment.class);
        creator.add(currentStringItemName[3], QuestionnaireVisitFragment.class);

        // 装进Adapter
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), creator.create());

        // 设置viewPager
        viewPager = (ViewPager) getViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);

        // 设置tabLayout
        tab_layout = (SmartTabLayout) getViewById(R.id.tab_layout);
        // The tab strip takes its titles and page count from the adapter already set on the pager,
        // so the adapter must be set first.
        tab_layout.setViewPager(viewPager);
    }

    /**
     * 获取记录ID
     */
    public String getRecordId() {
        // The value comes from the bean taken from the intent, so it is only meaningful after
        // initWidgets has run.
        return bean.getRecordId();
    }

    @Override
    public void listeners() {

    }
}
