/*
 * One examination type, an id and a name, plus a choose flag that the type picker toggles through
 * setChoose; only choose can be changed after creation.
 */
package com.bririzo.longseemed.ui.patient.model;

import java.io.Serializable;

/**
 * 检查单类型；choose 为类型选择框里是否选中（本地）
 */
public class ExamineTypeBean implements Serializable {

    private int id;
    private String name;
    private boolean choose;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
