/*
 * One patient report for the report list: patient name, report name, time and PDF url, all
 * read-only and Serializable. ReportAdapter opens the url only when it is not blank.
 */
package com.bririzo.longseemed.ui.home.model;

import java.io.Serializable;

/**
 * 患者的一份检测报告（report、report_list）
 */
public class ReportBean implements Serializable {

    private String patientName;
    private String reportName;
    private String reportTime;
    /** 报告 PDF 地址 */
    private String url;

    public String getPatientName() {
        return patientName;
    }

    public String getReportName() {
        return reportName;
    }

    public String getReportTime() {
        return reportTime;
    }

    public String getUrl() {
        return url;
    }
}
