/*
 * Holds one case image as a URL string that can be read back and a uuid string that can only be
 * set. It is Serializable, so it can sit inside DrCaseVOBean's imgList.
 */
package com.bririzo.longseemed.ui.medicine.model.record;

import java.io.Serializable;

/**
 * 病历图片
 */
public class ImgListBean implements Serializable {

    private String imgUrl;

    private String uuid;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
