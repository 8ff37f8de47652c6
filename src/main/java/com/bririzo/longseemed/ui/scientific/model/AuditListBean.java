/*
 * One page of enrolment-audit entries: the page number, whether a next page exists, and the
 * entries. Each ResultBean gives one applicant's recordId, name, avatar, apply time and status,
 * all through getters only.
 */
package com.bririzo.longseemed.ui.scientific.model;

import java.util.List;

/**
 * 入组审核列表（分页）
 */
public class AuditListBean {

    private int pageNo;
    /**
     * Tells whether a page after pageNo exists; it is a plain boolean, so a value never filled
     * reads as false.
     */
    private boolean hasNext;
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

    public static class ResultBean {
        private String recordId;
        private String name;
        private String headUrl;
        private String applyTime;
        /** 1 待审核，2 已入选，3 已排除 */
        private int status;

        public String getRecordId() {
            return recordId;
        }

        public String getName() {
            return name;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public int getStatus() {
            return status;
        }
    }
}
