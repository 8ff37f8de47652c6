/*
 * Holds the image address of one home-page carousel entry, read through its single getter.
 */
package com.bririzo.longseemed.ui.doctor.frgment.model;

/**
 * 首页轮播图
 */
public class BannerModel {
    private String img;

    public String getImg() {
        return img;
    }
}
