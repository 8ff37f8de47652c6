/*
 * Holds a doctor's identity and qualification documents: an ID card number with two image URLs, a
 * qualification number with two certificate image URLs, and a title-certificate URL. The static
 * ParseJson fills them from a response array, reading only its first element and walking that
 * element's nested idCard and qualificationCertificate objects. The three practising image fields
 * are never touched by ParseJson and change only through their setters. The class is Serializable,
 * so a filled instance can go through Java serialization.
 */
package com.bririzo.longseemed.ui.my.parse;

import com.bririzo.longseemed.parse.EHPJSONArray;
import com.bririzo.longseemed.parse.EHPJSONObject;

import java.io.Serializable;

public class Parse2HospitalBackupsBean implements Serializable {


    private String qualificationNumber; //医师资格号
    /**
     * ParseJson never sets this or the next two practising URLs; they stay null unless a caller
     * sets them.
     */
    private String practisingNewImageUrl;
    private String practisingOldUpImageUrl;
    private String practisingOldDownImageUrl;
    private String doctorQuqlificationUp;
    private String doctorQuqlificationDown;

    private String doctorId;
    private String idCardDownUrl;
    private String idCardNum;
    private String idCardUpUrl;
    private String titleCertificateUrl;

    @Override
    public String toString() {
        return "Parse2HospitalBackupsBean{" +
                "doctorId='" + doctorId + '\'' +
                ", idCardDownUrl='" + idCardDownUrl + '\'' +
                ", idCardNum='" + idCardNum + '\'' +
                ", idCardUpUrl='" + idCardUpUrl + '\'' +
                ", titleCertificateUrl='" + titleCertificateUrl + '\'' +
                ", doctorQuqlificationUp='" + doctorQuqlificationUp + '\'' +
                ", doctorQuqlificationDown='" + doctorQuqlificationDown + '\'' +
                '}';
    }

    public String getQualificationNumber() {
        return qualificationNumber;
    }

    public void setQualificationNumber(String qualificationNumber) {
        this.qualificationNumber = qualificationNumber;
    }

    public String getPractisingNewImageUrl() {
        return practisingNewImageUrl;
    }

    public void setPractisingNewImageUrl(String practisingNewImageUrl) {
        this.practisingNewImageUrl = practisingNewImageUrl;
    }

    public String getPractisingOldUpImageUrl() {
        return practisingOldUpImageUrl;
    }

    public void setPractisingOldUpImageUrl(String practisingOldUpImageUrl) {
        this.practisingOldUpImageUrl = practisingOldUpImageUrl;
    }
    public String getPractisingOldDownImageUrl() {
        return practisingOldDownImageUrl;
    }

    public void setPractisingOldDownImageUrl(String practisingOldDownImageUrl) {
        this.practisingOldDownImageUrl = practisingOldDownImageUrl;
    }

    public String getDoctorQuqlificationUp() {
        return doctorQuqlificationUp;
    }

    public void setDoctorQuqlificationUp(String doctorQuqlificationUp) {
        this.doctorQuqlificationUp = doctorQuqlificationUp;
    }

    public String getDoctorQuqlificationDown() {
        return doctorQuqlificationDown;
    }

    public void setDoctorQuqlificationDown(String doctorQuqlificationDown) {
        this.doctorQuqlificationDown = doctorQuqlificationDown;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getIdCardDownUrl() {
        return idCardDownUrl;
    }

    public void setIdCardDownUrl(String idCardDownUrl) {
        this.idCardDownUrl = idCardDownUrl;
    }

    public String getIdCardNum() {
        return idCardNum;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }

    public String getIdCardUpUrl() {
        return idCardUpUrl;
    }

    public void setIdCardUpUrl(String idCardUpUrl) {
        this.idCardUpUrl = idCardUpUrl;
    }

    public String getTitleCertificateUrl() {
        return titleCertificateUrl;
    }

    public void setTitleCertificateUrl(String titleCertificateUrl) {
        this.titleCertificateUrl = titleCertificateUrl;
    }


    /**
     * Fields are set in the order written, and any exception is printed and skips the rest. For
     * example, a failure inside idCard leaves the qualification and title fields unset, while
     * doctorId is already stored.
     */
    public static void ParseJson(EHPJSONArray dataArr, Parse2HospitalBackupsBean bean) {
        try {

            bean.setDoctorId(dataArr.getIndex(0).getString("doctorId"));
            EHPJSONObject idCard_jObj = dataArr.getIndex(0).getJSONObject("idCard");
            bean.setIdCardNum(idCard_jObj.getString("number"));
            EHPJSONArray idCardUrls_jArray = idCard_jObj.getJSONArray("urls");
            // Both ID card URLs are set only when there are at least two; with a single URL
            // neither is stored.
            if (idCardUrls_jArray.length() >= 2) {
                bean.setIdCardUpUrl(idCardUrls_jArray.getStringIndex(0));
                bean.setIdCardDownUrl(idCardUrls_jArray.getStringIndex(1));
            }
            EHPJSONObject quaCertificate_jObj = dataArr.getIndex(0).getJSONObject("qualificationCertificate");
            bean.setQualificationNumber(quaCertificate_jObj.getString("quaNumber"));
            EHPJSONArray quaCertificateUrls_jArray = quaCertificate_jObj.getJSONArray("urls");
            // Qualification URLs are handled one at a time instead: a one-element array sets only
            // the Up URL, two elements set both, and anything after index 1 is ignored.
            if (quaCertificateUrls_jArray.length() > 0) {
                bean.setDoctorQuqlificationUp(quaCertificateUrls_jArray.getStringIndex(0));
            }
            if (quaCertificateUrls_jArray.length() > 1) {
                bean.setDoctorQuqlificationDown(quaCertificateUrls_jArray.getStringIndex(1));
            }
            // Read last, so any failure in the nested objects above leaves the title certificate
            // URL unset.
            bean.setTitleCertificateUrl(dataArr.getIndex(0).getString("titleCertificateUrl"));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
