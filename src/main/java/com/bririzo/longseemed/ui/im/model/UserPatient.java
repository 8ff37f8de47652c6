package com.bririzo.longseemed.ui.im.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 聊天对方（患者）的资料。系统会话用固定的 patientId："accountId" 系统通知，"noticeId" 公告，"serviceId" 服务
 */
public class UserPatient implements Serializable {
    private String patientId = "";
    private String patientName = "";
    /** 医生给患者的备注名 */
    private String patientMemoName = "";
    private String patientImgHead = "";
    /** "0" 未开启免打扰，"1" 已开启 */
    private String isShield = "0";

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
}
