/*
 * Holds a patient-filled case record: demographics, doctor and patient ids, lifestyle and history
 * strings, marital and pregnancy text, creation, finish and visiting times, an AmcResultBean, and
 * three lists of PrescriptionListBean for advice, check and prescription images. This class has
 * setters only and no getters. It is Serializable together with its nested beans, so
 * DrRecordVOBean can hold it as its record body.
 */
package com.bririzo.longseemed.ui.medicine.model.record;

import java.io.Serializable;

import java.util.List;

/**
 * 患者自填病历：基本信息、生活史、既往与家族病史、过敏、智能问诊结果及医嘱、检查单、处方图片
 */
public class PatientCaseVOBean implements Serializable {

    private String name;

    private String gender;

    /**
     * Age and its unit are separate strings, as in DrCaseVOBean, and neither is checked against
     * the other.
     */
    private String age;

    private String ageUnit;

    /**
     * Height and weight are raw text with no unit stored beside them.
     */
    private String height;

    private String weight;

    private String department;

    private String hospitalName;

    private String doctorId;

    private String doctorName;

    private String patientId;

    /**
     * The creation, finish and visiting times are three independent strings in whatever format was
     * passed.
     */
    private String createDate;

    private String description;

    private String drink;

    private String smoke;

    private String familyDiseases;

    private String hereditaryDiseases;

    private String pastDiseases;

    /**
     * A field kept here that CaseInitBean does not have, so copying between the two classes needs
     * to handle it separately.
     */
    private String maritalStatus;

    private String medicAllergys;

    private String pregnancy;

    private String finishTime;

    private String vistingTime;

    /**
     * Has the same type as CaseInitBean's amcResultBean under a different name; setAcmResult is
     * the method that sets it.
     */
    private AmcResultBean acmResult;

    /**
     * The three lists share the element type PrescriptionListBean, so only the field they are in
     * tells advice, check and prescription images apart. Each list is stored by reference and may
     * be null.
     */
    private List<PrescriptionListBean> adviceList;

    private List<PrescriptionListBean> checkList;

    private List<PrescriptionListBean> prescriptionList;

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

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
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

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public void setMedicAllergys(String medicAllergys) {
        this.medicAllergys = medicAllergys;
    }

    public void setPregnancy(String pregnancy) {
        this.pregnancy = pregnancy;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public void setVistingTime(String vistingTime) {
        this.vistingTime = vistingTime;
    }

    public void setAcmResult(AmcResultBean acmResult) {
        this.acmResult = acmResult;
    }

    public void setAdviceList(List<PrescriptionListBean> adviceList) {
        this.adviceList = adviceList;
    }

    public void setCheckList(List<PrescriptionListBean> checkList) {
        this.checkList = checkList;
    }

    public void setPrescriptionList(List<PrescriptionListBean> prescriptionList) {
        this.prescriptionList = prescriptionList;
    }
}
