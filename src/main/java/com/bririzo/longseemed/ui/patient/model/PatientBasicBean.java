/*
 * Carries a patient's basic health profile: marital status, height, weight, smoking and drinking
 * history, past, hereditary and family diseases, and drug allergies, plus a disease id, a tips
 * flag and a remark marker. Every field starts out holding its own JSON key, so
 * Parse2PatientBasicBean reads the keys from a new instance and then overwrites the fields with
 * the parsed values through the setters. Fields that parser never sets, such as name, phone and
 * headUrl, keep their key strings.
 */
package com.bririzo.longseemed.ui.patient.model;

import java.io.Serializable;

public class PatientBasicBean implements Serializable, Cloneable {

    /**
     * code, msg and data have no accessors and are not touched by Parse2PatientBasicBean, so they
     * still hold their key names on the instances that parser returns.
     */
    public String code = "code";
    public String msg = "msg";
    public String data = "data";

    public String patientId = "patientId";
    public String phone = "phone";
    public String name = "name";

    //备注名
    public String remarkName = "remarkName";
    public String age = "age";
    public String gender = "gender";
    //婚姻状况
    public String maritalStatus = "maritalStatus";
    //体重
    public String weight = "weight";
    //身高
    public String height = "height";
    //居住地
    public String city = "city";
    //吸烟史
    public String smokeHistory = "smokeHistory";
    //既往史
    public String pastDisease = "pastDisease";
    //遗传病
    public String hereditaryDisease = "hereditaryDisease";
    //家族史
    public String familyHistory = "familyHistory";
    //饮酒史
    public String drinkHstory = "drinkHistory";
    //药物过敏史
    public String medicationAllergy = "medicationAllergy";
    //头像
    public String headUrl = "headUrl";
    //用药是否显示tips
    public String showTips = "showTips";

    public String diseaseId = "diseaseId";

    //备注 判断医生是否添加过备注名
    public String remarkEmpty = "remarkEmpty";


    /**
     * Getters return whatever was last set; before any set they return the key name, e.g.
     * getShowTips() gives "showTips" on a fresh instance.
     */
    public String getShowTips() {
        return showTips;
    }

    public void setShowTips(String showTips) {
        this.showTips = showTips;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getSmokeHistory() {
        return smokeHistory;
    }

    public void setSmokeHistory(String smokeHistory) {
        this.smokeHistory = smokeHistory;
    }

    public String getPastDisease() {
        return pastDisease;
    }

    public void setPastDisease(String pastDisease) {
        this.pastDisease = pastDisease;
    }

    public String getHereditaryDisease() {
        return hereditaryDisease;
    }

    public void setHereditaryDisease(String hereditaryDisease) {
        this.hereditaryDisease = hereditaryDisease;
    }

    public String getFamilyHistory() {
        return familyHistory;
    }

    public void setFamilyHistory(String familyHistory) {
        this.familyHistory = familyHistory;
    }

    /**
     * The accessor pair keeps the field's spelling drinkHstory, while the key that the field
     * starts with, and therefore the JSON key Parse2PatientBasicBean looks up, is drinkHistory.
     */
    public String getDrinkHstory() {
        return drinkHstory;
    }

    public void setDrinkHstory(String drinkHstory) {
        this.drinkHstory = drinkHstory;
    }

    public String getMedicationAllergy() {
        return medicationAllergy;
    }

    public void setMedicationAllergy(String medicationAllergy) {
        this.medicationAllergy = medicationAllergy;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getDiseaseId() {
        return diseaseId;
    }

    public void setDiseaseId(String diseaseId) {
        this.diseaseId = diseaseId;
    }

    public String getRemarkEmpty() {
        return remarkEmpty;
    }

    public void setRemarkEmpty(String remarkEmpty) {
        this.remarkEmpty = remarkEmpty;
    }
}
