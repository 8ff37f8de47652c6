/*
 * Builds a ConsultInfoModel with doctor, patient and price from the first element of a response's
 * data array.
 */
package com.bririzo.longseemed.ui.im.parse;

import com.bririzo.longseemed.parse.EHPJSONArray;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.ui.im.model.ConsultInfoModel;

public class Parse2ConsultInfoModel {

    public static ConsultInfoModel parse(EHPJSONObject returnJSONObject) {
        // Stays null when data is missing or empty, so callers must check for null.
        ConsultInfoModel consultModel = null;

        try {
            EHPJSONArray data = returnJSONObject.getJSONArray("data");
            if (data != null && data.length() > 0) {
                consultModel = new ConsultInfoModel();
                EHPJSONObject ehpjsonObject = data.getIndex(0);
                consultModel.setDoctorId(ehpjsonObject.getString("doctorId"));
                consultModel.setPatientId(ehpjsonObject.getString("patientId"));
                consultModel.setPrice(ehpjsonObject.getString("price"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return consultModel;
    }
}
