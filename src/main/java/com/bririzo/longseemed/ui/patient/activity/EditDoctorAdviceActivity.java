/*
 * Edits the doctor's order of a case record in one input, reading the case bean from
 * DR_CASE_VO_BEAN and returning it under the same key.
 */
package com.bririzo.longseemed.ui.patient.activity;

import android.content.Intent;

import com.bririzo.longseemed.ui.medicine.model.record.DrCaseVOBean;

/**
 * 医嘱
 */
public class EditDoctorAdviceActivity extends RecordFieldsActivity {

    /**
     * An absent bean is replaced by an empty one, so the input starts blank and the result still
     * carries a bean.
     */
    private DrCaseVOBean bean() {
        DrCaseVOBean bean = (DrCaseVOBean) getIntent().getSerializableExtra(EditMedicalRecordActivity.DR_CASE_VO_BEAN);
        return bean == null ? new DrCaseVOBean() : bean;
    }

    @Override
    protected String title() {
        return "医嘱";
    }

    @Override
    protected String[] labels() {
        return new String[]{"医嘱"};
    }

    @Override
    protected String[] values() {
        return new String[]{bean().getDoctorOrder()};
    }

    @Override
    protected Intent result(String[] texts) {
        DrCaseVOBean b = bean();
        b.setDoctorOrder(texts[0]);
        return new Intent().putExtra(EditMedicalRecordActivity.DR_CASE_VO_BEAN, b);
    }
}
