/*
 * Holds one assistant project: a name and a selection flag. The flag starts as false rather than
 * null, so reading it before any set is safe to unbox.
 */
package com.bririzo.longseemed.ui.assistant.bean;

import function.model.BaseModel;

public class AssistBean extends BaseModel {
    private Boolean isChoose = false;
    private String projectName;

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public Boolean getChoose() {
        return isChoose;
    }

    public void setChoose(Boolean choose) {
        isChoose = choose;
    }
}
