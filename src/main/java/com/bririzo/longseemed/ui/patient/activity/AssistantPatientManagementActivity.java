/*
 * Opens a managed doctor's patient list. The static launcher packs the assistant flag and the
 * DoctorBean into the Intent. initWidgets reads them back, puts the doctor's name in the title and
 * places an AssistantPatientFragment in the frame.
 */
package com.bririzo.longseemed.ui.patient.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.ui.assistant.bean.DoctorBean;
import com.bririzo.longseemed.ui.patient.AssistantPatientFragment;
import com.bririzo.longseemed.view.TitleCommonLayout;

/**
 * 协管患者：助理打开所协管医生的患者列表（AssistantPatientFragment）
 */
public class AssistantPatientManagementActivity extends BaseActivity {

    /**
     * @param assistant 是否以助理身份查看
     * @param doctorBean 被协管的医生
     */
    public static void showPatientManagementActivity(Context context, boolean assistant, DoctorBean doctorBean) {
        // Start the screen through this launcher, because initWidgets needs the "doctorBean" extra
        // and calls getDoctorName on it.
        Intent intent = new Intent(context, AssistantPatientManagementActivity.class);
        intent.putExtra("assistant", assistant);
        intent.putExtra("doctorBean", doctorBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_assistant_patient_management);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidgets() {
        DoctorBean doctorBean = (DoctorBean) getIntent().getSerializableExtra("doctorBean");
        TitleCommonLayout titlebar = getViewById(R.id.titlebar);
        titlebar.setTitleLeft(true, "");
        titlebar.setTitleCenter(true, doctorBean.getDoctorName() + "的患者");
        // A missing "assistant" extra defaults to true here, while PatientFragment treats missing
        // arguments as false.
        replaceFragment(R.id.fl_assistant_patients,
                AssistantPatientFragment.getInstance(getIntent().getBooleanExtra("assistant", true), doctorBean));
    }

    @Override
    public void listeners() {
    }
}
