/*
 * Wraps a single extBizId string and is Serializable, so it can be nested inside DrCaseVOBean.
 */
package com.bririzo.longseemed.ui.medicine.model.record;

import java.io.Serializable;

/**
 * 病历所附医生量表
 */
public class DoctorScaleVO implements Serializable {

    private String extBizId;

    public void setExtBizId(String extBizId) {
        this.extBizId = extBizId;
    }
}
