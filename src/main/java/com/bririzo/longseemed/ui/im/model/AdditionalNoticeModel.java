/*
 * Holds a short notice attached to a message: its text and where it is shown.
 */
package com.bririzo.longseemed.ui.im.model;

import java.io.Serializable;

/**
 * 消息附带的提示：内容和显示位置
 */
public class AdditionalNoticeModel implements Serializable {
    /**
     * Both fields start as empty strings rather than null.
     */
    private String detail = "";
    private String displayPosition = "";

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDisplayPosition() {
        return displayPosition;
    }

    public void setDisplayPosition(String displayPosition) {
        this.displayPosition = displayPosition;
    }
}
