/*
 * One follow-up plan for a patient: id, date, status code, questionnaire name and a type string.
 * Only the status can be changed after creation.
 */
package com.bririzo.longseemed.ui.patient.model;

import java.io.Serializable;

/**
 * 患者的一条随访计划（visit_patient_list）
 */
public class PatientVisitListBean implements Serializable {

    private int visitId;
    private String visitDate;
    /** 复诊：1 待复诊 2 已过期 3 已报到 4 已取消；问卷：1 待执行 2 已执行 3 已取消 */
    private int visitStatus;
    private String qaName;
    /** "1" 复诊，"2" 问卷随访 */
    private String type;

    public int getVisitId() {
        return visitId;
    }

    public String getVisitDate() {
        return visitDate;
    }

    public int getVisitStatus() {
        return visitStatus;
    }

    /**
     * The only setter, so status is the one value that can change on an existing row; read it
     * together with getType, since the codes differ by type.
     */
    public void setVisitStatus(int visitStatus) {
        this.visitStatus = visitStatus;
    }

    public String getQaName() {
        return qaName;
    }

    public String getType() {
        return type;
    }
}
