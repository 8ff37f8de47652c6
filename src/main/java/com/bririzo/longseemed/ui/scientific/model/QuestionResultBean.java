/*
 * One patient's answer sheet, held as a list of entries that each carry the question text, a type
 * code and the answers as strings.
 */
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
        /** 题目类型，10 的答案是图片 */
        private int type;
        /**
         * A question can have several answer strings, and for type 10 those strings stand for
         * images.
         */
        private List<String> answers;

        public String getQuestion() {
            return question;
        }

        public int getType() {
            return type;
        }

        public List<String> getAnswers() {
            return answers;
        }
    }
}
