/*
 * Holds a doctor-written case record as strings plus nested beans: patient fields, complaint and
 * history text, vital and lab readings, revisit settings, diagnoses, template and invalid fields,
 * a DoctorScaleVO, a PrescriptionVOBean and an image list. Readings such as temperature, systolic
 * and diastole are text, and none is range-checked here. Display fields have getter and setter
 * pairs, while the ids, dates, diagnosis lists, template fields and invalid fields have setters
 * only. imgList starts as an empty ArrayList, unlike the other references, which stay null until
 * they are set.
 */
package com.bririzo.longseemed.ui.medicine.model.record;

import java.io.Serializable;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生病历：患者信息、主诉、现病史、既往史、体征、检查、诊断、医嘱、复诊、图片和处方
 */
public class DrCaseVOBean implements Serializable {

    private String name;

    private String gender;

    /**
     * The age string has no meaning without ageUnit: the same "3" stands for different ages under
     * different units.
     */
    private String age;

    private String ageUnit;

    private String department;

    private String hospitalName;

    private String doctorName;

    private String doctorOrder;

    /**
     * The complaint, present disease, past history, further examinations and order text are each
     * one free-text string, stored as set.
     */
    private String mainComplaint;

    private String presentDisease;

    private String pastHistory;

    private String moreExamin;

    /**
     * Vital signs are raw strings. A reading can be null or empty, and this class does not tell
     * the two apart.
     */
    private String temperature;

    private String weight;

    private String heartRete;

    /**
     * The two blood pressure values are separate strings, and either can be set without the other.
     */
    private String systolic;

    private String diastole;

    /**
     * Lab readings are stored as text, one string per reading.
     */
    private String alt;

    private String ast;

    private String hbvDna;

    /**
     * The revisit flag is its own string and is not derived from the number and unit below. The
     * interval is a number and a unit kept apart, in the same way as age and ageUnit.
     */
    private String revisitFalg;

    private String revisitNumber;

    private String revisitDateUnit;

    private String doctorId;

    private String patientId;

    private String createDate;

    /**
     * A single diagnosis string sits next to diagnosisList and standardDiagList. Each is set
     * separately, so nothing keeps the string and the lists consistent.
     */
    private String diagnosis;

    private String diagnoseDeleteTip;

    /**
     * The invalid value and its time are separate strings, each set on its own.
     */
    private String invalid;

    private String invalidTime;

    private String member;

    /**
     * The template id, name and type belong together but are set one at a time, so a partly filled
     * template is possible.
     */
    private String templateId;

    private String templateName;

    private String templateType;

    private List<String> diagnosisList;

    private List<String> standardDiagList;

    /**
     * Stays null until setDoctorScaleVO is called, and no getter reads it back in this class.
     */
    private DoctorScaleVO doctorScaleVO;

    /**
     * The only nested bean with a getter. It may be null, so code that reads getRecommendId
     * through getPrescriptionVO needs a null check first.
     */
    private PrescriptionVOBean prescriptionVO;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getAgeUnit() {
        return ageUnit;
    }

    public void setAgeUnit(String ageUnit) {
        this.ageUnit = ageUnit;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorOrder() {
        return doctorOrder;
    }

    public void setDoctorOrder(String doctorOrder) {
        this.doctorOrder = doctorOrder;
    }

    public String getMainComplaint() {
        return mainComplaint;
    }

    public void setMainComplaint(String mainComplaint) {
        this.mainComplaint = mainComplaint;
    }

    public String getPresentDisease() {
        return presentDisease;
    }

    public void setPresentDisease(String presentDisease) {
        this.presentDisease = presentDisease;
    }

    public String getPastHistory() {
        return pastHistory;
    }

    public void setPastHistory(String pastHistory) {
        this.pastHistory = pastHistory;
    }

    public String getMoreExamin() {
        return moreExamin;
    }

    public void setMoreExamin(String moreExamin) {
        this.moreExamin = moreExamin;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getHeartRete() {
        return heartRete;
    }

    public void setHeartRete(String heartRete) {
        this.heartRete = heartRete;
    }

    public String getSystolic() {
        return systolic;
    }

    public void setSystolic(String systolic) {
        this.systolic = systolic;
    }

    public String getDiastole() {
        return diastole;
    }

    public void setDiastole(String diastole) {
        this.diastole = diastole;
    }

    public String getAlt() {
        return alt;
    }

    public void setAlt(String alt) {
        this.alt = alt;
    }

    public String getAst() {
        return ast;
    }

    public void setAst(String ast) {
        this.ast = ast;
    }

    public String getHbvDna() {
        return hbvDna;
    }

    public void setHbvDna(String hbvDna) {
        this.hbvDna = hbvDna;
    }

    public String getRevisitFalg() {
        return revisitFalg;
    }

    public void setRevisitFalg(String revisitFalg) {
        this.revisitFalg = revisitFalg;
    }

    public String getRevisitNumber() {
        return revisitNumber;
    }

    public void setRevisitNumber(String revisitNumber) {
        this.revisitNumber = revisitNumber;
    }

    public String getRevisitDateUnit() {
        return revisitDateUnit;
    }

    public void setRevisitDateUnit(String revisitDateUnit) {
        this.revisitDateUnit = revisitDateUnit;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public void setDiagnoseDeleteTip(String diagnoseDeleteTip) {
        this.diagnoseDeleteTip = diagnoseDeleteTip;
    }

    public void setInvalid(String invalid) {
        this.invalid = invalid;
    }

    public void setInvalidTime(String invalidTime) {
        this.invalidTime = invalidTime;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public void setDiagnosisList(List<String> diagnosisList) {
        this.diagnosisList = diagnosisList;
    }

    public void setStandardDiagList(List<String> standardDiagList) {
        this.standardDiagList = standardDiagList;
    }

    public void setDoctorScaleVO(DoctorScaleVO doctorScaleVO) {
        this.doctorScaleVO = doctorScaleVO;
    }

    public PrescriptionVOBean getPrescriptionVO() {
        return prescriptionVO;
    }

    public void setPrescriptionVO(PrescriptionVOBean prescriptionVO) {
        this.prescriptionVO = prescriptionVO;
    }

    /**
     * Starts empty rather than null, so getImgList returns a list unless setImgList(null) was
     * called.
     */
    private List<ImgListBean> imgList = new ArrayList<>();

    /**
     * Returns the live list, not a copy: adding to or removing from it changes this bean.
     */
    public List<ImgListBean> getImgList() {
        return imgList;
    }

    /**
     * Replaces the list reference; the items of the previous list are not moved over.
     */
    public void setImgList(List<ImgListBean> imgList) {
        this.imgList = imgList;
    }

}
