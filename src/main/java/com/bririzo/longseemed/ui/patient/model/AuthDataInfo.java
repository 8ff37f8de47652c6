package com.bririzo.longseemed.ui.patient.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 医生的认证资料（/user/authData）：头像、工作证、执业证、认证状态与失败原因
 */
public class AuthDataInfo implements Serializable {

    private String avatar = "";
    private String bankStatus = "";
    private String department = "";
    private String doctorId = "";
    private String emcard = "";
    private String failReason = "";
    private String name = "";
    private String status = "";
    private String title = "";
    private String uploadStatus = "";
    private MedicalLicense medicalLicense = new MedicalLicense();

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBankStatus() {
        return bankStatus;
    }

    public void setBankStatus(String bankStatus) {
        this.bankStatus = bankStatus;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getEmcard() {
        return emcard;
    }

    public void setEmcard(String emcard) {
        this.emcard = emcard;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(String uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public MedicalLicense getMedicalLicense() {
        return medicalLicense;
    }

    public void setMedicalLicense(MedicalLicense medicalLicense) {
        this.medicalLicense = medicalLicense;
    }

    /** 执业证：证号和照片 */
    public static class MedicalLicense implements Serializable {
        private String licenseNumber = "";
        private List<String> urls = new ArrayList<>();

        public String getLicenseNumber() {
            return licenseNumber;
        }

        public void setLicenseNumber(String licenseNumber) {
            this.licenseNumber = licenseNumber;
        }

        public List<String> getUrls() {
            return urls;
        }

        public void setUrls(List<String> urls) {
            this.urls = urls;
        }
    }
}
