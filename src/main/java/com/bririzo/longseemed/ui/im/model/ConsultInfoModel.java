/*
 * Pairs a doctor id and a patient id with the consultation price that doctor charges that patient,
 * all as strings that start empty and are stored without checks.
 */
package com.bririzo.longseemed.ui.im.model;

import java.io.Serializable;

/**
 * 医生给患者的问诊价格
 */
public class ConsultInfoModel implements Serializable {
    private String doctorId = "";
    private String patientId = "";
    private String price = "";

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
