/*
 * A mutable, Serializable record of image address, target link and version code. All three are
 * Strings with setters, so the bean can be filled from parsed data or built by hand.
 */
package com.bririzo.longseemed.ui.home.model;

import java.io.Serializable;

/**
 * 首页 Banner / 弹窗：图片、点开的链接、版本号（弹窗按版本号只看一次）
 */
public class BannerInfoBean implements Serializable {

    private String imageUrl;
    private String targetUrl;
    private String versionCode;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
