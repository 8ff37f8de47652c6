/*
 * Patient group with an int id, a name, a member count, an included code for the current patient,
 * and a local check state for the group management page. id, name, count and the check state each
 * have a getter and a setter.
 */
package com.bririzo.longseemed.ui.patient.model;

import java.io.Serializable;

/**
 * 患者分组（patient_group_list）
 */
public class PatientGroupInfo implements Serializable {

    private int id;
    private String groupName;
    /** 组内患者数 */
    private int groupCount;
    /** 当前患者是否在组内：1 是 */
    private int included;
    /** 分组管理页上是否勾选（本地） */
    private boolean choose;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupCount() {
        return groupCount;
    }

    public void setGroupCount(int groupCount) {
        this.groupCount = groupCount;
    }

    /**
     * Stores the raw code as given; no conversion to a boolean is done here.
     */
    public void setIncluded(int included) {
        this.included = included;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
