/*
 * Fills an AuthDataInfo from a response whose "data" array holds one record, copying only the
 * first element's fields into the object given to the constructor, or into a new one if that
 * argument was null. The constructor fixes the target and parseJson, an override of Parse2Bean's
 * hook, changes it in place, so a caller holding the passed object sees the parsed values.
 */
package com.bririzo.longseemed.ui.my.parse;

import com.base.util.JsonUtils;
import com.bririzo.longseemed.parse.EHPJSONArray;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.parse.Parse2Bean;
import com.bririzo.longseemed.ui.patient.model.AuthDataInfo;

public class Parse2AuthData extends Parse2Bean {
    private AuthDataInfo authDataInfo;

    /**
     * Makes sure authDataInfo is never null, so parseJson can call its setters without a check.
     */
    public Parse2AuthData(AuthDataInfo authDataInfo) {
        if (authDataInfo != null) {
            this.authDataInfo = authDataInfo;
        } else {
            this.authDataInfo = new AuthDataInfo();
        }
    }

    @Override
    public void parseJson(EHPJSONObject ehpjsonObject) {
        if (ehpjsonObject != null) {
            try {
                EHPJSONArray dataArry = ehpjsonObject.getJSONArray("data");
                // Elements after index 0 are ignored; an empty array leaves the object untouched.
                if (dataArry.length() > 0) {
                    authDataInfo.setAvatar(dataArry.getIndex(0).getString("avatar"));
                    authDataInfo.setBankStatus(dataArry.getIndex(0).getString("bankStatus"));
                    authDataInfo.setDepartment(dataArry.getIndex(0).getString("department"));
                    authDataInfo.setDoctorId(dataArry.getIndex(0).getString("doctorId"));
                    authDataInfo.setEmcard(dataArry.getIndex(0).getString("emcard"));
                    authDataInfo.setFailReason(dataArry.getIndex(0).getString("failReason"));
                    authDataInfo.setName(dataArry.getIndex(0).getString("name"));
                    authDataInfo.setStatus(dataArry.getIndex(0).getString("status"));
                    authDataInfo.setTitle(dataArry.getIndex(0).getString("title"));
                    authDataInfo.setUploadStatus(dataArry.getIndex(0).getString("uploadStatus"));
                    // medicalLicense arrives as a JSON string and is decoded into a nested bean;
                    // it is set last, so a throw here leaves every earlier field already filled.
                    authDataInfo.setMedicalLicense(JsonUtils.fromJson(dataArry.getIndex(0).getString("medicalLicense"), AuthDataInfo.MedicalLicenseBean.class));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
}
