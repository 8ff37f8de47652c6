/*
 * Describes one picture list item: a local path and a type string marking it as a picture, a text
 * item or the add-picture entry, compared against the three static constants.
 */
package com.bririzo.longseemed.ui.patient.model;

import java.io.Serializable;

public class PictureFileInfo implements Serializable {

    /** 添加图片按钮的类型 */
    public static String IMAGE_TYPE_IMAGE_ADD = "image_add";

    /** 图片的类型 */
    public static String IMAGE_TYPE_IMAGE = "image";

    /** 文字 */
    public static String IMAGE_TYPE_TEXT = "text";

    /**
     * 图片地址
     */
    private String localUrl = "";

    /**
     * 类型，取值见 IMAGE_TYPE_* 常量
     */
    private String imageType = "";

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    /**
     * Both fields default to "", so an item whose type was never set matches none of the three
     * constants.
     */
    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }
}
