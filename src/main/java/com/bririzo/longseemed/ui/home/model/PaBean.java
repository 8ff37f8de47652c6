/*
 * Nests the notice-list response types: PaBean wraps DataEntity, which holds the ResultEntity row
 * type that PaAdapter binds. Only ResultEntity has fields; the outer classes only enclose it.
 */
package com.bririzo.longseemed.ui.home.model;

/**
 * 系统通知列表（findPaList）
 */
public class PaBean {

    public static class DataEntity {

        /** 一条系统通知 */
        public static class ResultEntity {
            private int id;
            private String content;
            /** 发送时间 */
            private String sysTime;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getSysTime() {
                return sysTime;
            }

            public void setSysTime(String sysTime) {
                this.sysTime = sysTime;
            }
        }
    }
}
