/*
 * Fills a caller-supplied RecommendInfo from the top-level fields of a JSON object, not from a
 * data array, and returns the same instance.
 */
package com.bririzo.longseemed.ui.medicine.parse;

import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.ui.medicine.model.RecommendInfo;

public class Parser2Prescription {

    /**
     * Static and in place: an exception from any lookup stops the remaining setters, leaving
     * fields already set with their new values.
     */
    public static RecommendInfo parse(RecommendInfo recommendInfo, EHPJSONObject jsonObject) {
        try {
            recommendInfo.setDepartmentName(jsonObject.getString("departmentName"));
            recommendInfo.setDoctorName(jsonObject.getString("doctorName"));
            recommendInfo.setExpireDesc(jsonObject.getString("expireDesc"));
            recommendInfo.setPatientAge(jsonObject.getString("patientAge"));
            recommendInfo.setPatientAgeUnit(jsonObject.getString("patientAgeUnit"));
            recommendInfo.setPatientGender(jsonObject.getString("patientGender"));
            recommendInfo.setPatientName(jsonObject.getString("patientName"));
            recommendInfo.setPharmacistName(jsonObject.getString("pharmacistName"));
            recommendInfo.setRecomTime(jsonObject.getString("recomTime"));
            recommendInfo.setOriginRecom(jsonObject.getString("originRecom"));
            recommendInfo.setSerialNumber(jsonObject.getString("serialNumber"));
            recommendInfo.setTitle(jsonObject.getString("title"));
        } catch (Exception e) {
            e.printStackTrace();
            // Besides the stack trace, a short debug toast reports the parse failure through the
            // app-wide logger, and the caller still gets the partly filled object back.
            AppContext.base_log.debugShortToast("数据解析异常");
        }
        return recommendInfo;
    }
}
