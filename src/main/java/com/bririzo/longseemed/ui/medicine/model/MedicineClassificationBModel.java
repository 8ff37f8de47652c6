/*
 * Second-level drug category, a plain pair of name and id.
 */
package com.bririzo.longseemed.ui.medicine.model;

/**
 * 药品二级分类
 */
public class MedicineClassificationBModel {

    private String name;

    private String id;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }
}
