/*
 * Holds one paid service a doctor offers in chat, with its id, name, picture link, price and
 * description, as plain strings with getters and setters. Each field starts as an empty string, so
 * a fresh instance returns "" rather than null until a setter stores something else. The setters
 * keep whatever they are given, null included, without any check.
 */
package com.bririzo.longseemed.ui.im.model;

import java.io.Serializable;

/**
 * 医生在聊天里发的个性化付费服务：名称、价格、介绍
 */
public class ChatModelCustomAdvisory implements Serializable {

    private String customAdvisoryId = "";
    private String customAdvisoryName = "";
    /** 服务介绍图片 */
    private String customAdvisImageUrl = "";
    /**
     * The price is text, not a number, so any sum or formatting needs the caller to parse it and
     * to handle the empty default first.
     */
    private String customPrice = "";
    private String customProductDesc = "";

    public String getCustomAdvisoryName() {
        return customAdvisoryName;
    }

    public void setCustomAdvisoryName(String customAdvisoryName) {
        this.customAdvisoryName = customAdvisoryName;
    }

    public String getCustomPrice() {
        return customPrice;
    }

    public void setCustomPrice(String customPrice) {
        this.customPrice = customPrice;
    }

    public String getCustomProductDesc() {
        return customProductDesc;
    }

    public void setCustomProductDesc(String customProductDesc) {
        this.customProductDesc = customProductDesc;
    }

    public String getCustomAdvisoryId() {
        return customAdvisoryId;
    }

    public void setCustomAdvisoryId(String customAdvisoryId) {
        this.customAdvisoryId = customAdvisoryId;
    }

    public String getCustomAdvisImageUrl() {
        return customAdvisImageUrl;
    }

    public void setCustomAdvisImageUrl(String customAdvisImageUrl) {
        this.customAdvisImageUrl = customAdvisImageUrl;
    }
}
