/*
 * Screen for creating a follow-up for the patient whose id arrives in the launching intent, shown
 * as two swipeable tabs: a revisit-plan page and a questionnaire page. The patient id is kept in a
 * public field, and when the screen is destroyed the questionnaire choices held statically by
 * QaChooseUtil are cleared.
 */
package com.bririzo.longseemed.ui.patient.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.ui.patient.fragment.AddFollowUpPlanFragment;
import com.bririzo.longseemed.ui.patient.fragment.AddFollowUpQaFragment;
import com.bririzo.longseemed.ui.patient.utils.QaChooseUtil;
import com.bririzo.longseemed.view.TitleCommonLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * @description: 新建随访
 */
public class CreateNewFollowUpActivity extends BaseActivity {
    private TitleCommonLayout titlebar;
    private ViewPager vp;
    public String mPatientId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getStringExtra returns null when the intent carries no patientId, so in that case the
        // empty-string default is replaced by null.
        mPatientId = getIntent().getStringExtra("patientId");
        setContentView(R.layout.activity_create_new_follow_up);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidgets() {
        titlebar = getViewById(R.id.titlebar);
        titlebar.setTitleCenter(true,"新建随访");
        titlebar.setTitleLeft(true,"");

        // The adapter creates each page from its fragment class in the order added, so the plan
        // page is index 0 and the questionnaire is index 1.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("复诊计划", AddFollowUpPlanFragment.class)
                .add("随访问卷", AddFollowUpQaFragment.class)
                .create());

        vp = getViewById(R.id.vp);
        vp.setAdapter(adapter);
        SmartTabLayout viewPagerTab = getViewById(R.id.tab);
        // Bound after the adapter is set, because the tab strip builds its tabs from the adapter's
        // page titles.
        viewPagerTab.setViewPager(vp);
    }

    @Override
    public void listeners() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the static choice list when this screen goes away, so its selections are not
        // carried into the next follow-up.
        QaChooseUtil.clearList();
    }
}
