/*
 * Serializable group header for the patient list, holding the id, name, member count as a string
 * and the group's patients.
 */
package com.bririzo.longseemed.ui.patient.model;

import java.io.Serializable;
import java.util.List;

/**
 * 患者分组（按分组看患者时的组头）：名称、人数、组内患者
 */
public class ConsultPatientGroupBean implements Serializable {

    private String id;
    private String groupName;
    private String groupCount;
    /**
     * Elements are typed Object, so readers must cast them to the actual patient type.
     */
    private List<Object> patientList;

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupCount() {
        return groupCount;
    }

    public void setGroupCount(String groupCount) {
        this.groupCount = groupCount;
    }

    public void setPatientList(List<Object> patientList) {
        this.patientList = patientList;
    }
}
