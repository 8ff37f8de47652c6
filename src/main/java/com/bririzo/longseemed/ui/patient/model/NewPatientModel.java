/*
 * Adds a new-patient source message and a tip text to the chat model, each stored as the empty
 * string when the input is null or empty.
 */
package com.bririzo.longseemed.ui.patient.model;

import android.text.TextUtils;

import com.bririzo.longseemed.ui.im.model.ChatModel;

/**
 * @Description: 接收新患者来源消息
 */
public class NewPatientModel extends ChatModel {

    //接收新患者来源消息字段
    private String sourceMsg = "";

    private String sourceTips = "";

    public String getSourceMsg() {
        return sourceMsg;
    }

    public void setSourceMsg(String sourceMsg) {
        // The field starts at "" and this maps null to "", so getSourceMsg never returns null.
        this.sourceMsg = TextUtils.isEmpty(sourceMsg) ? "" : sourceMsg;
    }

    public String getSourceTips() {
        return sourceTips;
    }

    public void setSourceTips(String sourceTips) {
        this.sourceTips = TextUtils.isEmpty(sourceTips) ? "" : sourceTips;
    }
}
