/*
 * Fills a CaseInitBean from a record initialisation response, choosing the shape by caseType. An
 * empty caseType or "3" reads the flat patient fields and an optional amcResult block of
 * conclusions; "8" reads a nested drCaseVO object into a DrCaseVOBean; any other value leaves only
 * caseType set. The target bean is supplied by the caller and filled in place, and every failure
 * is caught and printed, so a bad response leaves the bean partly filled instead of throwing.
 */
package com.bririzo.longseemed.ui.patient.parse;

import android.text.TextUtils;

import com.bririzo.longseemed.parse.EHPJSONArray;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.parse.Parse2Bean;
import com.bririzo.longseemed.ui.medicine.model.record.AmcResultBean;
import com.bririzo.longseemed.ui.medicine.model.record.CaseInitBean;
import com.bririzo.longseemed.ui.medicine.model.record.ConclusionVOBean;
import com.bririzo.longseemed.ui.medicine.model.record.DrCaseVOBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 记录初始化数据解析
 */
public class Parse2CaseInitBean extends Parse2Bean{

    /**
     * Target of every parseJson call; the stored reference is the caller's own object, so the
     * caller sees each value as it is written.
     */
    private CaseInitBean mCaseInitBean;

    /**
     * @Description: 记录初始化数据解析
     */
    public Parse2CaseInitBean(CaseInitBean caseInitBean) {
        // A null argument gets a fresh bean so parseJson never dereferences null; no method in
        // this class returns that bean.
        if(caseInitBean != null) {
            mCaseInitBean = caseInitBean;
        }else {
            mCaseInitBean = new CaseInitBean();
        }
    }

    public void parseJson(EHPJSONObject responseJson) {
        try {
            if (responseJson != null) {
                // caseType is stored before branching, so even an unrecognised type is recorded on
                // the bean.
                mCaseInitBean.setCaseType(responseJson.getString("caseType"));
                //caseType为空或为3时解析完整记录
                if (TextUtils.isEmpty(mCaseInitBean.getCaseType()) || "3".equals(mCaseInitBean.getCaseType())) {
                    // Each flat field is copied straight across; if a getString call throws, the
                    // later fields and amcResult are skipped and the bean keeps what was already
                    // set.
                    mCaseInitBean.setAge(responseJson.getString("age"));
                    mCaseInitBean.setAgeUnit(responseJson.getString("ageUnit"));
                    mCaseInitBean.setDepartment(responseJson.getString("department"));
                    mCaseInitBean.setDescription(responseJson.getString("description"));
                    mCaseInitBean.setDoctorName(responseJson.getString("doctorName"));
                    mCaseInitBean.setDrink(responseJson.getString("drink"));
                    mCaseInitBean.setFamilyDiseases(responseJson.getString("familyDiseases"));
                    mCaseInitBean.setGender(responseJson.getString("gender"));
                    mCaseInitBean.setHeight(responseJson.getString("height"));
                    mCaseInitBean.setHereditaryDiseases(responseJson.getString("hereditaryDiseases"));
                    mCaseInitBean.setHospital(responseJson.getString("hospital"));
                    mCaseInitBean.setMedicAllergys(responseJson.getString("medicAllergys"));
                    mCaseInitBean.setName(responseJson.getString("name"));
                    mCaseInitBean.setPastDiseases(responseJson.getString("pastDiseases"));
                    mCaseInitBean.setPregnancy(responseJson.getString("pregnancy"));
                    mCaseInitBean.setSmoke(responseJson.getString("smoke"));
                    mCaseInitBean.setWeight(responseJson.getString("weight"));
                    //解析amcResult
                    boolean bAmcResult = responseJson.getKeyList().contains("amcResult");
                    if(bAmcResult){
                        AmcResultBean amcResultBean = new AmcResultBean();
                        EHPJSONObject amcResultJSON = responseJson.getJSONObject("amcResult");
                        amcResultBean.setInquirySymptom(amcResultJSON.getString("inquirySymptom"));
                        List<ConclusionVOBean> mConclusionVOBeanList = new ArrayList<>();
                        EHPJSONArray conclusionsArray = amcResultJSON.getJSONArray("conclusions");
                        // Builds one ConclusionVOBean per conclusions entry, each with its own
                        // items list; two entries whose items are ["a","b"] and ["c"] give two
                        // beans with lists of size 2 and 1.
                        for(int i = 0; i < conclusionsArray.length(); i++){
                            ConclusionVOBean conclusionVOBean = new ConclusionVOBean();
                            conclusionVOBean.setConclusion(conclusionsArray.getIndex(i).getString("conclusion"));
                            conclusionVOBean.setContent(conclusionsArray.getIndex(i).getString("content"));
                            conclusionVOBean.setTitle(conclusionsArray.getIndex(i).getString("title"));
                            List<String> mItemsList = new ArrayList<>();
                            // The items array is looked up again on every pass instead of being
                            // held in a variable; the list keeps the array's order.
                            for(int j = 0; j < conclusionsArray.getIndex(i).getJSONArray("items").length(); j++){
                                mItemsList.add(conclusionsArray.getIndex(i).getJSONArray("items").getStringIndex(j));
                            }
                            conclusionVOBean.setItems(mItemsList);
                            mConclusionVOBeanList.add(conclusionVOBean);
                        }
                        amcResultBean.setConclusions(mConclusionVOBeanList);
                        // The AmcResultBean is attached only after all conclusions have parsed, so
                        // a failure inside the loop leaves the bean's earlier amcResult in place.
                        mCaseInitBean.setAmcResultBean(amcResultBean);
                    }

                } else if (!TextUtils.isEmpty(mCaseInitBean.getCaseType()) && "8".equals(mCaseInitBean.getCaseType())) {
                    // The whole drCaseVO object is parsed first; if that throws, the setter is
                    // never reached and the bean keeps its previous DrCaseVOBean.
                    mCaseInitBean.setDrCaseVOBean(parse2DrCaseVO(responseJson));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description: 解析drCaseVO记录
     */
    private DrCaseVOBean parse2DrCaseVO(EHPJSONObject responseJson){
        // Reads every DrCaseVOBean field from the nested drCaseVO object; any exception propagates
        // to parseJson, which catches it.
        DrCaseVOBean drCaseVOBean = new DrCaseVOBean();
        EHPJSONObject obj = responseJson.getJSONObject("drCaseVO");
        drCaseVOBean.setAge(obj.getString("age"));
        drCaseVOBean.setAgeUnit(obj.getString("ageUnit"));
        drCaseVOBean.setAlt(obj.getString("alt"));
        drCaseVOBean.setAst(obj.getString("ast"));
        drCaseVOBean.setCreateDate(obj.getString("createDate"));
        drCaseVOBean.setDepartment(obj.getString("department"));
        drCaseVOBean.setDiagnosis(obj.getString("diagnosis"));
        List<String> mDiagnosisList = new ArrayList<>();
        // diagnosisList is fetched again on each iteration and copied element by element as
        // strings, in the array's order.
        for(int i = 0; i < obj.getJSONArray("diagnosisList").length(); i++){
            mDiagnosisList.add(obj.getJSONArray("diagnosisList").getStringIndex(i));
        }
        drCaseVOBean.setDiagnosisList(mDiagnosisList);
        drCaseVOBean.setDiastole(obj.getString("diastole"));
        drCaseVOBean.setDoctorId(obj.getString("doctorId"));
        drCaseVOBean.setDoctorName(obj.getString("doctorName"));
        drCaseVOBean.setDoctorOrder(obj.getString("doctorOrder"));
        drCaseVOBean.setGender(obj.getString("gender"));
        drCaseVOBean.setHbvDna(obj.getString("hbvDna"));
        drCaseVOBean.setHeartRete(obj.getString("heartRete"));
        drCaseVOBean.setHospitalName(obj.getString("hospitalName"));
        drCaseVOBean.setMainComplaint(obj.getString("mainComplaint"));
        drCaseVOBean.setMember(obj.getString("member"));
        drCaseVOBean.setMoreExamin(obj.getString("moreExamin"));
        drCaseVOBean.setName(obj.getString("name"));
        drCaseVOBean.setPastHistory(obj.getString("pastHistory"));
        drCaseVOBean.setPatientId(obj.getString("patientId"));
        drCaseVOBean.setPresentDisease(obj.getString("presentDisease"));
        drCaseVOBean.setRevisitDateUnit(obj.getString("revisitDateUnit"));
        // A null or empty revisitFalg is stored as "2"; any other value, such as "1", is kept as
        // it is.
        String revisitFalg = TextUtils.isEmpty(obj.getString("revisitFalg"))? "2" : obj.getString("revisitFalg");
        drCaseVOBean.setRevisitFalg(revisitFalg);
        drCaseVOBean.setRevisitNumber(obj.getString("revisitNumber"));
        drCaseVOBean.setSystolic(obj.getString("systolic"));
        drCaseVOBean.setTemperature(obj.getString("temperature"));
        drCaseVOBean.setTemplateType(obj.getString("templateType"));
        drCaseVOBean.setWeight(obj.getString("weight"));
        return drCaseVOBean;
    }
}
