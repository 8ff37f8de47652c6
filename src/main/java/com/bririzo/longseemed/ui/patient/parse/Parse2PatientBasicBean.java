/*
 * Builds a PatientBasicBean from the first element of a response's data array, reading either that
 * element itself or its nested patientDisease object. It returns null when there is nothing to
 * read, and otherwise a bean whose profile fields hold the server strings.
 */
package com.bririzo.longseemed.ui.patient.parse;

import com.bririzo.longseemed.parse.EHPJSONArray;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.ui.patient.model.PatientBasicBean;

public class Parse2PatientBasicBean {

    /**
     * isCheck true selects data[0].patientDisease and false selects data[0]; a null isCheck throws
     * on unboxing, which the catch turns into a null result.
     */
    public static PatientBasicBean parsePatientBasic(EHPJSONObject rootJSON, Boolean isCheck) {
        if (rootJSON == null) {
            return null;
        }
        PatientBasicBean patientBasicBean = null;
        try {

            EHPJSONObject dataJson;

            EHPJSONArray dataArray = rootJSON.getJSONArray("data");

            // A null or empty data array returns null before any bean is made.
            if (dataArray == null || dataArray.length() == 0) {
                return null;
            }

            if (isCheck) {
                dataJson = dataArray.getIndex(0).getJSONObject("patientDisease");
            } else {
                dataJson = dataArray.getIndex(0);
            }

            if (dataJson == null) {
                return null;
            }

            // The new bean's fields double as the JSON keys, so each lookup below uses, e.g., the
            // string "height" held by patientBasicBean.height.
            patientBasicBean = new PatientBasicBean();

            // All values are read before any setter runs, because once a setter replaces a field
            // that field no longer holds its key; if a read throws, the bean is returned with
            // every field still at its key name.
            String maritalStatus = dataJson.getString(patientBasicBean.maritalStatus);
            String height = dataJson.getString(patientBasicBean.height);
            String weight = dataJson.getString(patientBasicBean.weight);
            String medicationAllergy = dataJson.getString(patientBasicBean.medicationAllergy);
            String pastDisease = dataJson.getString(patientBasicBean.pastDisease);
            String familyHistory = dataJson.getString(patientBasicBean.familyHistory);
            String hereditaryDisease = dataJson.getString(patientBasicBean.hereditaryDisease);
            String smokeHistory = dataJson.getString(patientBasicBean.smokeHistory);
            String drinkHstory = dataJson.getString(patientBasicBean.drinkHstory);
            String showTips = dataJson.getString(patientBasicBean.showTips);
            String diseaseId = dataJson.getString(patientBasicBean.diseaseId);

            //备注
            String rarkEmpty = dataJson.getString(patientBasicBean.remarkEmpty);


            patientBasicBean.setMaritalStatus(maritalStatus);
            patientBasicBean.setHeight(height);
            patientBasicBean.setWeight(weight);
            patientBasicBean.setMedicationAllergy(medicationAllergy);
            patientBasicBean.setPastDisease(pastDisease);
            patientBasicBean.setFamilyHistory(familyHistory);
            patientBasicBean.setHereditaryDisease(hereditaryDisease);
            patientBasicBean.setSmokeHistory(smokeHistory);
            patientBasicBean.setDrinkHstory(drinkHstory);
            patientBasicBean.setShowTips(showTips);
            patientBasicBean.setDiseaseId(diseaseId);
            patientBasicBean.setRemarkEmpty(rarkEmpty);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return patientBasicBean;
    }

}
