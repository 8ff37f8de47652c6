/*
 * Carries one assistant entry for a doctor as plain fields with getters and setters on top of
 * BaseModel; the two Boolean flags start as false, while the int fields start at 0 and the strings
 * at null until set.
 */
package com.bririzo.longseemed.bean;

import function.model.BaseModel;

public class DoctorAssistantBean extends BaseModel {
    private int assistantId;
    private int doctorId;
    private String applyTime;
    private String assistantName;
    /**
     * isFirstAssistant is kept as an int, not a boolean, and is stored exactly as given with no
     * range check.
     */
    private int isFirstAssistant;

    //是否为分享人的助理
    private Boolean isShareDoctorPrime = false;

    //标记是否被选中
    private Boolean choose = false;


    /**
     * Named without the "is" prefix, so JavaBeans-style tools see this property as
     * shareDoctorPrime; the setter accepts null, which replaces the false default.
     */
    public Boolean getShareDoctorPrime() {
        return isShareDoctorPrime;
    }

    public void setShareDoctorPrime(Boolean shareDoctorPrime) {
        isShareDoctorPrime = shareDoctorPrime;
    }

    public Boolean getChoose() {
        return choose;
    }

    public void setChoose(Boolean choose) {
        this.choose = choose;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public int getAssistantId() {
        return assistantId;
    }

    public void setAssistantId(int assistantId) {
        this.assistantId = assistantId;
    }

    public String getAssistantName() {
        return assistantName;
    }

    public void setAssistantName(String assistantName) {
        this.assistantName = assistantName;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public int getIsFirstAssistant() {
        return isFirstAssistant;
    }

    public void setIsFirstAssistant(int isFirstAssistant) {
        this.isFirstAssistant = isFirstAssistant;
    }
}
