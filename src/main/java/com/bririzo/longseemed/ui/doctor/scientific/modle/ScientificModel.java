/*
 * One research project row holding id, name, introduction, cohort sample count and chat group id.
 * It is read-only and Serializable for Intent extras.
 */
package com.bririzo.longseemed.ui.doctor.scientific.modle;

import java.io.Serializable;

/**
 * 科研项目（列表行）
 */
public class ScientificModel implements Serializable {
    private int id;
    private String projectName;
    private String productIntroductory;
    /** 队列样本数 */
    private int exampleNumber;
    /** 项目群组（环信）id */
    private String groupId;

    public int getId() {
        return id;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getProductIntroductory() {
        return productIntroductory;
    }

    /**
     * An int, so a value that was never set reads as 0.
     */
    public int getExampleNumber() {
        return exampleNumber;
    }

    public String getGroupId() {
        return groupId;
    }
}
