/*
 * Describes one section of a CRF stage: how its title is aligned, its name and description, and
 * the forms in it. Each FormsBean gives a form's kind, completion state, name, formId and
 * businessId, all through getters only.
 */
package com.bririzo.longseemed.ui.scientific.model;

import java.util.List;

/**
 * CRF 某一阶段的一节（筛选、随访、跟踪）及其表单
 */
public class FilterModel {

    /** 1 标题居中，2 标题居左 */
    private int type;
    private String name;
    private String description;
    /**
     * Read through getForms() only; nothing in this class fills it, so it stays null until set
     * from outside.
     */
    private List<FormsBean> forms;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public List<FormsBean> getForms() {
        return forms;
    }

    public static class FormsBean {
        /** 1 单次表单，2 重复表单 */
        private int type;
        /** 1 未完成（无记录），其他为已完成（有记录） */
        private int status;
        private String name;
        /**
         * formId is kept separately from businessId, and both are exposed unchanged for whatever
         * opens the form.
         */
        private String formId;
        private String businessId;

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public String getName() {
            return name;
        }

        public String getFormId() {
            return formId;
        }

        public String getBusinessId() {
            return businessId;
        }
    }
}
