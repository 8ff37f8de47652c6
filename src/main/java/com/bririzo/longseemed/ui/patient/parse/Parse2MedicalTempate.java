/*
 * Converts template JSON objects into MedicalTemplateBean entries: parse fills one bean with type,
 * name, institutions and id, and parseMedicalTemplateList runs it over an array, appending each
 * bean to the caller's list.
 */
package com.bririzo.longseemed.ui.patient.parse;

import com.bririzo.longseemed.parse.EHPJSONArray;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.ui.patient.model.MedicalTemplateBean;

import java.util.List;

/**
 * @Description: 解析病历模版
 */
public class Parse2MedicalTempate{

    public void parse(MedicalTemplateBean medicalTemplateBean, EHPJSONObject templateJSON) {
        try {
            // type and id are read as ints from the underlying object, name and institutions as
            // strings; a failure stops at that field and leaves the later ones unset.
            medicalTemplateBean.setType(templateJSON.getJsonObj().getInt("type"));
            medicalTemplateBean.setName(templateJSON.getString("name"));
            medicalTemplateBean.setInstitutions(templateJSON.getString("institutions"));
            medicalTemplateBean.setId(templateJSON.getJsonObj().getInt("id"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 解析模版列表
     * @param medicalTemplate
     * @param responseJson
     */
    public void parseMedicalTemplateList(List<MedicalTemplateBean> medicalTemplate, EHPJSONArray responseJson) {
        for (int j = 0; j < responseJson.length(); j++) {
            MedicalTemplateBean medicalTemplateBean = new MedicalTemplateBean();
            parse(medicalTemplateBean, responseJson.getIndex(j));
            // The bean is added even when parse failed partway, so the list gets one entry per
            // array element.
            medicalTemplate.add(medicalTemplateBean);
        }
    }
}
