/*
 * Serializable holder for the home screen's basic profile data, filled in place by
 * Parse2HomeInfoBean.parse from the first element of the response's "data" array. Every field is a
 * String or a list and starts with a non-null default, either empty, "0" or "1". Most accessors
 * are plain get/set pairs. Two getters replace a null or blank value with "0" and store that back
 * into the field. The banner and pop-up lists are handed out live, so the parser clears and
 * refills them through their getters rather than through the setters.
 */
package com.bririzo.longseemed.ui.home.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 基础信息
 *
 */
public class HomeBaseInfoBean implements Serializable {

    /**
     * Filled from the "doctorId" key; it stays empty if the parser never runs or "data" is empty.
     */
    private String             doctorId = "";                  /*用户的id*/
    private String             doctorName = "";
    private String             departmentId = "";
    private String             headerImageUrl = "";            /*图片地址*/
    /**
     * Filled from the response's "status" key and also written to SPUtils as the auth status; it
     * stays "0" until a parse succeeds.
     */
    private String             auditStatus = "0";
    private String             recomTrialTimes = "";           /*推荐试用*/
    private String             applyingPoint = "";
    private String             commentCount = "";
    /**
     * Defaults to "0" and is overwritten with whatever the "showGoodsCommission" key holds,
     * including an empty value.
     */
    private String             showGoodsCommission = "0";
    /**
     * Filled from the lowercase "ispublic" key; it defaults to "1" before any parse.
     */
    private String             isPublic = "1";
    /**
     * Created eagerly so the parser can call clear() and add() on it at once; keep it non-null,
     * since Parse2HomeInfoBean.parse calls clear() on whatever the getter returns.
     */
    private ArrayList<BannerInfoBean> bannerArrayList = new ArrayList<>(); /*Banner列表*/
    /**
     * Same rule as the banner list: it is cleared and refilled in place by the parser, and only
     * entries with a non-empty image URL are kept.
     */
    private ArrayList<BannerInfoBean> layerArrayList = new ArrayList<>(); /*弹窗列表*/
    private String visitNum = "";

    private String stateInformation = "";
    /**
     * The key and field spelling "passQcFalg" matches the response key the parser reads, so
     * renaming one side breaks the mapping.
     */
    private String passQcFalg="";
    private String primePayFlag="";
    private String forceAuditFlag="";//强制认证标识

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public ArrayList<BannerInfoBean> getLayerArrayList() {
        return layerArrayList;
    }

    public void setLayerArrayList(ArrayList<BannerInfoBean> layerArrayList) {
        this.layerArrayList = layerArrayList;
    }

    public String getShowGoodsCommission() {
        return showGoodsCommission;
    }

    public void setShowGoodsCommission(String showGoodsCommission) {
        this.showGoodsCommission = showGoodsCommission;
    }

    public String getRecomTrialTimes() {
        return recomTrialTimes;
    }

    /**
     * A null or whitespace-only value is replaced by "0" and saved back into the field, so "  "
     * yields "0" here and on every later call until the setter runs again.
     */
    public String getApplyingPoint() {
        if (applyingPoint == null || applyingPoint.trim().length() == 0) {
            applyingPoint = "0";
        }
        return applyingPoint;
    }

    public void setApplyingPoint(String applyingPoint) {
        this.applyingPoint = applyingPoint;
    }

    /**
     * Same normalization as getApplyingPoint: a null or blank count is stored and returned as "0".
     */
    public String getCommentCount() {
        if (commentCount == null || commentCount.trim().length() == 0) {
            commentCount = "0";
        }
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setRecomTrialTimes(String recomTrialTimes) {
        this.recomTrialTimes = recomTrialTimes;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getHeaderImageUrl() {
        return headerImageUrl;
    }

    public void setHeaderImageUrl(String headerImageUrl) {
        this.headerImageUrl = headerImageUrl;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    /**
     * Returns the live list, not a copy; changes made by callers, and the parser's clear()/add(),
     * show up directly in this bean.
     */
    public ArrayList<BannerInfoBean> getBannerArrayList() {
        return bannerArrayList;
    }

    public void setBannerArrayList(ArrayList<BannerInfoBean> bannerArrayList) {
        this.bannerArrayList = bannerArrayList;
    }

    public String getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(String isPublic) {
        this.isPublic = isPublic;
    }

    public String getVisitNum() {
        return visitNum;
    }

    public void setVisitNum(String visitNum) {
        this.visitNum = visitNum;
    }

    public String getStateInformation() {
        return stateInformation;
    }

    public void setStateInformation(String stateInformation) {
        this.stateInformation = stateInformation;
    }

    public String getPassQcFalg() {
        return passQcFalg;
    }

    public void setPassQcFalg(String passQcFalg) {
        this.passQcFalg = passQcFalg;
    }

    public String getPrimePayFlag() {
        return primePayFlag;
    }

    public void setPrimePayFlag(String primePayFlag) {
        this.primePayFlag = primePayFlag;
    }

    public String getForceAuditFlag() {
        return forceAuditFlag;
    }

    public void setForceAuditFlag(String forceAuditFlag) {
        this.forceAuditFlag = forceAuditFlag;
    }
}
