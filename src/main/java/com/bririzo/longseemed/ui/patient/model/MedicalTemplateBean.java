/*
 * Mutable template entry built through setters: id, type, name and institution. name and
 * institutions are the values read back through getters.
 */
package com.bririzo.longseemed.ui.patient.model;

import java.io.Serializable;

/**
 * 病历模板：名称与来源机构
 */
public class MedicalTemplateBean implements Serializable {

    private int id;
    private int type;
    private String name;
    /**
     * Null until setInstitutions is called, since no default is given.
     */
    private String institutions;

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInstitutions() {
        return institutions;
    }

    public void setInstitutions(String institutions) {
        this.institutions = institutions;
    }
}
