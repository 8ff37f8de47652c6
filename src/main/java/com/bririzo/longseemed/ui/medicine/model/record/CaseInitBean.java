/*
 * Collects the starting data for a new case record: a case type, patient and doctor strings,
 * lifestyle and disease-history text, and optional nested AmcResultBean and DrCaseVOBean. Every
 * value is text, including age, height and weight, so any unit or number format is whatever the
 * setter received. caseType is the only field with a getter. Both nested beans are Serializable,
 * so the whole object serializes as one graph.
 */
package com.bririzo.longseemed.ui.medicine.model.record;

import java.io.Serializable;

/**
 * 开病历时的初始信息：病历类型、患者信息、生活史与病史、智能问诊结果和医生病历
 */
public class CaseInitBean implements Serializable {

    /**
     * Kept as a string, so any comparison on it is a text comparison; "4" and "04" are different
     * values.
     */
    private String caseType;

    private String name;

    private String gender;

    /**
     * The age value and its unit are stored separately as strings, and neither is checked against
     * the other.
     */
    private String age;

    private String ageUnit;

    /**
     * Height and weight are raw strings; no unit is stored next to them in this class.
     */
    private String height;

    private String weight;

    private String department;

    private String hospital;

    private String doctorName;

    private String description;

    /**
     * Drinking and smoking are free-form strings; no fixed set of codes is enforced here.
     */
    private String drink;

    private String smoke;

    private String familyDiseases;

    private String hereditaryDiseases;

    /**
     * Past, family and hereditary diseases and drug allergies are each a single string, not a
     * list, so several entries must be combined in one text before they are set.
     */
    private String pastDiseases;

    private String medicAllergys;

    private String pregnancy;

    /**
     * Both nested beans stay null until their setters are called; neither is created by default.
     */
    private AmcResultBean amcResultBean;

    private DrCaseVOBean drCaseVOBean;

    public String getCaseType() {
        return caseType;
    }

    public void setCaseType(String caseType) {
        this.caseType = caseType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAgeUnit(String ageUnit) {
        this.ageUnit = ageUnit;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDrink(String drink) {
        this.drink = drink;
    }

    public void setSmoke(String smoke) {
        this.smoke = smoke;
    }

    public void setFamilyDiseases(String familyDiseases) {
        this.familyDiseases = familyDiseases;
    }

    public void setHereditaryDiseases(String hereditaryDiseases) {
        this.hereditaryDiseases = hereditaryDiseases;
    }

    public void setPastDiseases(String pastDiseases) {
        this.pastDiseases = pastDiseases;
    }

    public void setMedicAllergys(String medicAllergys) {
        this.medicAllergys = medicAllergys;
    }

    public void setPregnancy(String pregnancy) {
        this.pregnancy = pregnancy;
    }

    public void setAmcResultBean(AmcResultBean amcResultBean) {
        this.amcResultBean = amcResultBean;
    }

    public void setDrCaseVOBean(DrCaseVOBean drCaseVOBean) {
        this.drCaseVOBean = drCaseVOBean;
    }
}
