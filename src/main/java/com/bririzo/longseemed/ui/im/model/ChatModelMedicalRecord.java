/*
 * Carries one online medical record a doctor filled in: patient name, gender, age, main complaint,
 * diagnosis, summary, and the audit reply and verdict. Every field is a string that starts empty,
 * and the getters and setters read and write it with no checks or conversion.
 */
package com.bririzo.longseemed.ui.im.model;

import java.io.Serializable;

/**
 * 病历消息（10005）：医生填写完的在线病历
 */
public class ChatModelMedicalRecord implements Serializable {
    /**
     * The record id stays "" until set, so an empty value means no id was supplied.
     */
    private String medicalRecordId = "";
    private String patientName = "";
    private String gender = "";
    /**
     * Age is text, not an int, and an unset record yields "", on which Integer.parseInt would
     * throw, so code that parses it must handle empty input first.
     */
    private String age = "";
    /** 主要症状描述 */
    private String mainComplaint = "";
    /** 初步诊断 */
    private String diagnosis = "";
    /** 医生小结 */
    private String doctorsSummary = "";
    /** 审核回复内容 */
    private String auditDesc = "";
    /** 审核结论 */
    private String checkingStatus = "";

    public String getMedicalRecordId() {
        return medicalRecordId;
    }

    public void setMedicalRecordId(String medicalRecordId) {
        this.medicalRecordId = medicalRecordId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getMainComplaint() {
        return mainComplaint;
    }

    public void setMainComplaint(String mainComplaint) {
        this.mainComplaint = mainComplaint;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public String getDoctorsSummary() {
        return doctorsSummary;
    }

    public void setDoctorsSummary(String doctorsSummary) {
        this.doctorsSummary = doctorsSummary;
    }

    public String getAuditDesc() {
        return auditDesc;
    }

    public void setAuditDesc(String auditDesc) {
        this.auditDesc = auditDesc;
    }

    /**
     * Returns the audit verdict exactly as stored; nothing here maps it to fixed values, so
     * callers compare the raw string.
     */
    public String getCheckingStatus() {
        return checkingStatus;
    }

    public void setCheckingStatus(String checkingStatus) {
        this.checkingStatus = checkingStatus;
    }
}
