/*
 * Carries one scale's typeId, qaId, view link, image link and title as strings that start null.
 * Getters and setters pass values through unchanged, so null stays null. clone gives a shallow
 * copy.
 */
package com.bririzo.longseemed.ui.im.model;

import java.io.Serializable;

/**
 * 量表Model
 */
public class ChatModelScaleNew implements Serializable, Cloneable {

    private String typeId;
    private String qaId;//量表
    private String viewUrl;//量表链接
    private String qaUrl;//量表展示图片
    private String qaTitle;//量表名

    /**
     * Returns a new instance sharing the same String references. The catch only runs if
     * Object.clone refuses, and it does not refuse for a Cloneable class.
     */
    @Override
    protected Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public String getQaId() {
        return qaId;
    }

    public void setQaId(String qaId) {
        this.qaId = qaId;
    }

    public String getQaUrl() {
        return qaUrl;
    }

    public void setQaUrl(String qaUrl) {
        this.qaUrl = qaUrl;
    }

    public String getQaTitle() {
        return qaTitle;
    }

    public void setQaTitle(String qaTitle) {
        this.qaTitle = qaTitle;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }

}
