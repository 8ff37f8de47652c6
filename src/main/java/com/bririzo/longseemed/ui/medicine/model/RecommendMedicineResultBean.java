/*
 * Result of sending a recommendation, holding the message and session ids, times, record id,
 * payment and source types, and the checking status as a string. recordId and consultPayType have
 * setters but no getters, so they are stored but cannot be read back through this class.
 */
package com.bririzo.longseemed.ui.medicine.model;

/**
 * 推荐用药发出后的结果（消息、会话、审核状态）
 */
public class RecommendMedicineResultBean {

    /**
     * Null until set; unlike SendMessageBackModel, no field here has an empty-string default.
     */
    private String messageId;

    /**
     * Kept as the raw status string, with no mapping to states done here.
     */
    private String checkingStatus;

    private String sessionId;

    private String beginTime;

    private String sendTime;

    private String recordId;

    private String consultPayType;

    private String consultSourceType;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getCheckingStatus() {
        return checkingStatus;
    }

    public void setCheckingStatus(String checkingStatus) {
        this.checkingStatus = checkingStatus;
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

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setConsultPayType(String consultPayType) {
        this.consultPayType = consultPayType;
    }

    public String getConsultSourceType() {
        return consultSourceType;
    }

    public void setConsultSourceType(String consultSourceType) {
        this.consultSourceType = consultSourceType;
    }
}
