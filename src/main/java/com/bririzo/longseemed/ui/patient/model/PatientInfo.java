/*
 * Editable patient profile text: remark name, gender, age, address and phone, all kept as Strings
 * that start empty. Age and gender are text here, not numbers or codes, so a numeric age must be
 * turned into text before setAge.
 */
package com.bririzo.longseemed.ui.patient.model;

import java.io.Serializable;

/**
 * 患者资料页的提示信息：备注名、性别、年龄、地址、电话
 */
public class PatientInfo implements Serializable {

    /**
     * Empty defaults keep the getters from returning null on a fresh instance; a setter given null
     * will still store null.
     */
    private String remarkName = "";
    private String gender = "";
    private String age = "";
    private String address = "";
    private String phone = "";

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
