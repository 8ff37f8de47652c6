/*
 * Holds what the doctor side keeps about the other party of a chat: identity and display name,
 * mute and grouping flags, age, gender, phone and city, subscription and reminder flags with their
 * messages, a nested tips profile, and the pay type. Every field but tipsInfo is a string, flags
 * included, and most start empty (isShield starts at "0"), so callers compare text values such as
 * "1" rather than booleans. The only logic is getPatientDisplayName, which prefers the memo name
 * to the real name.
 */
package com.bririzo.longseemed.ui.im.model;

import android.text.TextUtils;

import com.bririzo.longseemed.ui.patient.model.PatientInfo;

import java.io.Serializable;

/**
 * 聊天对方（患者）的资料。系统会话用固定的 patientId："accountId" 系统通知，"noticeId" 公告，"serviceId" 服务
 */
public class UserPatient implements Serializable {
    /**
     * Besides real patient ids, the fixed values in the class comment mark system conversations,
     * so a patientId may name a system conversation rather than a patient, and callers that need a
     * real patient must tell them apart.
     */
    private String patientId = "";
    private String patientName = "";
    /** 医生给患者的备注名 */
    private String patientMemoName = "";
    private String patientImgHead = "";
    /** "0" 未开启免打扰，"1" 已开启 */
    private String isShield = "0";
    /** 姓名首字母（A–Z 或 #），患者列表按它分组 */
    private String patientLetter = "";
    private String patientAge = "";
    /** "1" 男，"0" 女 */
    private String patientGender = "";
    private String patientPhone = "";
    private String cityName = "";
    /** 成为该医生患者的时间 */
    private String createTime = "";
    /** "true" 在“我的关注”里 */
    private String isAttention = "";
    private String source = "";
    /** 问诊费 */
    private String payAmount = "";
    private String showTips = "";
    /** 患者所在分组的 id */
    private String groupId = "";
    /** 所在分组，逗号分隔 */
    private String myGroup = "";
    private String diagnosis = "";
    /** 参加的科研项目，全角逗号分隔 */
    private String projects = "";
    /**
     * subscrib and subscribe are separate fields with separate accessors; setting one leaves the
     * other unchanged.
     */
    private String subscrib = "";
    /** "1" 已关注公众号 */
    private String subscribe = "";
    private String subscribeMsg = "";
    /**
     * Each flag here pairs with a ...Msg string (subscribe, repurchase, loyalCustomers,
     * xdayNoMedicine, xdayRevisit), and the class keeps each pair independent, so a caller must
     * set both sides.
     */
    private String repurchase = "";
    private String repurchaseMsg = "";
    private String loyalCustomers = "";
    private String loyalCustomersMsg = "";
    private String xdayNoMedicine = "";
    private String xdayNoMedicineMsg = "";
    private String xdayRevisit = "";
    private String xdayRevisitMsg = "";
    /** 医生看到的患者提示资料（备注名、性别、年龄、地址、电话） */
    private PatientInfo tipsInfo = new PatientInfo();
    /** 本次问诊的支付类型（会话的 consultPayType） */
    private String consultPayType = "";

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientMemoName() {
        return patientMemoName;
    }

    public void setPatientMemoName(String patientMemoName) {
        this.patientMemoName = patientMemoName;
    }

    /** 有备注名时显示备注名，否则显示姓名 */
    public String getPatientDisplayName() {
        // TextUtils.isEmpty treats null and "" alike, so a memo of "" or null falls back to
        // patientName; for example, memo "" and name "Patient A" give "Patient A". A memo of only
        // spaces is not empty and is shown as is, and if the memo is empty and patientName is
        // null, the result is null.
        return TextUtils.isEmpty(patientMemoName) ? patientName : patientMemoName;
    }

    public String getPatientImgHead() {
        return patientImgHead;
    }

    public void setPatientImgHead(String patientImgHead) {
        this.patientImgHead = patientImgHead;
    }

    public String getIsShield() {
        return isShield;
    }

    public void setIsShield(String isShield) {
        this.isShield = isShield;
    }

    public String getPatientLetter() {
        return patientLetter;
    }

    public void setPatientLetter(String patientLetter) {
        this.patientLetter = patientLetter;
    }

    public String getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(String patientAge) {
        this.patientAge = patientAge;
    }

    public String getPatientGender() {
        return patientGender;
    }

    public void setPatientGender(String patientGender) {
        this.patientGender = patientGender;
    }

    public String getPatientPhone() {
        return patientPhone;
    }

    public void setPatientPhone(String patientPhone) {
        this.patientPhone = patientPhone;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getShowTips() {
        return showTips;
    }

    public void setShowTips(String showTips) {
        this.showTips = showTips;
    }

    public String getMyGroup() {
        return myGroup;
    }

    public void setMyGroup(String myGroup) {
        this.myGroup = myGroup;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public String getProjects() {
        return projects;
    }

    public void setProjects(String projects) {
        this.projects = projects;
    }

    public String getSubscrib() {
        return subscrib;
    }

    public void setSubscrib(String subscrib) {
        this.subscrib = subscrib;
    }

    public String getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(String subscribe) {
        this.subscribe = subscribe;
    }

    public String getSubscribeMsg() {
        return subscribeMsg;
    }

    public void setSubscribeMsg(String subscribeMsg) {
        this.subscribeMsg = subscribeMsg;
    }

    public String getRepurchase() {
        return repurchase;
    }

    public void setRepurchase(String repurchase) {
        this.repurchase = repurchase;
    }

    public String getRepurchaseMsg() {
        return repurchaseMsg;
    }

    public void setRepurchaseMsg(String repurchaseMsg) {
        this.repurchaseMsg = repurchaseMsg;
    }

    public String getLoyalCustomers() {
        return loyalCustomers;
    }

    public void setLoyalCustomers(String loyalCustomers) {
        this.loyalCustomers = loyalCustomers;
    }

    public String getLoyalCustomersMsg() {
        return loyalCustomersMsg;
    }

    public void setLoyalCustomersMsg(String loyalCustomersMsg) {
        this.loyalCustomersMsg = loyalCustomersMsg;
    }

    public String getXdayNoMedicine() {
        return xdayNoMedicine;
    }

    public void setXdayNoMedicine(String xdayNoMedicine) {
        this.xdayNoMedicine = xdayNoMedicine;
    }

    public String getXdayNoMedicineMsg() {
        return xdayNoMedicineMsg;
    }

    public void setXdayNoMedicineMsg(String xdayNoMedicineMsg) {
        this.xdayNoMedicineMsg = xdayNoMedicineMsg;
    }

    public String getXdayRevisit() {
        return xdayRevisit;
    }

    public void setXdayRevisit(String xdayRevisit) {
        this.xdayRevisit = xdayRevisit;
    }

    public String getXdayRevisitMsg() {
        return xdayRevisitMsg;
    }

    public void setXdayRevisitMsg(String xdayRevisitMsg) {
        this.xdayRevisitMsg = xdayRevisitMsg;
    }

    public PatientInfo getTipsInfo() {
        return tipsInfo;
    }

    /**
     * Stores the given object by reference in place of the default; passing null makes getTipsInfo
     * return null.
     */
    public void setTipsInfo(PatientInfo tipsInfo) {
        this.tipsInfo = tipsInfo;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getConsultPayType() {
        return consultPayType;
    }

    /**
     * Set for each consultation and separate from payAmount: changing one leaves the other as it
     * was.
     */
    public void setConsultPayType(String consultPayType) {
        this.consultPayType = consultPayType;
    }
}
