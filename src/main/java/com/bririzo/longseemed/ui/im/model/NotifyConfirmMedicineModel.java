/*
 * Carries the fields of a medicine-confirmation notice: the session id with its begin and end
 * times, the patient and doctor ids, a time, and two further ids. All eight fields are strings
 * that start empty, each with a plain getter and setter and no validation, so an instance that was
 * never set returns "" rather than null.
 */
package com.bririzo.longseemed.ui.im.model;

import java.io.Serializable;

/**
 * 确认用药通知（MQTT）
 */
public class NotifyConfirmMedicineModel implements Serializable {
    private String sessionId = "";
    private String beginTime = "";
    private String endTime = "";
    private String patientId = "";
    private String doctorId = "";
    /**
     * time is held apart from beginTime and endTime; nothing here relates the three or checks
     * their format.
     */
    private String time = "";
    private String requireId = "";
    private String recommedId = "";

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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRequireId() {
        return requireId;
    }

    public void setRequireId(String requireId) {
        this.requireId = requireId;
    }

    public String getRecommedId() {
        return recommedId;
    }

    public void setRecommedId(String recommedId) {
        this.recommedId = recommedId;
    }
}
