/*
 * Holds one image URL and an upload time. The time is a boxed Integer, so it is null until it is
 * set.
 */
package com.bririzo.longseemed.ui.medicine.model.record;

import java.io.Serializable;

/**
 * 患者病历里的一张医嘱、检查单或处方图片
 */
public class PrescriptionListBean implements Serializable {

    private String imgUrl;

    private Integer uploadTime;

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setUploadTime(Integer uploadTime) {
        this.uploadTime = uploadTime;
    }
}
