/*
 * Read-only holder of a record's patient id, recommandId and source. source is a String, so
 * compare it with equals against "2", not as a number.
 */
package com.bririzo.longseemed.ui.patient.model;

import java.io.Serializable;

/**
 * 图片墙所属的病历：来源为 "2"（处方病历）且有方案 id 时，点图片打开方案详情
 */
public class MedicalRecordsInfo implements Serializable {

    private String patientId;
    private String recommandId;
    private String source;

    public String getPatientId() {
        return patientId;
    }

    public String getRecommandId() {
        return recommandId;
    }

    public String getSource() {
        return source;
    }
}
