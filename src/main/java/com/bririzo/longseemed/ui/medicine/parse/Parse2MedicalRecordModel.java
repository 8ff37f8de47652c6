/*
 * Fills a caller-supplied DrRecordVOBean from a medical record response. parseJson takes the first
 * "data" element and sets the case type, id and invalid-button flag. It stops at type "-1",
 * otherwise chooses doctor-record parsing for types 4, 7 and 8 and patient-record parsing for all
 * others. Both branches first copy the shared user fields onto the record bean through
 * parse2UserInfo. They then build their own case bean from the nested "drCaseVO" or "ptCaseVO"
 * object and its sub-objects and lists. Only parseJson catches exceptions, so a failure leaves
 * whatever was set up to that point and no case VO.
 */
package com.bririzo.longseemed.ui.medicine.parse;

import android.text.TextUtils;

import com.bririzo.longseemed.parse.EHPJSONArray;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.parse.Parse2Bean;
import com.bririzo.longseemed.ui.medicine.model.record.AmcResultBean;
import com.bririzo.longseemed.ui.medicine.model.record.ConclusionVOBean;
import com.bririzo.longseemed.ui.medicine.model.record.DoctorScaleVO;
import com.bririzo.longseemed.ui.medicine.model.record.DrCaseVOBean;
import com.bririzo.longseemed.ui.medicine.model.record.DrRecordVOBean;
import com.bririzo.longseemed.ui.medicine.model.record.ImgListBean;
import com.bririzo.longseemed.ui.medicine.model.record.PatientCaseVOBean;
import com.bririzo.longseemed.ui.medicine.model.record.PrescriptionListBean;
import com.bririzo.longseemed.ui.medicine.model.record.PrescriptionVOBean;

import java.util.ArrayList;
import java.util.List;

public class Parse2MedicalRecordModel extends Parse2Bean {

    /**
     * The constructor replaces this default with the caller's bean, so every parse writes into the
     * caller's instance, which is where results are read. A null argument makes parseJson end in
     * its catch with nothing set.
     */
    private DrRecordVOBean drRecordVOBean = new DrRecordVOBean();

    public Parse2MedicalRecordModel(DrRecordVOBean drRecordVOBean) {
        this.drRecordVOBean = drRecordVOBean;
    }

    /**
     * 解析成DrRecordVOBean
     *                      json串解析
     */
    public void parseJson(EHPJSONObject result) {
        // A null result leaves the bean unchanged.
        if(result != null) {
            try {
                EHPJSONArray jsonArray = result.getJSONArray("data");
                // An empty array leaves the bean unchanged; elements after the first are ignored.
                if(jsonArray.length() > 0) {
                    EHPJSONObject object = jsonArray.getIndex(0);
                    drRecordVOBean.setCaseType(object.getString("caseType"));
                    // The record id comes from the key "recoreId".
                    drRecordVOBean.setId(object.getString("recoreId"));
                    drRecordVOBean.setShowInvalidBtn(object.getString("showInvalidBtn"));
                    // Type "-1" keeps only the three fields just set: no user info and no case VO.
                    if("-1".equals(drRecordVOBean.getCaseType())) {
                        return;
                    }
                    // 类型4、7、8为医生病历，其余为患者病历
                    if("4".equals(drRecordVOBean.getCaseType()) ||
                            "7".equals(drRecordVOBean.getCaseType()) ||
                            "8".equals(drRecordVOBean.getCaseType())) {
                        // The helper throws on any bad field, so the case VO is set only when the
                        // whole case parses. The user fields that parse2UserInfo copied before the
                        // failure stay on the record bean.
                        drRecordVOBean.setMdicalRecordVO(parse2DrCaseVO(object));
                    } else {
                        drRecordVOBean.setMdicalRecordVO(parse2RecordPaitentCaseVO(object));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 解析成DrCaseVO
     */
    private DrCaseVOBean parse2DrCaseVO(EHPJSONObject object) {
        DrCaseVOBean drCaseVOBean = new DrCaseVOBean();
        EHPJSONObject jsonObject = object.getJSONObject("drCaseVO");
        // Runs before any case field, so the record bean gets the user fields even if a later case
        // field fails.
        parse2UserInfo(jsonObject);
        drCaseVOBean.setAge(jsonObject.getString("age"));
        drCaseVOBean.setAgeUnit(jsonObject.getString("ageUnit"));
        drCaseVOBean.setAlt(jsonObject.getString("alt"));
        drCaseVOBean.setAst(jsonObject.getString("ast"));
        drCaseVOBean.setCreateDate(jsonObject.getString("createDate"));
        drCaseVOBean.setDepartment(jsonObject.getString("department"));
        drCaseVOBean.setDiagnosis(jsonObject.getString("diagnosis"));
        EHPJSONArray jsonArray = jsonObject.getJSONArray("diagnosisList");
        List<String> diagnosisList = new ArrayList<>();
        for(int i = 0; i < jsonArray.length(); i++) {
            diagnosisList.add(jsonArray.getStringIndex(i));
        }
        drCaseVOBean.setDiagnosisList(diagnosisList);
        drCaseVOBean.setDiastole(jsonObject.getString("diastole"));
        drCaseVOBean.setDoctorId(jsonObject.getString("doctorId"));
        drCaseVOBean.setDoctorName(jsonObject.getString("doctorName"));
        drCaseVOBean.setDoctorOrder(jsonObject.getString("doctorOrder"));
        drCaseVOBean.setGender(jsonObject.getString("gender"));
        drCaseVOBean.setHbvDna(jsonObject.getString("hbvDna"));
        drCaseVOBean.setHeartRete(jsonObject.getString("heartRete"));
        drCaseVOBean.setHospitalName(jsonObject.getString("hospitalName"));
        drCaseVOBean.setMainComplaint(jsonObject.getString("mainComplaint"));
        drCaseVOBean.setMember(jsonObject.getString("member"));
        drCaseVOBean.setMoreExamin(jsonObject.getString("moreExamin"));
        drCaseVOBean.setName(jsonObject.getString("name"));
        drCaseVOBean.setPastHistory(jsonObject.getString("pastHistory"));
        drCaseVOBean.setPatientId(jsonObject.getString("patientId"));
        drCaseVOBean.setPresentDisease(jsonObject.getString("presentDisease"));
        drCaseVOBean.setRevisitDateUnit(jsonObject.getString("revisitDateUnit"));
        // TextUtils.isEmpty is true for null or zero length, so a missing or blank "revisitFalg"
        // becomes "2", while "1" is kept as "1".
        drCaseVOBean.setRevisitFalg(TextUtils.isEmpty(jsonObject.getString("revisitFalg")) ?
                "2" : jsonObject.getString("revisitFalg"));
        drCaseVOBean.setRevisitNumber(jsonObject.getString("revisitNumber"));
        drCaseVOBean.setSystolic(jsonObject.getString("systolic"));
        drCaseVOBean.setTemperature(jsonObject.getString("temperature"));
        drCaseVOBean.setTemplateType(jsonObject.getString("templateType"));
        drCaseVOBean.setWeight(jsonObject.getString("weight"));
        drCaseVOBean.setInvalid(jsonObject.getString("invalid"));
        drCaseVOBean.setInvalidTime(jsonObject.getString("invalidTime"));
        drCaseVOBean.setTemplateName(jsonObject.getString("templateName"));
        drCaseVOBean.setTemplateId(jsonObject.getString("templateId"));

        // Of the scale object only extBizId is kept.
        EHPJSONObject jsonObject1 = jsonObject.getJSONObject("doctorScaleVO");
        DoctorScaleVO scaleVO = new DoctorScaleVO();
        scaleVO.setExtBizId(jsonObject1.getString("extBizId"));
        drCaseVOBean.setDoctorScaleVO(scaleVO);
        drCaseVOBean.setDiagnoseDeleteTip(jsonObject.getString("diagnoseDeleteTip"));

        EHPJSONArray standardDiagList = jsonObject.getJSONArray("standardDiagList");
        List<String> standardDiags = new ArrayList<>();
        for(int i = 0; i < standardDiagList.length(); i++) {
            standardDiags.add(standardDiagList.getStringIndex(i));
        }
        drCaseVOBean.setStandardDiagList(standardDiags);
        // Of the prescription object only recommendId is kept.
        EHPJSONObject jsonObject2 = jsonObject.getJSONObject("prescriptionVO");
        PrescriptionVOBean prescriptionVO = new PrescriptionVOBean();
        prescriptionVO.setRecommendId(jsonObject2.getString("recommendId"));
        drCaseVOBean.setPrescriptionVO(prescriptionVO);

        EHPJSONArray imgList = jsonObject.getJSONArray("imgList");
        for(int i = 0; i < imgList.length(); i++) {
            ImgListBean imgListBean = parse2ImgListBean(imgList.getIndex(i));
            // Entries are appended to the list the case bean already holds, so getImgList must
            // return a non-null list; a null would throw and drop the case VO.
            drCaseVOBean.getImgList().add(imgListBean);
        }
        return drCaseVOBean;
    }

    /**
     * 解析成PatientCaseVO
     */
    private PatientCaseVOBean parse2RecordPaitentCaseVO(EHPJSONObject object) {
        PatientCaseVOBean patientCaseVOBean = new PatientCaseVOBean();
        EHPJSONObject jsonObject = object.getJSONObject("ptCaseVO");
        // As in the doctor branch, the user fields reach the record bean before any case field is
        // read.
        parse2UserInfo(jsonObject);
        patientCaseVOBean.setAge(jsonObject.getString("age"));
        patientCaseVOBean.setAgeUnit(jsonObject.getString("ageUnit"));
        patientCaseVOBean.setCreateDate(jsonObject.getString("createDate"));
        patientCaseVOBean.setDepartment(jsonObject.getString("department"));
        patientCaseVOBean.setDescription(jsonObject.getString("description"));
        patientCaseVOBean.setDoctorId(jsonObject.getString("doctorId"));
        patientCaseVOBean.setDoctorName(jsonObject.getString("doctorName"));
        patientCaseVOBean.setDrink(jsonObject.getString("drink"));
        patientCaseVOBean.setFamilyDiseases(jsonObject.getString("familyDiseases"));
        patientCaseVOBean.setFinishTime(jsonObject.getString("finishTime"));
        patientCaseVOBean.setGender(jsonObject.getString("gender"));
        patientCaseVOBean.setHeight(jsonObject.getString("height"));
        patientCaseVOBean.setHereditaryDiseases(jsonObject.getString("hereditaryDiseases"));
        patientCaseVOBean.setHospitalName(jsonObject.getString("hospitalName"));
        patientCaseVOBean.setMaritalStatus(jsonObject.getString("maritalStatus"));
        patientCaseVOBean.setMedicAllergys(jsonObject.getString("medicAllergys"));
        patientCaseVOBean.setName(jsonObject.getString("name"));
        patientCaseVOBean.setPastDiseases(jsonObject.getString("pastDiseases"));
        patientCaseVOBean.setPatientId(jsonObject.getString("patientId"));
        patientCaseVOBean.setPregnancy(jsonObject.getString("pregnancy"));
        patientCaseVOBean.setSmoke(jsonObject.getString("smoke"));
        patientCaseVOBean.setVistingTime(jsonObject.getString("vistingTime"));
        patientCaseVOBean.setWeight(jsonObject.getString("weight"));
        // The nested "amcResult" object is parsed into conclusions with their item lists by
        // parse2AmcResultVO.
        patientCaseVOBean.setAcmResult(parse2AmcResultVO(jsonObject.getJSONObject("amcResult")));
        EHPJSONArray adviceList = jsonObject.getJSONArray("adviceList");
        EHPJSONArray checkList = jsonObject.getJSONArray("checkList");
        EHPJSONArray prescriptionList = jsonObject.getJSONArray("prescriptionList");
        // The advice, check and prescription arrays all go through the same item parser, which
        // keeps an image URL and an upload time for each entry.
        List<PrescriptionListBean> adviceListBeans = new ArrayList<>();
        List<PrescriptionListBean> cjekListBeans = new ArrayList<>();
        List<PrescriptionListBean> prescriptionListBeans = new ArrayList<>();
        for(int i = 0; i < adviceList.length(); i++) {
            PrescriptionListBean mCaseFileImgVO = parse2MCaseFileImgVO(adviceList.getIndex(i));
            adviceListBeans.add(mCaseFileImgVO);
        }
        for(int i = 0; i < checkList.length(); i++) {
            PrescriptionListBean mCaseFileImgVO = parse2MCaseFileImgVO(checkList.getIndex(i));
            cjekListBeans.add(mCaseFileImgVO);
        }
        for(int i = 0; i < prescriptionList.length(); i++) {
            PrescriptionListBean mCaseFileImgVO = parse2MCaseFileImgVO(prescriptionList.getIndex(i));
            prescriptionListBeans.add(mCaseFileImgVO);
        }
        patientCaseVOBean.setAdviceList(adviceListBeans);
        patientCaseVOBean.setCheckList(cjekListBeans);
        patientCaseVOBean.setPrescriptionList(prescriptionListBeans);
        return patientCaseVOBean;
    }

    /**
     * Keeps only the URL and uuid of each image in the doctor case.
     */
    private ImgListBean parse2ImgListBean(EHPJSONObject object) {
        ImgListBean imgListBean = new ImgListBean();
        imgListBean.setImgUrl(object.getString("imgUrl"));
        imgListBean.setUuid(object.getString("uuid"));
        return imgListBean;
    }

    /**
     * 解析成MCaseFileImgVO
     */
    private PrescriptionListBean parse2MCaseFileImgVO(EHPJSONObject object) {
        PrescriptionListBean prescriptionListBean = new PrescriptionListBean();
        prescriptionListBean.setImgUrl(object.getString("imgUrl"));
        // Integer.valueOf throws on non-numeric text or anything above 2147483647. One such entry
        // aborts the whole patient case, and no case VO is set.
        prescriptionListBean.setUploadTime(Integer.valueOf(object.getString("uploadTime")));
        return prescriptionListBean;
    }

    /**
     * 解析成AmcResultVO
     */
    private AmcResultBean parse2AmcResultVO(EHPJSONObject object) {
        AmcResultBean amcResultBean = new AmcResultBean();
        amcResultBean.setInquirySymptom(object.getString("inquirySymptom"));
        // Each conclusion element goes through parse2ConclusionVO, keeping array order.
        EHPJSONArray conclusions = object.getJSONArray("conclusions");
        List<ConclusionVOBean> conclusionVOBeans = new ArrayList<>();
        for(int i = 0; i < conclusions.length(); i++) {
            ConclusionVOBean conclusionVOBean = parse2ConclusionVO(conclusions.getIndex(i));
            conclusionVOBeans.add(conclusionVOBean);
        }
        amcResultBean.setConclusions(conclusionVOBeans);
        return amcResultBean;
    }

    /**
     * 解析成ConclusionVO
     */
    private ConclusionVOBean parse2ConclusionVO(EHPJSONObject object) {
        ConclusionVOBean conclusionVOBean = new ConclusionVOBean();
        conclusionVOBean.setConclusion(object.getString("conclusion"));
        conclusionVOBean.setContent(object.getString("content"));
        conclusionVOBean.setTitle(object.getString("title"));
        // The items are plain strings, read by index.
        EHPJSONArray items = object.getJSONArray("items");
        List<String> itemNames = new ArrayList<>();
        for(int i = 0; i < items.length(); i++) {
            itemNames.add(items.getStringIndex(i));
        }
        conclusionVOBean.setItems(itemNames);
        return conclusionVOBean;
    }

    /**
     * 解析成UserInfo
     */
    private void parse2UserInfo(EHPJSONObject object) {
        // Writes straight onto the shared record bean instead of returning a value, so either case
        // type fills the same top-level user fields.
        drRecordVOBean.setAge(object.getString("age"));
        drRecordVOBean.setAgeUnit(object.getString("ageUnit"));
        drRecordVOBean.setCreateAt(object.getString("createAt"));
        drRecordVOBean.setCreateDate(object.getString("createDate"));
        drRecordVOBean.setCreateTime(object.getString("createTime"));
        drRecordVOBean.setDepartment(object.getString("department"));
        drRecordVOBean.setDoctorId(object.getString("doctorId"));
        drRecordVOBean.setDoctorName(object.getString("doctorName"));
        drRecordVOBean.setGender(object.getString("gender"));
        drRecordVOBean.setHospitalName(object.getString("hospitalName"));
        drRecordVOBean.setMember(object.getString("member"));
        drRecordVOBean.setName(object.getString("name"));
        drRecordVOBean.setPatientId(object.getString("patientId"));
        drRecordVOBean.setRelation(object.getString("relation"));
    }
}
