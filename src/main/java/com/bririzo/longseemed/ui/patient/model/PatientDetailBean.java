/*
 * Holds a patient's detail in two parts. The first is the remark info: names, phone, address,
 * icon, gender code and age. The second is the groups the patient belongs to, each an id and a
 * group name. Everything is read through getters, and there are no setters.
 */
package com.bririzo.longseemed.ui.patient.model;

import java.io.Serializable;
import java.util.List;

/**
 * 患者详情（patient_detail_remark）：备注信息与所在分组
 */
public class PatientDetailBean implements Serializable {

    /**
     * No default, so it is null unless filled; check it before reading any patient field.
     */
    private PatientRemarkInfoBean patientRemarkInfo;
    /**
     * Null unless filled; each entry is one group the patient is in, by id and name.
     */
    private List<PatientGroupListBean> patientGroupList;

    public PatientRemarkInfoBean getPatientRemarkInfo() {
        return patientRemarkInfo;
    }

    public List<PatientGroupListBean> getPatientGroupList() {
        return patientGroupList;
    }

    public static class PatientRemarkInfoBean implements Serializable {
        private int patientId;
        /**
         * Several name fields are kept separately (name, remarkName, realName, nickName); this
         * class does not choose which one to show.
         */
        private String name;
        private String remarkName;
        private String realName;
        private String nickName;
        private String phone;
        private String address;
        private String patientIcon;
        /** 1 男，0 女 */
        private int gender;
        private int age;

        public int getPatientId() {
            return patientId;
        }

        public String getName() {
            return name;
        }

        public String getRemarkName() {
            return remarkName;
        }

        public String getRealName() {
            return realName;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getPatientIcon() {
            return patientIcon;
        }

        public int getGender() {
            return gender;
        }

        public int getAge() {
            return age;
        }
    }

    public static class PatientGroupListBean implements Serializable {
        private int id;
        private String groupName;

        public int getId() {
            return id;
        }

        public String getGroupName() {
            return groupName;
        }
    }
}
