/*
 * Holds one past-history entry, a name and a list of item strings; the list reference is stored as
 * given, not copied.
 */
package com.bririzo.longseemed.ui.medicine.model.medicine;

import java.util.List;

/**
 * 个人既往史的一项（名称及可选条目）
 */
public class PastBean {

    private String name;

    private List<String> itemList;

    public void setName(String name) {
        this.name = name;
    }

    public void setItemList(List<String> itemList) {
        this.itemList = itemList;
    }
}
