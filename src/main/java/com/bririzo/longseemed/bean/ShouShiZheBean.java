/*
 * Read-only project subject with getters only; values arrive through reflection-based parsing. It
 * is not Serializable, so BaseActivity.putExtras would skip it; pass single fields instead.
 */
package com.bririzo.longseemed.bean;

/**
 * 项目受试者
 */
public class ShouShiZheBean {
    /**
     * Numeric id, separate from the serialNumber barcode string.
     */
    private int id;
    /** 样本条码 */
    private String serialNumber;
    private String patient;
    /** 1 男，其他女 */
    private int sex;
    private int age;
    /** 疑似诊断 */
    private String suspectedResult;
    private String reportTime;
    /** 受试者的环信账号，为空时不能聊天 */
    private String bindPatient;

    public int getId() {
        return id;
    }

    public String getSerialNumber() {
        return serialNumber;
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

    public String getSuspectedResult() {
        return suspectedResult;
    }

    public String getReportTime() {
        return reportTime;
    }

    public String getBindPatient() {
        return bindPatient;
    }
}
