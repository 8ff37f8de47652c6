/*
 * Holds one system notice with a title, content, head image, time, link URL and topic, each an
 * empty string by default and set or read without checks.
 */
package com.bririzo.longseemed.ui.im.model;

import java.io.Serializable;

/**
 * 系统通知（MQTT）：标题、内容、头像、时间和链接
 */
public class NotifyModel implements Serializable {
    private String title = "";
    private String content = "";
    private String headImg = "";
    private String time = "";
    /**
     * linkUrl starts as "", so a caller deciding whether the notice opens a page should test for
     * emptiness, not only for null.
     */
    private String linkUrl = "";
    /**
     * The topic is kept beside the display fields; this class does not derive it from any other
     * value.
     */
    private String topic = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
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
}
