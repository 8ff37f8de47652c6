/*
 * Carries report filter criteria as plain fields; ReportApi.reportFilter reads the time range,
 * bound account, product id and patient serial number from it and sends only the ones that are
 * set.
 */
package com.bririzo.longseemed.ui.doctor.report.model;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance go into an Intent or Bundle as a serializable extra;
 * every field is a String or an int.
 */
public class FilterParam implements Serializable {

    private int affirmStatus;
    private int status;
    private String patientSerialNumber;
    /**
     * reportFilter treats both null and empty as unset, via TextUtils.isEmpty; the same holds for
     * endTime, bindAccount and patientSerialNumber.
     */
    private String beginTime; //开始日期
    private String endTime; //结束日期
    private String bindAccount; //账号
    /**
     * The int default 0 doubles as "not set": reportFilter leaves productId out when it is 0.
     */
    private int productId; //项目类型

    public int getAffirmStatus() {
        return affirmStatus;
    }

    public void setAffirmStatus(int affirmStatus) {
        this.affirmStatus = affirmStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPatientSerialNumber() {
        return patientSerialNumber;
    }

    public void setPatientSerialNumber(String patientSerialNumber) {
        this.patientSerialNumber = patientSerialNumber;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getBindAccount() {
        return bindAccount;
    }

    public void setBindAccount(String bindAccount) {
        this.bindAccount = bindAccount;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }



    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }
}
