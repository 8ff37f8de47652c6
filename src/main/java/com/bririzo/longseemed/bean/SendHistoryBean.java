/*
 * Read-only record of one questionnaire send, filled by reflection-based parsing. It is
 * Serializable, so BaseActivity.putExtras stores it through its Serializable branch and the next
 * page can read it back.
 */
package com.bririzo.longseemed.bean;

import java.io.Serializable;

/**
 * 问卷的一条发送记录（第几次、发给谁、医嘱、发送医生），可据此再次发送
 */
public class SendHistoryBean implements Serializable {

    private String qaId;
    private String qaName;
    private String date;
    private String medicalAdvice;
    /**
     * An int, so a missing value parses as 0 rather than null.
     */
    private int count;
    private String patientId;
    private String patientName;
    private String doctorName;
    private String doctorDept;

    public String getQaId() {
        return qaId;
    }

    public String getQaName() {
        return qaName;
    }

    public String getDate() {
        return date;
    }

    public String getMedicalAdvice() {
        return medicalAdvice;
    }

    public int getCount() {
        return count;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDoctorDept() {
        return doctorDept;
    }
}
