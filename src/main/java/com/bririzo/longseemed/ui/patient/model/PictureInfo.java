/*
 * Pairs a case picture's unique id with its url; unlike the other beans here, both fields start as
 * null, so callers must expect null before the setters run.
 */
package com.bririzo.longseemed.ui.patient.model;

import java.io.Serializable;

public class PictureInfo implements Serializable {

    /** 病历图片全球唯一标识 */
    private String picUuid;

    /** 图片路径 */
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
