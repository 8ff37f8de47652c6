package com.bririzo.longseemed.ui.scientific.model;

/**
 * 问卷分组
 */
public class QAGroupBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
