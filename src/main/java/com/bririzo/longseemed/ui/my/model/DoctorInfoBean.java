/*
 * Carries a doctor's profile as DataEntity, a flat set of string fields with accessors; the outer
 * class adds nothing of its own. Both classes are Serializable, so a DataEntity can be put into an
 * Intent. The title picker does this when it returns a DataEntity with only title and titleId
 * filled in. Whoever receives such a partial object gets null for every field the sender left
 * unset.
 */
package com.bririzo.longseemed.ui.my.model;

import java.io.Serializable;

/**
 * 医生的个人资料（user_detail）；选择医院、科室、职称的页面也用 DataEntity 把选中的值带回来
 */
public class DoctorInfoBean implements Serializable {

    /**
     * Every field is a String, including numeric ones. Callers holding ints, such as the int title
     * id, must convert them before setting.
     */
    public static class DataEntity implements Serializable {
        private String doctorId;
        private String name;
        private String phone;
        private String gender;
        /**
         * Age is kept as text, and nothing in this class checks that it is a number.
         */
        private String age;
        private String cityId;
        /**
         * Hospital, department and title each have a display name and a matching id in separate
         * fields. Setting one does not update the other, so a caller has to set both.
         */
        private String hospital;
        private String hospitalId;
        private String department;
        private String departmentId;
        /**
         * Kept apart from department and departmentId; no code in this class links them or keeps
         * them in step.
         */
        private String customDepartmentName;
        private String title;
        /**
         * The title picker sets this from String.valueOf of the list entry's int id, so for id 12
         * it holds "12".
         */
        private String titleId;
        private String expertise;
        private String introduction;
        private String status;
        private String failReason;
        private String uploadStatus;

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getHospital() {
            return hospital;
        }

        public void setHospital(String hospital) {
            this.hospital = hospital;
        }

        public String getHospitalId() {
            return hospitalId;
        }

        public void setHospitalId(String hospitalId) {
            this.hospitalId = hospitalId;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public String getDepartmentId() {
            return departmentId;
        }

        public void setDepartmentId(String departmentId) {
            this.departmentId = departmentId;
        }

        public String getCustomDepartmentName() {
            return customDepartmentName;
        }

        public void setCustomDepartmentName(String customDepartmentName) {
            this.customDepartmentName = customDepartmentName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitleId() {
            return titleId;
        }

        public void setTitleId(String titleId) {
            this.titleId = titleId;
        }

        public String getExpertise() {
            return expertise;
        }

        public void setExpertise(String expertise) {
            this.expertise = expertise;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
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
    }
}
