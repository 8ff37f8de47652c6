/*
 * Holds one filled form's name and its questions. Each question has its text, a type code and a
 * list of answer strings. Values are read-only.
 */
package com.bririzo.longseemed.ui.patient.model;

import java.io.Serializable;
import java.util.List;

/**
 * 病历模板里填好的答案（emr_record_result）：表单名称和每道题的答案
 */
public class RecordTemplateResultBean implements Serializable {

    private String formName;
    private List<QaListBean> qaList;

    public String getFormName() {
        return formName;
    }

    public List<QaListBean> getQaList() {
        return qaList;
    }

    public static class QaListBean implements Serializable {
        private String question;
        /** 题型（10 为图片题，两列显示） */
        private int type;
        /**
         * A question may carry several answers, so read the whole list rather than only its first
         * entry.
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
