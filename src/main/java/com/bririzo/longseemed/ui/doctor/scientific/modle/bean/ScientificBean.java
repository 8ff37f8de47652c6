/*
 * Detail view of a research project: name, introduction, cohort sample count and the scheme text
 * as HTML. Unlike the list model, it is not Serializable and carries no id.
 */
package com.bririzo.longseemed.ui.doctor.scientific.modle.bean;

/**
 * 科研项目详情（概况）
 */
public class ScientificBean {
    private String projectName;
    private String productIntroductory;
    /** 队列样本数 */
    private int exampleNumber;
    /** 科研方案（HTML） */
    private String kyProgrammeText;

    public String getProjectName() {
        return projectName;
    }

    public String getProductIntroductory() {
        return productIntroductory;
    }

    public int getExampleNumber() {
        return exampleNumber;
    }

    public String getKyProgrammeText() {
        return kyProgrammeText;
    }
}
