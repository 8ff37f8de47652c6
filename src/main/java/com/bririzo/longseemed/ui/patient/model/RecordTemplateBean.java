/*
 * Holds a list of record templates, each an id, a name and a local choose flag. choose starts
 * false and is the only value that can be changed, through setChoose.
 */
package com.bririzo.longseemed.ui.patient.model;

import java.io.Serializable;
import java.util.List;

/**
 * 病历模板列表（emr_app_template，分页）
 */
public class RecordTemplateBean implements Serializable {

    /**
     * No default, so it is null unless filled.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private String id;
        private String name;
        /** 选择框里是否选中（本地） */
        private boolean choose;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}
