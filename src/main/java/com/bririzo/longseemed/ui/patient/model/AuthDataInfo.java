/*
 * Holds a doctor's certification data as a serializable bean. It carries identity and department
 * fields, review status with a failure reason, upload and bank status, the qualification image and
 * a nested practicing-licence bean.
 */
package com.bririzo.longseemed.ui.patient.model;

import java.io.Serializable;
import java.util.List;

/**
 * 医生的认证资料（user_authData）：头像、资格证、执业证
 */
public class AuthDataInfo implements Serializable {

    private String doctorId;
    private String name;
    private String avatar;
    private String department;
    private String title;
    /** 认证状态：4 未认证，0 认证中，1 通过，2 拒绝 */
    private String status;
    private String failReason;
    private String uploadStatus;
    private String bankStatus;
    /** 资格证图片 */
    private String emcard;
    /** 执业证：证号与图片 */
    private MedicalLicenseBean medicalLicense = new MedicalLicenseBean();

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public void setUploadStatus(String uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public void setBankStatus(String bankStatus) {
        this.bankStatus = bankStatus;
    }

    public String getEmcard() {
        return emcard;
    }

    public void setEmcard(String emcard) {
        this.emcard = emcard;
    }

    /**
     * The field starts as an empty bean and the setter swaps null for a new one, so through these
     * paths readers get a bean whose getters can be called directly.
     */
    public MedicalLicenseBean getMedicalLicense() {
        return medicalLicense;
    }

    public void setMedicalLicense(MedicalLicenseBean medicalLicense) {
        this.medicalLicense = medicalLicense == null ? new MedicalLicenseBean() : medicalLicense;
    }

    /**
     * Practicing-licence data: the number defaults to an empty string, while the image url list
     * has no default and may be null.
     */
    public static class MedicalLicenseBean implements Serializable {
        private String licenseNumber = "";
        private List<String> urls;

        public String getLicenseNumber() {
            return licenseNumber;
        }

        public List<String> getUrls() {
            return urls;
        }
    }
}
