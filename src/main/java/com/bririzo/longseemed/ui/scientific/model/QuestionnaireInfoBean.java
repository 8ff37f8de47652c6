/*
 * A questionnaire list item with an id and a name, plus a mutable choose flag for on-screen
 * selection. Because it is Serializable, it can travel in Intent extras or bundles.
 */
package com.bririzo.longseemed.ui.scientific.model;

import java.io.Serializable;

/**
 * 问卷（列表项），choose 为界面上的选中状态
 */
public class QuestionnaireInfoBean implements Serializable {

    private int id;
    private String name;
    /**
     * The flag lives in this object, so toggling it changes every list that holds the same
     * instance.
     */
    private boolean choose;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
