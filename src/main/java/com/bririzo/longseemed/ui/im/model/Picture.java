/*
 * Serializable holder for a picture's picUuid and url. Both start null, and setters store values
 * unchanged.
 */
package com.bririzo.longseemed.ui.im.model;

import java.io.Serializable;

public class Picture implements Serializable{

    private String picUuid;
    private String url;

    public String getPicUuid() {
        return picUuid;
    }

    public void setPicUuid(String picUuid) {
        this.picUuid = picUuid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
