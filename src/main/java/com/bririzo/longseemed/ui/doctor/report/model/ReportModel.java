/*
 * Carries one test report as received data: sample number, product, patient details, upload time,
 * and the addresses used to show or share it. It is Serializable, so it can be put in an Intent
 * extra or Bundle. Only reportPdf has a setter, so it is the one field callers can replace after
 * loading.
 */
package com.bririzo.longseemed.ui.doctor.report.model;

import java.io.Serializable;

/**
 * 检测报告
 */
public class ReportModel implements Serializable {
    private int id;
    /** 样本号 */
    private String serialNumber;
    private String product;
    private String projectName;
    private String patient;
    /**
     * Kept as the raw integer code; this class does not map it to text.
     */
    private int sex;
    private int age;
    private String uploadTime;
    /** 报告 PDF 地址 */
    private String reportPdf;
    /** 报告原始数据（客服分享时用） */
    private String reportData;
    /** 小程序中查看报告的路径 */
    private String suffix;
    private String groupId;

    public int getId() {
        return id;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getProduct() {
        return product;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getPatient() {
        return patient;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public String getReportPdf() {
        return reportPdf;
    }

    public void setReportPdf(String reportPdf) {
        this.reportPdf = reportPdf;
    }

    public String getReportData() {
        return reportData;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getGroupId() {
        return groupId;
    }
}
