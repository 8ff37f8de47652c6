package com.bririzo.longseemed.ui.im.model;

import java.io.Serializable;

/**
 * 会话列表的一行：对方、最后一条消息和未读数、置顶时间（"0" 未置顶）
 */
public class ChatListModel implements Serializable {
    private UserPatient userPatient = new UserPatient();
    /** 0、1 患者聊天，2 公众号文章，3 系统通知，6、7 医生助手 */
    private String sender = "1";
    private String msgType = "1";
    private String messageText = "";
    /** 毫秒 */
    private String msgTime = "0";
    private String unReadMessageNum = "0";
    private String topSortTime = "0";
    private String summary = "";
    private String sessionId = "";
    private String linkUrl = "";
    private String topic = "";
    /** 处方/检查类消息的显示文字 */
    private ChatModelMedicineRecord chatModelMedicineRecord = new ChatModelMedicineRecord();
    /** 病历消息带处方 id 时为病历处方 */
    private String recommandId = "";
    /** 问诊会话："1" 已结束 */
    private String sessionLifeCycle = "";
    /** 项目群聊的一行：群 id（项目 id）和群名 */
    private String groupId = "";
    private String groupName = "";

    public UserPatient getUserPatient() {
        return userPatient;
    }

    public void setUserPatient(UserPatient userPatient) {
        this.userPatient = userPatient;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public String getUnReadMessageNum() {
        return unReadMessageNum;
    }

    public void setUnReadMessageNum(String unReadMessageNum) {
        this.unReadMessageNum = unReadMessageNum;
    }

    public String getTopSortTime() {
        return topSortTime;
    }

    public void setTopSortTime(String topSortTime) {
        this.topSortTime = topSortTime;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public ChatModelMedicineRecord getChatModelMedicineRecord() {
        return chatModelMedicineRecord;
    }

    public void setChatModelMedicineRecord(ChatModelMedicineRecord chatModelMedicineRecord) {
        this.chatModelMedicineRecord = chatModelMedicineRecord;
    }

    public String getRecommandId() {
        return recommandId;
    }

    public void setRecommandId(String recommandId) {
        this.recommandId = recommandId;
    }

    public String getSessionLifeCycle() {
        return sessionLifeCycle;
    }

    public void setSessionLifeCycle(String sessionLifeCycle) {
        this.sessionLifeCycle = sessionLifeCycle;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
