/*
 * A mutable record of one system message. Its String fields start as empty strings, not null, so
 * getters return an empty string until set. sendTime stays a String even though it holds
 * milliseconds, so callers must parse it before comparing or computing with it.
 */
package com.bririzo.longseemed.ui.home.model;

/**
 * 一条系统消息（首页“最新通知”和本地保存的系统消息队列）。sendTime 为毫秒
 */
public class SystemMessageBean {
    /**
     * These empty defaults last only until a setter or a deserializer overwrites them. Passing
     * null to a setter stores null.
     */
    private String name = "";
    private String title = "";
    private String linkUrl = "";
    private String logo = "";
    /** 通知类型；"4" 为系统通知 */
    private String noticeType = "";
    private String sendTime = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }
}
