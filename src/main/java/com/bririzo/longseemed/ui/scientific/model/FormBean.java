/*
 * Carries one form and its answers so that it can be saved as a whole. The outer fields (the form,
 * group, stage, sub-form and form indexes, the record id, the stage and the status) can only be
 * set, and they are all Strings. The nested FieldsBean exposes a field's label, type, unit and
 * choices for reading and lets only its answer be changed. Each ChoicesBean likewise lets only its
 * selected flag and otherValue be changed. A screen can therefore render the fields, write the
 * user's input back into them and send the whole object in one piece.
 */
package com.bririzo.longseemed.ui.scientific.model;

import java.util.List;

/**
 * 一份表单（知情同意书、入选/排除标准、CRF 量表）及其填写内容；保存时整体转成 JSON 提交
 */
public class FormBean {

    private String formId;
    /**
     * Index values are Strings, so numbers are held and sent as text.
     */
    private String groupIndex;
    private String name;
    private String recordId;
    private String stage;
    private String stageIndex;
    private String subFormIndex;
    private String formIndex;
    /**
     * Held as a String here, unlike the int status of FilterModel.FormsBean.
     */
    private String status;
    private List<FieldsBean> fields;

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public void setGroupIndex(String groupIndex) {
        this.groupIndex = groupIndex;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public void setStageIndex(String stageIndex) {
        this.stageIndex = stageIndex;
    }

    public void setSubFormIndex(String subFormIndex) {
        this.subFormIndex = subFormIndex;
    }

    public void setFormIndex(String formIndex) {
        this.formIndex = formIndex;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setFields(List<FieldsBean> fields) {
        this.fields = fields;
    }

    /** 一个填写项：type 1 日期，2 单行输入，3 多行输入，4 单选，5 多选，6 纯文本 */
    public static class FieldsBean {
        private String label;
        /**
         * A String, so codes are compared as text such as "4", not as ints.
         */
        private String type;
        private String unit;
        /**
         * The only field-level value that can be changed; label, type, unit and choices are
         * read-only here.
         */
        private String answer;
        /**
         * The list itself cannot be replaced, but each choice's selected flag and otherValue can
         * be changed in place.
         */
        private List<ChoicesBean> choices;

        public String getLabel() {
            return label;
        }

        public String getType() {
            return type;
        }

        public String getUnit() {
            return unit;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public List<ChoicesBean> getChoices() {
            return choices;
        }

        /** 一个选项；type 为 "1" 时可另填内容（otherValue） */
        public static class ChoicesBean {
            private String label;
            private String type;
            /**
             * A primitive, so a choice whose flag is never set reads as false.
             */
            private boolean selected;
            private String otherValue;

            public String getLabel() {
                return label;
            }

            public String getType() {
                return type;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public String getOtherValue() {
                return otherValue;
            }

            public void setOtherValue(String otherValue) {
                this.otherValue = otherValue;
            }
        }
    }
}
