/*
 * Holds the doctor id, project id and patient id list for adding patients to a project; it has
 * only setters, so code here fills it but never reads it.
 */
package com.bririzo.longseemed.ui.scientific.model;

import java.util.List;

/**
 * 把患者加入项目的请求体（转成 JSON 提交）
 */
public class AddProjectPatientBean {

    private String doctorId;
    private String projectId;
    private List<String> patients;

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setPatients(List<String> patients) {
        this.patients = patients;
    }
}
