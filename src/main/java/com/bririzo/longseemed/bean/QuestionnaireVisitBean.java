/*
 * Carries a single questionnaire title as a BaseModel with a getter and setter; the title is null
 * until set.
 */
package com.bririzo.longseemed.bean;

import function.model.BaseModel;

public class QuestionnaireVisitBean extends BaseModel {
    private String questionnaireTitle;

    public String getQuestionnaireTitle() {
        return questionnaireTitle;
    }

    public void setQuestionnaireTitle(String questionnaireTitle) {
        this.questionnaireTitle = questionnaireTitle;
    }

}
