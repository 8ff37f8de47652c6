/*
 * Hosts a ConsultationFragment under a title bar titled "患者咨询"; all list content and behaviour
 * live in the fragment.
 */
package com.bririzo.longseemed.ui.im.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.ui.im.fragment.ConsultationFragment;
import com.bririzo.longseemed.view.TitleCommonLayout;

public class PatientConsultationActivity extends BaseActivity {
    private TitleCommonLayout titlebar;
    private ConsultationFragment consultationFragment;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate so that the title bar and the rl_model_content
        // container exist when initWidgets looks them up.
        setContentView(R.layout.activity_patient_consultation);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initWidgets() {
        titlebar = (TitleCommonLayout) getViewById(R.id.titlebar_model);
        titlebar.setTitleCenter(true, "患者咨询");
        titlebar.setTitleLeft(true, "");
        consultationFragment = new ConsultationFragment();
        // A new fragment is created and added on every initWidgets call.
        addFragment(R.id.rl_model_content, consultationFragment);
    }

    @Override
    public void listeners() {

    }
}
