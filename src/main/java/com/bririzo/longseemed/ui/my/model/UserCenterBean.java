/*
 * Holds the personal center response: a numeric code, a message and a list of DataEntity records
 * with plain getters and setters and no validation. Nearly every DataEntity field starts as an
 * empty string, so a field nobody set reads as "" rather than null. showPoint is the exception and
 * stays null until set.
 */
package com.bririzo.longseemed.ui.my.model;

import java.io.Serializable;
import java.util.List;

/**
 * @description 个人中心资源bean
 */
public class UserCenterBean {

    /**
     * Kept as an int, unlike the string-typed status fields inside DataEntity.
     */
    private int code;
    private String msg;
    /**
     * Null until setData is called; there is no empty-list default, so code iterating getData must
     * check for null first.
     */
    private List<DataEntity> data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Implements Serializable, and its fields are only String and int, both of which serialize.
     */
    public static class DataEntity implements Serializable{
        /**
         * praiseCount : 点赞/现在关注
         * attentionCount : 关注/现在粉丝
         * econmicUrl : 财务网址
         * title : 个人简历名字
         * primeStatus : 权益卡状态，数字 1非权益卡，2权益卡
         * primeDays : 权益卡天数，数字
         * isPublic : 0对外显示1不对外显示
         * totalPoint : 总积分
         * taxStatus : 纳税信息完成状态
         * idCardStatus : 时间信息认证状态
         * titleRecord : 0未审核1待审核2审核通过3审核不通过
         */
        private String name = "";
        private String headerImageUrl = "";
        private String status = "";
        private String praiseCount = "";
        private String attentionCount = "";
        private String balance = "";
        private String econmicUrl = "";
        /**
         * Has no initializer, so getShowPoint returns null until setShowPoint runs, while
         * totalPoint beside it defaults to "".
         */
        private String showPoint;
        private String totalPoint = "";
        private String title = "";
        /**
         * Status codes are held as text, so checks compare strings, e.g.
         * "2".equals(getPrimeStatus()) rather than an integer test.
         */
        private String primeStatus = "";
        /**
         * The day count is text, so any arithmetic needs parsing first, and the "" default would
         * make Integer.parseInt throw.
         */
        private String primeDays = "";
        /**
         * 是否显示财务明细
         */
        private String isPublic = "";
        /**
         * 请前往金融服务商完成认证 0未 1是
         */
        private String recordable = "";
        private String isConsentShow = "";
        /**
         * 因个人所得税法相关规定，无法进行互联网医院入驻申请，请联系咨询客服。
         */
        private String taxStatus = "";
        /**
         * 时间身份认证
         */
        private String idCardStatus = "";

        /**
         * 简历状态 0未审核1待审核2审核通过3审核不通过
         */
        private int titleRecord = 0;


        public String getIdCardStatus() {
            return idCardStatus;
        }

        public void setIdCardStatus(String idCardStatus) {
            this.idCardStatus = idCardStatus;
        }

        public String getIsConsentShow() {
            return isConsentShow;
        }

        public void setIsConsentShow(String isConsentShow) {
            this.isConsentShow = isConsentShow;
        }

        public String getTaxStatus() {
            return taxStatus;
        }

        public void setTaxStatus(String taxStatus) {
            this.taxStatus = taxStatus;
        }


        public String getRecordable() {
            return recordable;
        }

        public void setRecordable(String recordable) {
            this.recordable = recordable;
        }

        public String getIsPublic() {
            return isPublic;
        }

        public void setIsPublic(String isPublic) {
            this.isPublic = isPublic;
        }

        public String getRecordStatus() {
            return recordStatus;
        }

        public void setRecordStatus(String recordStatus) {
            this.recordStatus = recordStatus;
        }

        /**
         * Declared after its accessors yet still set to "" when the object is built, because field
         * initializers run during construction wherever the field sits in the class.
         */
        private String recordStatus = "";

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHeaderImageUrl() {
            return headerImageUrl;
        }

        public void setHeaderImageUrl(String headerImageUrl) {
            this.headerImageUrl = headerImageUrl;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(String praiseCount) {
            this.praiseCount = praiseCount;
        }

        public String getAttentionCount() {
            return attentionCount;
        }

        public void setAttentionCount(String attentionCount) {
            this.attentionCount = attentionCount;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getEconmicUrl() {
            return econmicUrl;
        }

        public void setEconmicUrl(String econmicUrl) {
            this.econmicUrl = econmicUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getShowPoint() {
            return showPoint;
        }

        /**
         * The parameter name differs from the field, but the value is stored in showPoint.
         */
        public void setShowPoint(String point) {
            this.showPoint = point;
        }

        public String getTotalPoint() {
            return totalPoint;
        }

        public void setTotalPoint(String totalPoint) {
            this.totalPoint = totalPoint;
        }

        /**
         * The only int status field, so its states compare with == against the numbers 0 to 3
         * instead of string equality.
         */
        public int getTitleRecord() {
            return titleRecord;
        }

        public void setTitleRecord(int titleRecord) {
            this.titleRecord = titleRecord;
        }

        public String getPrimeDays() {
            return primeDays;
        }

        public void setPrimeDays(String primeDays) {
            this.primeDays = primeDays;
        }

        public String getPrimeStatus() {
            return primeStatus;
        }

        public void setPrimeStatus(String primeStatus) {
            this.primeStatus = primeStatus;
        }
    }
}
