/*
 * Holds a questionnaire's content address and its fill-in counts, with one group of counts for
 * project questionnaires and another for all other kinds. It has no setters or constructor, so its
 * fields can only be set by reflection or by code inside the class.
 */
package com.bririzo.longseemed.ui.scientific.model;

import java.io.Serializable;

/**
 * 问卷详情：内容地址和填写统计（项目问卷用 total/complete/inComplete，其他用 total/filled/notFilled）
 */
public class QADetailsBean implements Serializable {

    private String projectId;
    private String url;
    private int totalCount;
    private int completeCount;
    private int inCompleteCount;
    private int totalNumber;
    private int filledNumber;
    private int notFilledNumber;

    public String getProjectId() {
        return projectId;
    }

    public String getUrl() {
        return url;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getCompleteCount() {
        return completeCount;
    }

    public int getInCompleteCount() {
        return inCompleteCount;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public int getFilledNumber() {
        return filledNumber;
    }

    public int getNotFilledNumber() {
        return notFilledNumber;
    }
}
