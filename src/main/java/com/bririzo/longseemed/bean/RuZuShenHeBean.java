/*
 * Read-only enrolment-review sample. Fields have getters only and are filled by reflection-based
 * parsing. bindTime stays as the text received.
 */
package com.bririzo.longseemed.bean;

/**
 * 入组审核样本
 */
public class RuZuShenHeBean {
    private String serialNumber;
    private String patient;
    private int sex;
    private int age;
    private String bindTime;
    private int status;

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getPatient() {
        return patient;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public String getBindTime() {
        return bindTime;
    }

    public int getStatus() {
        return status;
    }
}
