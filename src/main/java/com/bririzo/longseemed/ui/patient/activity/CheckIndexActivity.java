/*
 * Edits the physical-exam fields of a case record: the case bean from the intent feeds six inputs,
 * and on save it is filled with the edited texts and returned under the same key.
 */
package com.bririzo.longseemed.ui.patient.activity;

import android.content.Intent;

import com.bririzo.longseemed.ui.medicine.model.record.DrCaseVOBean;

/**
 * 体格检查：体温、体重、心率、血压和其他检查
 */
public class CheckIndexActivity extends RecordFieldsActivity {

    /**
     * Falls back to an empty bean when the intent has none, so the inputs start blank and result()
     * still has a bean to fill.
     */
    private DrCaseVOBean bean() {
        DrCaseVOBean bean = (DrCaseVOBean) getIntent().getSerializableExtra(EditMedicalRecordActivity.DR_CASE_VO_BEAN);
        return bean == null ? new DrCaseVOBean() : bean;
    }

    @Override
    protected String title() {
        return "检查指标";
    }

    @Override
    protected String[] labels() {
        return new String[]{"体温（度）", "体重（kg）", "心率（bpm）", "收缩压（mmhg）", "舒张压（mmhg）", "其他检查"};
    }

    @Override
    protected String[] values() {
        DrCaseVOBean b = bean();
        return new String[]{b.getTemperature(), b.getWeight(), b.getHeartRete(), b.getSystolic(), b.getDiastole(), b.getMoreExamin()};
    }

    @Override
    protected Intent result(String[] texts) {
        DrCaseVOBean b = bean();
        // Indexes follow the order of labels(): 0 is temperature and 5 is other findings, so both
        // arrays must be reordered together.
        b.setTemperature(texts[0]);
        b.setWeight(texts[1]);
        b.setHeartRete(texts[2]);
        b.setSystolic(texts[3]);
        b.setDiastole(texts[4]);
        b.setMoreExamin(texts[5]);
        return new Intent().putExtra(EditMedicalRecordActivity.DR_CASE_VO_BEAN, b);
    }
}
