/*
 * Fills the RecommendInfo given to the constructor from the first element of a response's data
 * array: prescription header, patient, doctor and pharmacist fields, signature and seal details,
 * invalidation state, then one DrugBean per entry of the nested items array. Header fields are
 * assigned partly through public fields and partly through setters. Drugs are appended to the
 * info's existing drugInfoBean list, so parsing twice into the same object adds the drugs twice.
 */
package com.bririzo.longseemed.ui.medicine.parse;

import com.bririzo.longseemed.parse.EHPJSONArray;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.parse.Parse2Bean;
import com.bririzo.longseemed.ui.medicine.model.DrugBean;
import com.bririzo.longseemed.ui.medicine.model.RecommendInfo;

/**
 * 描述：推荐处方的解析类
 */

public class Parser2RecommendInfo extends Parse2Bean {

    /**
     * Public and filled in place by parseJson; it must be non-null and its drugInfoBean list must
     * exist, or the first write throws and is swallowed by the catch.
     */
    public RecommendInfo recommendInfo;

    public Parser2RecommendInfo(RecommendInfo recommendInfo){
        this.recommendInfo = recommendInfo;
    }


    @Override
    public void parseJson(EHPJSONObject jsonObject) {
        // A null object or an empty data array returns without touching recommendInfo.
        if(jsonObject != null){
            try {
                EHPJSONArray jsonArray = jsonObject.getJSONArray("data");
                if(jsonArray.length() > 0) {
                    EHPJSONObject dataObject = jsonArray.getIndex(0);
                    recommendInfo.chronicDisease = dataObject.getString("chronicDisease");
                    recommendInfo.departmentName = dataObject.getString("departmentName");
                    recommendInfo.diagnosis = dataObject.getString("diagnosis");
                    recommendInfo.doctorName = dataObject.getString("doctorName");
                    recommendInfo.expireDesc = dataObject.getString("expireDesc");
                    recommendInfo.patientAge = dataObject.getString("patientAge");
                    recommendInfo.patientAgeUnit = dataObject.getString("patientAgeUnit");
                    recommendInfo.patientGender = dataObject.getString("patientGender");
                    recommendInfo.patientName = dataObject.getString("patientName");
                    recommendInfo.pharmacistAuditTime = dataObject.getString("pharmacistAuditTime");
                    recommendInfo.pharmacistName = dataObject.getString("pharmacistName");
                    recommendInfo.recomTime = dataObject.getString("recomTime");
                    recommendInfo.serialNumber = dataObject.getString("serialNumber");
                    recommendInfo.showDoctorSignature = dataObject.getString("showDoctorSignature");
                    recommendInfo.showPharmacistSignature = dataObject.getString("showPharmacistSignature");
                    recommendInfo.signatureContent = dataObject.getString("signatureContent");
                    recommendInfo.title = dataObject.getString("title");
                    recommendInfo.doctorAuditTime = dataObject.getString("doctorAuditTime");
                    recommendInfo.totalPrice = dataObject.getString("totalPrice");
                    recommendInfo.recommendId = dataObject.getString("recommendId");
                    recommendInfo.setCheckMedicationName(dataObject.getString("checkMedicationName"));
                    recommendInfo.setHospitalSealUrl(dataObject.getString("hospitalSealUrl"));
                    recommendInfo.setInvalid(dataObject.getString("invalid"));
                    recommendInfo.setInvalidTime(dataObject.getString("invalidTime"));
                    recommendInfo.setShowInvalidBtn(dataObject.getString("showInvalidBtn"));

                    // items is optional: a null or empty array leaves the drug list as it was,
                    // while the header fields above stay set.
                    EHPJSONArray jsonArray1 = dataObject.getJSONArray("items");
                    if(jsonArray1 != null){
                       if(jsonArray1.length() > 0){
                           // Each pass builds a new DrugBean; usage values go into the object
                           // returned by getMedicineUsageBean, so that getter must not return null
                           // for the sets to reach the drug.
                           for(int i = 0; i < jsonArray1.length(); i++){
                                DrugBean bean = new DrugBean();
                                bean.getMedicineUsageBean().setUsages(jsonArray1.getIndex(i).getString("usages"));
                                bean.setCommonName(jsonArray1.getIndex(i).getString("commonName"));
                                bean.setName(jsonArray1.getIndex(i).getString("name"));
                                bean.setRecomName(jsonArray1.getIndex(i).getString("recomName"));
                                // The item's pid key becomes the drug's id, and further down the
                                // backup key feeds setBakUp.
                                bean.setId(jsonArray1.getIndex(i).getString("pid"));
                                bean.getMedicineUsageBean().setQuantity(jsonArray1.getIndex(i).getString("quantity"));
                                bean.getMedicineUsageBean().setQuantityUnit(jsonArray1.getIndex(i).getString("quantityUnit"));
                                bean.getMedicineUsageBean().setSkuId(jsonArray1.getIndex(i).getString("skuId"));
                                bean.getMedicineUsageBean().setBakUp(jsonArray1.getIndex(i).getString("backup"));
                                bean.setExpireDesc(jsonArray1.getIndex(i).getString("expireDesc"));

                                // A drug is added only after all its fields are set, so a throw
                                // inside one item drops that item and every later one, while
                                // earlier drugs stay in the list.
                                recommendInfo.drugInfoBean.add(bean);
                           }
                       }
                    }
                }
            } catch (Exception e) {
               e.printStackTrace();
            }
        }
    }
}
