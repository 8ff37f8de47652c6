/*
 * Wraps one display string that starts empty; setText stores it unchanged, with no escaping or
 * parsing of markup.
 */
package com.bririzo.longseemed.ui.im.model;

import java.io.Serializable;

/**
 * 处方、检查报告类消息：会话列表和聊天里显示的文字（可含 html）
 */
public class ChatModelMedicineRecord implements Serializable {

    private String text = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
