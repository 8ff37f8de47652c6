/*
 * Builds a PatientDrugInfo for a chat from a prescription response. It keeps msg and the chat
 * model, then reads the first "data" element. From that element it takes the medication list
 * through Parse2DrugBean, the diagnosis strings as DiagnoseBean entries, a delete tip and the
 * recommended prescription through Parser2Prescription. A null result or any exception returns the
 * object with only the fields set before that point.
 */
package com.bririzo.longseemed.ui.medicine.parse;

import com.bririzo.longseemed.parse.EHPJSONArray;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.ui.medicine.model.DrugBean;
import com.bririzo.longseemed.ui.medicine.model.PatientDrugInfo;
import com.bririzo.longseemed.ui.medicine.model.medicine.DiagnoseBean;

import java.util.ArrayList;
import java.util.List;

public class Parse2PatientDrugInfoModel{

    /**
     * 解析成PatientDrugInfo
     *                        json串解析
     */
    public static PatientDrugInfo parse(EHPJSONObject result, ChatModel model) {
        PatientDrugInfo patientDrugInfo = new PatientDrugInfo();
        if (result != null) {
            try {
                patientDrugInfo.setMsg(result.getString("msg"));
                patientDrugInfo.setChatModel(model);
                EHPJSONArray data = result.getJSONArray("data");
                Parse2DrugBean parse2DrugBean = new Parse2DrugBean();
                EHPJSONObject itemJson = data.getIndex(0);
                //处方信息解析
                EHPJSONArray medicationList = itemJson.getJSONArray("medicationList");
                // A null or empty list leaves the drug list unset, and diagnosis parsing still
                // goes on.
                if (null != medicationList && medicationList.length() > 0) {
                    List<DrugBean> drugBeanList = new ArrayList<>();
                    for (int i = 0; i < medicationList.length(); i++) {
                        // Each element is read twice: parse fills the drug fields, then
                        // parseMedicineUsageBean attaches a new usage bean. If parse fails it
                        // returns an empty DrugBean, which still gets a usage bean and is added.
                        DrugBean drugBean = parse2DrugBean.parse(new DrugBean(), medicationList.getIndex(i));
                        parse2DrugBean.parseMedicineUsageBean(drugBean, medicationList.getIndex(i));
                        // Every parsed drug starts selected.
                        drugBean.setCheck(true);
                        drugBeanList.add(drugBean);
                    }
                    patientDrugInfo.setList(drugBeanList);
                }
                //诊断信息解析
                EHPJSONArray diagnosis = itemJson.getJSONArray("diagnosis");
                List<String> diagnosisStr = new ArrayList<>();
                for (int i = 0; i < diagnosis.length(); i++) {
                    diagnosisStr.add(diagnosis.getStringIndex(i));
                }


                // Each diagnosis string becomes the name of its own DiagnoseBean, keeping the JSON
                // order.
                ArrayList<DiagnoseBean> diagnoseBeans = new ArrayList<>();
                for (int i = 0; i < diagnosisStr.size(); i++) {
                    DiagnoseBean diagnoseBean = new DiagnoseBean();
                    diagnoseBean.name = diagnosisStr.get(i);
                    diagnoseBeans.add(diagnoseBean);
                }
                patientDrugInfo.setDiagnoseBeanList(diagnoseBeans);
                //诊断删除提示语
                String diagnoseDeleteTip = itemJson.getString("diagnoseDeleteTip");
                patientDrugInfo.setDiagnoseDeleteTip(diagnoseDeleteTip);
                //处方推荐信息解析
                EHPJSONObject prescriptionJson = itemJson.getJSONObject("prescription");
                // The current recommend info is passed in, and whatever Parser2Prescription
                // returns replaces it.
                patientDrugInfo.setRecommendInfo(Parser2Prescription.parse(patientDrugInfo.getRecommendInfo(), prescriptionJson));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return patientDrugInfo;
    }
}
