/*
 * Server reply after a prescription message is sent: result code and message, session times,
 * message id, recommendation id, serial number and status, source type and drug names. Each string
 * starts empty and the name list starts as an empty list, so reading an instance before it is
 * filled gives blanks instead of null. The names are held both as a list and as one joined string,
 * set separately, and nothing here builds one from the other.
 */
package com.bririzo.longseemed.ui.medicine.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发消息（处方）后服务器的回复
 */
public class SendMessageBackModel implements Serializable {
    private String code = "";
    private String msg = "";
    private String sessionId = "";
    private String beginTime = "";
    private String endTime = "";
    private String sendTime = "";
    /** 服务器的消息 id */
    private String messageId = "";
    private String recommandId = "";
    private String serialNumber = "";
    /**
     * Kept as the raw status string, with no meaning assigned here.
     */
    private String recommandStatus = "";
    private String consultSourceType = "";
    private List<String> drugNames = new ArrayList<>();
    /** 药名连成的一行，每个后跟“,    ” */
    private String drugNamesStr = "";

    public String getCode() {
        return code;
    }

    /**
     * Any setter here can store null, which replaces the empty-string default.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getRecommandId() {
        return recommandId;
    }

    public void setRecommandId(String recommandId) {
        this.recommandId = recommandId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getRecommandStatus() {
        return recommandStatus;
    }

    public void setRecommandStatus(String recommandStatus) {
        this.recommandStatus = recommandStatus;
    }

    public String getConsultSourceType() {
        return consultSourceType;
    }

    public void setConsultSourceType(String consultSourceType) {
        this.consultSourceType = consultSourceType;
    }

    public List<String> getDrugNames() {
        return drugNames;
    }

    public void setDrugNames(List<String> drugNames) {
        // Stores the given list object itself; drugNamesStr is not updated to match.
        this.drugNames = drugNames;
    }

    public String getDrugNamesStr() {
        return drugNamesStr;
    }

    public void setDrugNamesStr(String drugNamesStr) {
        this.drugNamesStr = drugNamesStr;
    }
}
