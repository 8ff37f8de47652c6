/*
 * Mutable patient group with a String id, a name and a member count, set and read through plain
 * accessors. The id is text, so compare it with equals, not ==.
 */
package com.bririzo.longseemed.ui.patient.model;

import java.io.Serializable;

/**
 * 医生的一个患者分组（群发收件人按分组选）
 */
public class PatientGroupBean implements Serializable {

    private String id;
    private String groupName;
    private int groupCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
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
}
