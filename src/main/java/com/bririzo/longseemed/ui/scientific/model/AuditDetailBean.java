/*
 * Holds one enrolment-audit record for display: the applicant's names, avatar, gender, age, area
 * and apply time, the audit status, and one FormStatus per form. Every field has a getter and no
 * setter, so the object is only read after something outside this class fills it. The nested
 * FormStatus is read the same way, giving a form's kind, its completion state and its formId and
 * businessId.
 */
package com.bririzo.longseemed.ui.scientific.model;

/**
 * 入组审核详情：患者信息、审核状态和三份表单（知情同意书、入选标准、排除标准）
 */
public class AuditDetailBean {

    private String name;
    private String realName;
    private String nickName;
    private String headUrl;
    private int gender;
    private int age;
    private String area;
    private String applyTime;
    /** 1 待审核，2 已入选，3 已排除 */
    private int status;
    private FormStatus informed;
    private FormStatus contrain;
    private FormStatus exclude;

    public String getName() {
        return name;
    }

    public String getRealName() {
        return realName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getArea() {
        return area;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public int getStatus() {
        return status;
    }

    public FormStatus getInformed() {
        return informed;
    }

    public FormStatus getContrain() {
        return contrain;
    }

    public FormStatus getExclude() {
        return exclude;
    }

    /** 一份表单：type 1 单次、2 重复；status 1 未完成、2 已完成 */
    public static class FormStatus {
        private int type;
        private int status;
        private String formId;
        private String businessId;

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public String getFormId() {
            return formId;
        }

        public String getBusinessId() {
            return businessId;
        }
    }
}
