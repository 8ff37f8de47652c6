/*
 * Carries one follow-up visit's detail: patient name, date, kind, status, advice text and a list
 * of questionnaires with their links. All fields are read through getters only.
 */
package com.bririzo.longseemed.ui.patient.model;

import java.io.Serializable;
import java.util.List;

/**
 * 随访详情（ad_visit_details）
 */
public class FollowUpDetailBean implements Serializable {

    private String patientName;
    private String date;
    /** 1 复诊，2 问卷 */
    private int type;
    private int visitStatus;
    private String medicalAdvice;
    private String suggestion;
    /**
     * Has no default, so it is null unless filled; each entry pairs a questionnaire name with a
     * url.
     */
    private List<QasBean> qas;

    public String getPatientName() {
        return patientName;
    }

    public String getDate() {
        return date;
    }

    public int getType() {
        return type;
    }

    public int getVisitStatus() {
        return visitStatus;
    }

    public String getMedicalAdvice() {
        return medicalAdvice;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public List<QasBean> getQas() {
        return qas;
    }

    public static class QasBean implements Serializable {
        private String qaName;
        private String url;

        public String getQaName() {
            return qaName;
        }

        public String getUrl() {
            return url;
        }
    }
}
