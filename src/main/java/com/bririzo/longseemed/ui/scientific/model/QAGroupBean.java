/*
 * A read-only questionnaire group made of a numeric id and a display name.
 */
package com.bririzo.longseemed.ui.scientific.model;

/**
 * 问卷分组
 */
public class QAGroupBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
