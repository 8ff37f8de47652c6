/*
 * Copies the usage fields of the first element of a response's data array into a caller-supplied
 * MedicineUsageBean and returns that same bean.
 */
package com.bririzo.longseemed.ui.medicine.parse;

import com.bririzo.longseemed.parse.EHPJSONArray;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.ui.medicine.model.medicine.MedicineUsageBean;

/**
 * 描述：解析数据的bean
 */

public class Parse2UsageBean {

    /**
     * The bean is filled in place; if the data array is absent or a lookup throws, the catch stops
     * the remaining setters, so fields set before the failure hold new values and later ones keep
     * their earlier values.
     */
    public MedicineUsageBean parseJson(MedicineUsageBean usageBean, EHPJSONObject ehpjsonObject){
        try {
            EHPJSONArray dataArray = ehpjsonObject.getJSONArray("data");
            EHPJSONObject dataObject = dataArray.getIndex(0);
            usageBean.setDosageCount(dataObject.getString("dosageCount"));
            usageBean.setDosageCycle(dataObject.getString("dosageCycle"));
            usageBean.setDosageCycleUnit(dataObject.getString("dosageCycleUnit"));
            usageBean.setDosageStr(dataObject.getString("dosageStr"));

            usageBean.setEachDosageCount(dataObject.getString("eachDosageCount"));
            usageBean.setEachDoseUnit(dataObject.getString("eachDoseUnit"));
            // eachDoseUnit is read a second time so that defEachDoseUnit starts out equal to
            // eachDoseUnit after parsing.
            usageBean.setDefEachDoseUnit(dataObject.getString("eachDoseUnit"));
            usageBean.setPackagSpec(dataObject.getString("packagSpec"));
            usageBean.setQuantityUnit(dataObject.getString("quantityUnit"));
            usageBean.setSkuId(dataObject.getString("skuId"));
            usageBean.setUsageMethod(dataObject.getString("usageMethod"));
            usageBean.setUsageTime(dataObject.getString("usageTime"));
        } catch (Exception e) {
           e.printStackTrace();
        }
        return usageBean;
    }
}
