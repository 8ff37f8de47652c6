/*
 * Edits the liver-function and HBV-DNA values of a case record: the ALT, AST and HBV-DNA strings
 * from the case bean fill three inputs and are written back into it on save.
 */
package com.bririzo.longseemed.ui.patient.activity;

import android.content.Intent;

import com.bririzo.longseemed.ui.medicine.model.record.DrCaseVOBean;

/**
 * 其他指标：肝功能与 HBV-DNA
 */
public class OtherIndicatorsActivity extends RecordFieldsActivity {

    /**
     * Substitutes an empty bean when the intent has none, so the three inputs start blank.
     */
    private DrCaseVOBean bean() {
        DrCaseVOBean bean = (DrCaseVOBean) getIntent().getSerializableExtra(EditMedicalRecordActivity.DR_CASE_VO_BEAN);
        return bean == null ? new DrCaseVOBean() : bean;
    }

    @Override
    protected String title() {
        return "其他指标";
    }

    @Override
    protected String[] labels() {
        return new String[]{"谷丙转氨酶 ALT（IU/ml）", "谷草转氨酶 AST（IU/ml）", "HBV-DNA（IU/ml）"};
    }

    @Override
    protected String[] values() {
        DrCaseVOBean b = bean();
        return new String[]{b.getAlt(), b.getAst(), b.getHbvDna()};
    }

    @Override
    protected Intent result(String[] texts) {
        DrCaseVOBean b = bean();
        b.setAlt(texts[0]);
        b.setAst(texts[1]);
        b.setHbvDna(texts[2]);
        return new Intent().putExtra(EditMedicalRecordActivity.DR_CASE_VO_BEAN, b);
    }
}
