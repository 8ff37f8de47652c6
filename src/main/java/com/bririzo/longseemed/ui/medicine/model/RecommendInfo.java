/*
 * Serializable prescription covering header and body: title, serial number, times, patient,
 * diagnosis, department, doctor and pharmacist with audit times, signature switches, total price,
 * drug list and void state. The first group of fields is public, and some also have accessors, so
 * code can reach them either way. The later group is private, and most of it has setters only.
 * Values are kept as strings, flags and price included; only the drug list and the draft flag have
 * set defaults.
 */
package com.bririzo.longseemed.ui.medicine.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 处方（推荐用药单）：抬头、患者、诊断、医生与药师、签名、作废状态和药品
 */
public class RecommendInfo implements Serializable {

    public String title;
    public String serialNumber;
    public String recommendId;
    public String recomTime;
    public String expireDesc;
    public String patientName;
    public String patientGender;
    /**
     * The age number and its unit are kept as two separate strings.
     */
    public String patientAge;
    public String patientAgeUnit;
    public String diagnosis;
    public String chronicDisease;
    public String departmentName;
    public String doctorName;
    public String doctorAuditTime;
    public String pharmacistName;
    public String pharmacistAuditTime;
    public String showDoctorSignature;
    public String showPharmacistSignature;
    public String signatureContent;
    public String totalPrice;
    /**
     * Starts empty rather than null, so a new prescription can take drugs straight away.
     */
    public List<DrugBean> drugInfoBean = new ArrayList<>();

    /**
     * Apart from requestDraftBox, this is the only private field with a getter; the others can be
     * written but not read through this class.
     */
    private String originRecom;
    private String checkMedicationName;
    private String hospitalSealUrl;
    private String invalid;
    private String invalidTime;
    private String showInvalidBtn;
    /** 从草稿箱恢复的处方要重新请求初始化数据 */
    private boolean requestDraftBox;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getRecomTime() {
        return recomTime;
    }

    public void setRecomTime(String recomTime) {
        this.recomTime = recomTime;
    }

    public void setExpireDesc(String expireDesc) {
        this.expireDesc = expireDesc;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientGender() {
        return patientGender;
    }

    public void setPatientGender(String patientGender) {
        this.patientGender = patientGender;
    }

    public String getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(String patientAge) {
        this.patientAge = patientAge;
    }

    public String getPatientAgeUnit() {
        return patientAgeUnit;
    }

    public void setPatientAgeUnit(String patientAgeUnit) {
        this.patientAgeUnit = patientAgeUnit;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setPharmacistName(String pharmacistName) {
        this.pharmacistName = pharmacistName;
    }

    public String getOriginRecom() {
        return originRecom;
    }

    public void setOriginRecom(String originRecom) {
        this.originRecom = originRecom;
    }

    public void setCheckMedicationName(String checkMedicationName) {
        this.checkMedicationName = checkMedicationName;
    }

    public void setHospitalSealUrl(String hospitalSealUrl) {
        this.hospitalSealUrl = hospitalSealUrl;
    }

    public void setInvalid(String invalid) {
        this.invalid = invalid;
    }

    public void setInvalidTime(String invalidTime) {
        this.invalidTime = invalidTime;
    }

    public void setShowInvalidBtn(String showInvalidBtn) {
        this.showInvalidBtn = showInvalidBtn;
    }

    /**
     * This class has no setter for the flag, so a plain new instance returns false.
     */
    public boolean isRequestDraftBox() {
        return requestDraftBox;
    }
}
