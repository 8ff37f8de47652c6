/*
 * Serializable record of one assisted doctor, so it can be passed in an Intent or Bundle. Only id
 * and name have setters. Photo, department, title and hospital have getters only, so they can be
 * filled only by reflection, such as by a JSON parser.
 */
package com.bririzo.longseemed.ui.assistant.bean;

import java.io.Serializable;

/**
 * 我协助的医生（DOCTOR_ASSISTANT_ASSIST_DOCTORS_LIST 的一项）
 */
public class DoctorBean implements Serializable {
    private int doctorId;
    private String doctorName;
    private String headImgUrl;
    private String department;
    private String title;
    private String hospital;

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getDepartment() {
        return department;
    }

    public String getTitle() {
        return title;
    }

    public String getHospital() {
        return hospital;
    }
}
