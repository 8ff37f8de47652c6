/*
 * Holds a project overview: the name and URL of a protocol PDF and a list of label–content
 * entries, all read through getters only.
 */
package com.bririzo.longseemed.ui.scientific.model;

import java.util.List;

/**
 * 项目概览：研究方案 PDF 和概览条目（标签、内容）
 */
public class OverviewModel {

    private String pdfName;
    private String pdfUrl;
    private List<OverviewBean> overview;

    public String getPdfName() {
        return pdfName;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public List<OverviewBean> getOverview() {
        return overview;
    }

    public static class OverviewBean {
        /**
         * label and content form one display pair; both are read-only here.
         */
        private String label;
        private String content;

        public String getLabel() {
            return label;
        }

        public String getContent() {
            return content;
        }
    }
}
