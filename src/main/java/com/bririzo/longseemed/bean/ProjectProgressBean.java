/*
 * Holds one project's enrolment progress for the current doctor: project-wide counts, the doctor's
 * own counts, a percentage and a role, each as a plain field with a getter and setter on
 * BaseModel. Nothing here derives one value from another, so every number is returned exactly as
 * it was set.
 */
package com.bririzo.longseemed.bean;

import function.model.BaseModel;

public class ProjectProgressBean extends BaseModel {

    /**
     * 入组人数
     */
    private int attendedCount;
    /**
     * 医生id(当前登录)
     */
    private int doctorId;
    /**
     * 当前医生入组人数
     */
    private int myAttendedCount;
    /**
     * 我的审核中患者数
     */
    private int myAuditingCount;
    /**
     * 我的已通过人数
     */
    private int myPassCount;
    /**
     * 我昨天入组人数
     */
    private int myYesterdayAttendedCount;
    /**
     * 入组百分比
     */
    private double percentage;
    /**
     * 项目id
     */
    private String projectId;
    /**
     * 项目名称
     */
    private String projectName;
    /**
     * 角色：1:primaryInvestigator、2:investigator
     */
    private int role;
    /**
     * 样本控制
     */
    private int samplesCount;
    /**
     * 入组总人数
     */
    private int totalCount;
    /**
     * 昨天入组人数
     */
    private int yesterdayAttendedCount;

    public int getAttendedCount() {
        return attendedCount;
    }

    public void setAttendedCount(int attendedCount) {
        this.attendedCount = attendedCount;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public int getMyAttendedCount() {
        return myAttendedCount;
    }

    public void setMyAttendedCount(int myAttendedCount) {
        this.myAttendedCount = myAttendedCount;
    }

    public int getMyAuditingCount() {
        return myAuditingCount;
    }

    public void setMyAuditingCount(int myAuditingCount) {
        this.myAuditingCount = myAuditingCount;
    }

    public int getMyPassCount() {
        return myPassCount;
    }

    public void setMyPassCount(int myPassCount) {
        this.myPassCount = myPassCount;
    }

    /**
     * The yesterday counts are stored as given; this class does not roll them over or reset them
     * when the date changes.
     */
    public int getMyYesterdayAttendedCount() {
        return myYesterdayAttendedCount;
    }

    public void setMyYesterdayAttendedCount(int myYesterdayAttendedCount) {
        this.myYesterdayAttendedCount = myYesterdayAttendedCount;
    }

    /**
     * percentage is not computed from attendedCount and totalCount here; it holds whatever value
     * was set, so its scale depends on whoever fills it.
     */
    public double getPercentage() {
        return percentage;
    }

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }

    /**
     * projectId is a String while doctorId is an int, so project ids must be compared with equals,
     * not ==.
     */
    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    /**
     * role is a plain int; values other than 1 and 2 are stored without any check.
     */
    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    /**
     * samplesCount is independent of totalCount in this class, and nothing keeps either one at or
     * above attendedCount.
     */
    public int getSamplesCount() {
        return samplesCount;
    }

    public void setSamplesCount(int samplesCount) {
        this.samplesCount = samplesCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getYesterdayAttendedCount() {
        return yesterdayAttendedCount;
    }

    public void setYesterdayAttendedCount(int yesterdayAttendedCount) {
        this.yesterdayAttendedCount = yesterdayAttendedCount;
    }
}
