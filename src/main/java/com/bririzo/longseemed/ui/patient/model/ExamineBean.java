/*
 * Holds one page of a patient's examination records: the page number, whether a further page
 * exists, and the records. Each record has a title, dates, an uploader code and attached files.
 * Values are read through getters only, and nothing here sets them.
 */
package com.bririzo.longseemed.ui.patient.model;

import java.io.Serializable;
import java.util.List;

/**
 * 患者检查单的一页（examine）
 */
public class ExamineBean implements Serializable {

    private int pageNo;
    private boolean hasNext;
    /**
     * Has no initializer, so it is null unless the instance was filled in with a value; check it
     * before iterating.
     */
    private List<ResultBean> result;

    public int getPageNo() {
        return pageNo;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private int id;
        private String title;
        private String examineDate;
        private String uploadDate;
        /** 1 医生上传，其他为患者上传 */
        private int source;
        /**
         * Attached files, each an id plus a url; like result, it has no default and may be null.
         */
        private List<FileBean> file;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getExamineDate() {
            return examineDate;
        }

        public String getUploadDate() {
            return uploadDate;
        }

        public int getSource() {
            return source;
        }

        public List<FileBean> getFile() {
            return file;
        }

        public static class FileBean implements Serializable {
            private int id;
            private String url;

            public int getId() {
                return id;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
