/*
 * Describes one sample through binding, shipping and testing: patient data, timestamps kept as
 * strings, courier details and two integer status codes. The two text helpers map a code passed in
 * as an argument instead of reading the fields, so callers hand in getStatus() or
 * getAffirmStatus() themselves. Any code outside the listed ranges maps to an empty string.
 */
package com.bririzo.longseemed.ui.doctor.sample.modle;

import java.io.Serializable;

/**
 * 样本（绑定、寄样、检测进度）
 */
public class SampleModel implements Serializable {
    private int id;
    /** 样本条码 */
    private String serialNumber;
    /** 样本类型（产品） */
    private String product;
    private String sampleType;
    private String patient;
    /** 1 男，其他女 */
    private int sex;
    private int age;
    private String hospital;
    private String bindAccount;
    private String bindTime;
    private String entryTime;
    private String reportTime;
    private String registerTime;
    private String sendTime;
    private String receiver;
    private String expressCompany;
    private String expressNumber;
    /** 检测进度：0 待检测，1 已送检，2 检测中，3 出报告 */
    private int status;
    /** 寄样确认：0 待确定，1 已确定，2 确定不通过 */
    private int affirmStatus;
    private String affirmTime;

    /** 检测进度的文字 */
    public String getSampleStatus(int status) {
        switch (status) {
            case 0:
                return "待检测";
            case 1:
                return "已送检";
            case 2:
                return "检测中";
            case 3:
                return "出报告";
            default:
                return "";
        }
    }

    /** 寄样确认状态的文字 */
    public String getAffirmStatusStatus(int affirmStatus) {
        switch (affirmStatus) {
            case 0:
                return "待确定";
            case 1:
                return "已确定";
            case 2:
                return "确定不通过";
            default:
                return "";
        }
    }

    public int getId() {
        return id;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getProduct() {
        return product;
    }

    public String getSampleType() {
        return sampleType;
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

    public String getHospital() {
        return hospital;
    }

    public String getBindAccount() {
        return bindAccount;
    }

    public String getBindTime() {
        return bindTime;
    }

    public String getEntryTime() {
        return entryTime;
    }

    public String getReportTime() {
        return reportTime;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public String getExpressNumber() {
        return expressNumber;
    }

    public int getStatus() {
        return status;
    }

    public int getAffirmStatus() {
        return affirmStatus;
    }

    public String getAffirmTime() {
        return affirmTime;
    }
}
