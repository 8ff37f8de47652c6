/*
 * One questionnaire with a choose flag for its selected state. It is Serializable, so
 * BaseActivity.putExtras can put it in an Intent.
 */
package com.bririzo.longseemed.bean;

import java.io.Serializable;

/**
 * 项目的随访问卷（可多选）
 */
public class DoctorBean implements Serializable {
    /**
     * Starts as an empty string, so the getter returns non-null until a setter stores null.
     */
    private String qaId = "";
    private String qaName = "";
    private boolean choose;

    public String getQaId() {
        return qaId;
    }

    public void setQaId(String qaId) {
        this.qaId = qaId;
    }

    public String getQaName() {
        return qaName;
    }

    public void setQaName(String qaName) {
        this.qaName = qaName;
    }

    public boolean getChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
