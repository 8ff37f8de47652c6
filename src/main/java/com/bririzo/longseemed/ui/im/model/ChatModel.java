package com.bririzo.longseemed.ui.im.model;

import java.io.Serializable;

/**
 * 一条聊天消息（MQTT 收到的或本地发出的）：对方、发送方、类型、内容和时间（毫秒）
 */
public class ChatModel implements Serializable {
    private UserPatient userPatient = new UserPatient();
    private String messageText = "";
    private String msgTime = "";
    private String linkUrl = "";
    private String topic = "";
    /** 项目群聊：群 id（项目 id）和群名（项目名）；单聊时为空 */
    private String groupId = "";
    private String groupName = "";
    /** 消息类型："1" 文字，"2" 图片，"4" 语音…… */
    private String msgType = "";
    /** "0" 医生自己发的，其他为患者发的 */
    private String sender = "";
    /** 所在问诊会话 */
    private String sessionId = "";

    public UserPatient getUserPatient() {
        return userPatient;
    }

    public void setUserPatient(UserPatient userPatient) {
        this.userPatient = userPatient;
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

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
