/*
 * Top-level drug category with its name, two image references and the list of its subcategories.
 */
package com.bririzo.longseemed.ui.medicine.model;

import java.util.List;

/**
 * 药品一级分类（名称、图标）及其二级分类
 */
public class MedicineClassificationAModel {

    private String name;

    private String image;

    private String imageChoosed;

    /**
     * Null until setListB is called; getListB returns this same list object, so changes made by
     * callers show here.
     */
    private List<MedicineClassificationBModel> listB;

    public String getName() {
        return name;
    }

    public List<MedicineClassificationBModel> getListB() {
        return listB;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageChoosed(String imageChoosed) {
        this.imageChoosed = imageChoosed;
    }

    public void setListB(List<MedicineClassificationBModel> listB) {
        this.listB = listB;
    }
}
