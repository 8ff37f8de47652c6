/*
 * Carries one consultation record's patient and diagnosis details as six strings, all starting
 * empty. Setters store their argument as given, including null, while every getter passes the
 * stored value through StringUtils.f before returning it, so callers only see a field after that
 * call. A shallow copy is available through clone, which copies the six String references.
 */
package com.bririzo.longseemed.ui.im.model;

import com.bririzo.longseemed.tools.StringUtils;

import java.io.Serializable;

/**
 * 会诊消息 Model
 */
public class ChatConsultationRoomOnline implements Serializable, Cloneable {
    private String medicalRecordId = "";
    private String firstDiagnosis = "";
    private String firstDiagnosedDesc = "";
    private String patientName = "";
    private String gender = "";
    private String age = "";

    /**
     * Object.clone copies each field reference into a new instance. Because this class implements
     * Cloneable, Object.clone does not throw CloneNotSupportedException here, so the catch is not
     * reached and the result is not null. Strings are immutable, so a setter on the copy does not
     * affect the original.
     */
    @Override
    protected Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public String getMedicalRecordId() {
        return StringUtils.f(medicalRecordId);
    }

    public void setMedicalRecordId(String medicalRecordId) {
        this.medicalRecordId = medicalRecordId;
    }

    public String getFirstDiagnosis() {
        return StringUtils.f(firstDiagnosis);
    }

    public void setFirstDiagnosis(String firstDiagnosis) {
        this.firstDiagnosis = firstDiagnosis;
    }

    public String getFirstDiagnosedDesc() {
        return StringUtils.f(firstDiagnosedDesc);
    }

    public void setFirstDiagnosedDesc(String firstDiagnosedDesc) {
        this.firstDiagnosedDesc = firstDiagnosedDesc;
    }

    public String getPatientName() {
        return StringUtils.f(patientName);
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getGender() {
        return StringUtils.f(gender);
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return StringUtils.f(age);
    }

    public void setAge(String age) {
        this.age = age;
    }
}
