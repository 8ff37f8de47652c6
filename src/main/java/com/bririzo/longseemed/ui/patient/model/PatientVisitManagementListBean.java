/*
 * One day of a month's follow-ups: the day as text and that day's plans, whose ListBean adds
 * nothing to PatientVisitListBean.
 */
package com.bririzo.longseemed.ui.patient.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一个月里某一天的随访（visit_month）：日（文字）与当天的随访计划
 */
public class PatientVisitManagementListBean implements Serializable {

    private String day;
    private List<ListBean> list;

    public String getDay() {
        return day;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends PatientVisitListBean {
    }
}
