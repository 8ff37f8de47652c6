/*
 * Describes another doctor in a group chat by id, name, head image, hospital, department and
 * title: six strings that start empty and have plain getters and setters.
 */
package com.bririzo.longseemed.ui.im.model;

import java.io.Serializable;

/**
 * 群聊里的另一位医生（项目成员）
 */
public class OtherDoctor implements Serializable {

    /**
     * doctorId is the field that identifies the doctor; the rest are display text.
     */
    private String doctorId = "";
    private String doctorName = "";
    private String doctorImgHead = "";
    private String hospital = "";
    private String department = "";
    private String title = "";

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    /**
     * Returns the head image reference as stored; with no image set it is "", so an image loader
     * must cope with an empty value.
     */
    public String getDoctorImgHead() {
        return doctorImgHead;
    }

    public void setDoctorImgHead(String doctorImgHead) {
        this.doctorImgHead = doctorImgHead;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
