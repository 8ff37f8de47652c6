/*
 * Holds one row of a selectable patient list: id, display name, consult cost, head image, gender,
 * age, initial letter and a checked flag. The parsers in this package build these rows with the
 * flag set to false, and setCheck changes it afterwards.
 */
package com.bririzo.longseemed.ui.patient.model;

import java.io.Serializable;

public class CheckPatientBean implements Serializable{

    /**
     * Every string field starts as the empty string, so a getter returns "" until a setter runs;
     * the setters store whatever they are given, null included.
     */
    private String patientName = "";
    private String payAmount = "";
    private String patientId = "";
    /**
     * patientImgHead is filled from headUrl by parseJsonToGroup and from patientIcon by
     * parseJsonToAll; patientLetter is set only by parseJsonToAll, so rows built for a group keep
     * it empty.
     */
    protected String patientImgHead = "";
    protected String patientGender = "";
    //患者姓氏首字母
    protected String patientLetter = "";
    //患者年龄
    protected String patientAge = "";
    /**
     * Selection flag; both parsers in this package set it to false explicitly.
     */
    private boolean isCheck = false;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPatientImgHead() {
        return patientImgHead;
    }

    public void setPatientImgHead(String patientImgHead) {
        this.patientImgHead = patientImgHead;
    }

    public String getPatientGender() {
        return patientGender;
    }

    public void setPatientGender(String patientGender) {
        this.patientGender = patientGender;
    }

    public String getPatientLetter() {
        return patientLetter;
    }

    public void setPatientLetter(String patientLetter) {
        this.patientLetter = patientLetter;
    }

    public String getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(String patientAge) {
        this.patientAge = patientAge;
    }

}
