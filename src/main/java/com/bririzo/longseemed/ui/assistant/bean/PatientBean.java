/*
 * Serializable list-row holder that carries only the patient's user name, which can be read and
 * set.
 */
package com.bririzo.longseemed.ui.assistant.bean;

import java.io.Serializable;

/**
 * 助手端患者（列表行）
 */
public class PatientBean implements Serializable {
    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
