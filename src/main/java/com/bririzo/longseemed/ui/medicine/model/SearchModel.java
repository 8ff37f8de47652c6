/*
 * One search suggestion, holding only the suggested name.
 */
package com.bririzo.longseemed.ui.medicine.model;

/**
 * 药品搜索联想词
 */
public class SearchModel {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
