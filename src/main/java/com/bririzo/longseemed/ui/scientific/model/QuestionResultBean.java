package com.bririzo.longseemed.ui.scientific.model;

import java.util.List;

/**
 * 患者的问卷答卷：每题的题目和答案
 */
public class QuestionResultBean {

    private List<QaListBean> qaList;

    public List<QaListBean> getQaList() {
        return qaList;
    }

    public static class QaListBean {
        private String question;
        private List<String> answers;

        public String getQuestion() {
            return question;
        }

        public List<String> getAnswers() {
            return answers;
        }
    }
}
