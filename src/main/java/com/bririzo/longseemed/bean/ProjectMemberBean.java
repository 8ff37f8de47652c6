/*
 * Read-only project member: each field has only a getter, so values arrive through
 * reflection-based parsing. titleId and identityType hold numeric codes.
 */
package com.bririzo.longseemed.bean;

/**
 * 项目成员
 */
public class ProjectMemberBean {
    private String name;
    private String portrait;
    private String hospital;
    private String department;
    /** 职称：-1 无，0 医师，1 副主任医师，2 主任医师，3 主治医师 */
    private int titleId;
    /** 1 经纪人，2 业务医生，3 客服 */
    private int identityType;

    public String getName() {
        return name;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getHospital() {
        return hospital;
    }

    public String getDepartment() {
        return department;
    }

    public int getTitleId() {
        return titleId;
    }

    public int getIdentityType() {
        return identityType;
    }
}
