/*
 * Reports that a consultation session ended, giving its id, begin and end times, which side
 * started it, and the patient and doctor ids, all strings that start empty.
 */
package com.bririzo.longseemed.ui.im.model;

import java.io.Serializable;

/**
 * 会话结束通知（MQTT）
 */
public class NotifySessionEndModel implements Serializable {
    private String sessionId = "";
    private String beginTime = "";
    private String endTime = "";
    /** "0" 患者发起，其他为医生发起 */
    private String relation = "";
    private String patientId = "";
    private String doctorId = "";

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Only "0" marks the patient side, so an unset instance, whose relation is "", compares
     * unequal to "0" and lands in the other case.
     */
    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }
}
