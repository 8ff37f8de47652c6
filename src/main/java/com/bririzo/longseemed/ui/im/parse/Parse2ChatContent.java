/*
 * Fills the type-specific parts of a ChatModel from the JSON string in its content. parseContent
 * first attaches any additional notice, then picks a parser by the numeric msgType. Each parser
 * builds an EHPJSONObject from the same content and copies named fields into one sub-model of the
 * ChatModel, or into the ChatModel itself. Exceptions are caught and printed in parseContent, so a
 * malformed message leaves the model filled only up to the failing step. updateuEduReadtatus works
 * the other way, writing the education read flag back into content.
 */
package com.bririzo.longseemed.ui.im.parse;

import android.util.Log;

import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.ui.im.model.AdditionalNoticeModel;
import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.ui.im.model.ChatModelMedicineRecord;

import org.json.JSONException;
import org.json.JSONObject;

public class Parse2ChatContent {

    /**
     * Phrases that parseMedicineRecordContent searches for in a message text to infer a blank
     * msgType. They are checked in this order and map to 10002, 10003 and 10004.
     */
    private static final String MEDICINE_RECORD_EG          = "患者已填写完病历请查看后给出治疗意见";
    private static final String MEDICINE_RECORD_LAST_EG     = "查询到患者最近的一份病历记录";
    private static final String MEDICINE_RECORD_REMIND_EG   =
            "为患者推荐用药，需要完善的病历信息，患者尚未填写，建议您先提醒患者填写";

    public static void parseContent(ChatModel chatModel) {
        try {
            // Runs before the switch, so the notice is handled for every message type, including
            // those that fall to default.
            parserAdditionalNoticeModel(chatModel);
            // A msgType that toInt cannot read falls back to -1, which matches no case and so goes
            // to default.
            int msgType = StringUtils.toInt(chatModel.getMsgType(), -1);
            switch (msgType) {
                case 16:   // 药方消息
                    parseMedicineContent(chatModel);
                    break;
                case 1024:  // 抬头消息为付费服务价格
                    parsePaidContent(chatModel);
                    break;
                case 2048:  // 宣教
                    parseEduContent(chatModel);
                    break;
                case 4096:  // 定制服务报价单
                    parseCustomAdvisoryContent(chatModel);
                    break;
                case 8192:    // 量表消息
                    parseScleContent(chatModel);
                    break;
                // 10002 to 10004 share the text parser; the distinct values matter elsewhere, for
                // example for list summaries.
                case 10002:
                    parseMedicineRecordContent(chatModel);
                    break;
                case 10003:
                    parseMedicineRecordContent(chatModel);
                    break;
                case 10004:
                    parseMedicineRecordContent(chatModel);
                    break;
                case 10005:  // 医生填写完病历
                    parserMedicalRecord(chatModel);
                    break;
                case 10006:  // 问卷
                    parserScaleNew(chatModel);
                    break;
                case 10007:  //检查报告
                    parseReport(chatModel);
                    break;
                case 10008:  //患者在线病历
                	parseConsultationRoomOnline(chatModel);
                	break;
                default:
                    // This is the path on which parseMedicineRecordContent can fill a blank
                    // msgType from the text.
                    parseMedicineRecordContent(chatModel);// 未知类型按迈德链接来处理
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析宣教的JSON类型字符串
     *
     * @param chatModel
     */
    private static void parseEduContent(ChatModel chatModel) {
        // Each field is copied exactly as getString returns it; no defaults are applied here.
        EHPJSONObject ehpjsonObject = new EHPJSONObject(chatModel.getContent());
        chatModel.getChatModelEdu().setEduId(ehpjsonObject.getString("eduId"));// 宣教ID
        chatModel.getChatModelEdu().setEduTitle(ehpjsonObject.getString("eduTitle"));// 宣教标题
        chatModel.getChatModelEdu().setEduUrl(ehpjsonObject.getString("eduUrl"));// 宣教链接
        chatModel.getChatModelEdu().setEduOrigin(ehpjsonObject.getString("eduOrigin"));// 宣教来源
        chatModel.getChatModelEdu().setEduText(ehpjsonObject.getString("text"));
        // The read flag is kept as the JSON string, for example "true" or "false".
        // updateuEduReadtatus writes the model's value back under the same read key.
        chatModel.getChatModelEdu().setEduReadStatus(ehpjsonObject.getString("read"));//宣教是否阅读true/false
    }

    /**
     * 更新宣教类型消息阅读状态
     *
     * @param model
     */
    public static void updateuEduReadtatus(ChatModel model) {
        try {
            // Uses org.json instead of EHPJSONObject because the content must be modified and
            // serialized again. The whole content string is replaced and other keys are kept.
            // Content that is not a JSON object throws JSONException, which is printed, and
            // content stays unchanged. Passing a null status to org.json put removes the read key.
            JSONObject obj = new JSONObject(model.getContent());
            obj.put("read", model.getChatModelEdu().getEduReadStatus());
            model.setContent(obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析定制服务报价单
     *
     * @param chatModel
     */
    private static void parseCustomAdvisoryContent(ChatModel chatModel) {
        EHPJSONObject ehpjsonObject = new EHPJSONObject(chatModel.getContent());
        // JSON keys differ from the setter names: productId feeds the id, advisImageUrl the image
        // and synopsis the description.
        chatModel.getChatModelCustomAdvisory().setCustomAdvisoryId(ehpjsonObject.getString("productId"));// 定制服务包ID
        chatModel.getChatModelCustomAdvisory()
                .setCustomAdvisoryName(ehpjsonObject.getString("productName"));// 定制服务包名称
        chatModel.getChatModelCustomAdvisory()
                .setCustomAdvisImageUrl(ehpjsonObject.getString("advisImageUrl"));// 定制服务介绍图片
        chatModel.getChatModelCustomAdvisory().setCustomPrice(ehpjsonObject.getString("price"));// 定制服务价格
        chatModel.getChatModelCustomAdvisory()
                .setCustomProductDesc(ehpjsonObject.getString("synopsis"));// 定制服务内容简介
    }

    /**
     * 解析付费咨询的JSON类型字符串
     *
     * @param chatModel
     */
    private static void parsePaidContent(ChatModel chatModel) {
        EHPJSONObject ehpjsonObject = new EHPJSONObject(chatModel.getContent());
        // Only detail and price are taken for a paid consultation header.
        chatModel.getChatModelPaid().setPaidDetail(ehpjsonObject.getString("detail"));// 付费咨询服务说明
        chatModel.getChatModelPaid().setPaidPrice(ehpjsonObject.getString("price"));// 付费咨询服务价格
    }

    /**
     * 解析量表content的JSON类型字符串
     *
     * @param chatModel
     */
    private static void parseScleContent(ChatModel chatModel) {
        EHPJSONObject ehpjsonObject = new EHPJSONObject(chatModel.getContent());
        // All four scale values, including the score, are stored as strings.
        chatModel.getChatModelScale().setScaleType(ehpjsonObject.getString("scaleType"));//scaleType量表类型
        chatModel.getChatModelScale().setScaleId(ehpjsonObject.getString("scaleId"));//量表编号
        chatModel.getChatModelScale().setScaleTitle(ehpjsonObject.getString("scaleTitle"));//量表名称
        chatModel.getChatModelScale().setScalePoint(ehpjsonObject.getString("scalePoint"));//量表得分
    }

    /**
     * 检查报告
     * @param chatModel
     */
    private static void parseReport(ChatModel chatModel) {
        EHPJSONObject ehpjsonObject = new EHPJSONObject(chatModel.getContent());
        // The two ids go through StringUtils.toLong and are stored as numbers; the other fields
        // stay strings.
        chatModel.getChatReportModel().setDoctorId(StringUtils.toLong(ehpjsonObject.getString("doctorId")));
        chatModel.getChatReportModel().setPatientId(StringUtils.toLong(ehpjsonObject.getString("patientId")));
        chatModel.getChatReportModel().setDoctorName(ehpjsonObject.getString("doctorName"));
        chatModel.getChatReportModel().setReportTitle(ehpjsonObject.getString("reportTitle"));
        chatModel.getChatReportModel().setSampleNo(ehpjsonObject.getString("sampleNo"));
        chatModel.getChatReportModel().setuId(ehpjsonObject.getString("uId"));
    }


    /**
     * 解析迈德链接
     *
     * @param chatModel
     */
    private static void parseMedicineRecordContent(ChatModel chatModel) {
        // This is a substring test on the raw content, not a key lookup. Content with the letters
        // text anywhere, even inside a value, passes. Content without them leaves the sub-model
        // untouched.
        if (!chatModel.getContent().contains("text"))
            return;
        EHPJSONObject ehpjsonObject = new EHPJSONObject(chatModel.getContent());
        ChatModelMedicineRecord chatModelMedicineRecord = chatModel.getChatModelMedicineRecord();
        // Concatenation guarantees a non-null string for setText and for the blank check below.
        String text = "" + ehpjsonObject.getString("text");
        chatModelMedicineRecord.setText(text);
        // 没有消息类型时按文本内容推断类型
        if (StringUtils.isBlank(chatModel.getMsgType()) && !StringUtils.isBlank(text)) {
            // Runs only when no type was given and the text is not blank, and only a match
            // overwrites msgType. Text with none of the phrases leaves the type blank. Example:
            // text containing MEDICINE_RECORD_LAST_EG alone sets "10003". If it also contains
            // MEDICINE_RECORD_EG, the first check wins with "10002".
            if (text.contains(MEDICINE_RECORD_EG)) {
                // 患者已填写完病历
                chatModel.setMsgType("10002");
            } else if (text.contains(MEDICINE_RECORD_LAST_EG)) {
                // 查询到患者最近的一份病历记录
                chatModel.setMsgType("10003");
            } else if (text.contains(MEDICINE_RECORD_REMIND_EG)) {
                // 为患者推荐用药，需要完善的病历信息，患者尚未填写，建议您先提醒患者填写
                chatModel.setMsgType("10004");
            }
        }
    }

    public static void parserAdditionalNoticeModel(ChatModel chatModel) {
        // Created before the try, so a notice object can be attached even when parsing fails
        // part-way.
        AdditionalNoticeModel additionalNoticeModel = new AdditionalNoticeModel();
        try {
            // This return leaves the method, so content without additionalNotice keeps whatever
            // notice model the ChatModel already had. Only content that mentions the key gets a
            // new one.
            if (!chatModel.getContent().contains("additionalNotice"))
                return;
            EHPJSONObject ehpjsonObject = new EHPJSONObject(chatModel.getContent());
            EHPJSONObject additionalObject = ehpjsonObject.getJSONObject("additionalNotice");
            additionalNoticeModel.setDetail(additionalObject.getString("detail"));
            additionalNoticeModel
                    .setDisplayPosition(additionalObject.getString("displayPosition"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // After a parse failure the new model is still attached, holding only the fields set
        // before the exception.
        chatModel.setAdditionalNoticeModel(additionalNoticeModel);
    }
    
    
    /**
     * 解析病历填写完成消息   在线病历
     */
    public static void parserMedicalRecord(ChatModel chatModel){
         // Fills the medical record sub-model, but recommandId and invalid go onto the ChatModel
         // itself.
         EHPJSONObject ehpjsonObject = new EHPJSONObject(chatModel.getContent());
    	 chatModel.getChatModelMedicalRecord().setPatientName(ehpjsonObject.getString("patientName"));//患者姓名
    	 chatModel.getChatModelMedicalRecord().setGender(ehpjsonObject.getString("gender"));//性别
    	 chatModel.getChatModelMedicalRecord().setAge(ehpjsonObject.getString("age"));//年龄
    	 chatModel.getChatModelMedicalRecord().setMainComplaint(ehpjsonObject.getString("mainComplaint"));//主要症状描述
    	 chatModel.getChatModelMedicalRecord().setDiagnosis(ehpjsonObject.getString("diagnosis"));//初步诊断
    	 chatModel.getChatModelMedicalRecord().setDoctorsSummary(ehpjsonObject.getString("doctorsSummary"));//医生小结
    	 chatModel.getChatModelMedicalRecord().setMedicalRecordId(ehpjsonObject.getString("medicalRecordId"));//病历id
    	 // The empty-string prefix keeps recommandId non-null. The chat record list uses whether
    	 // recommandId is blank to label a 10005 summary as a record or as a record with
    	 // prescription.
    	 chatModel.setRecommandId(""+ehpjsonObject.getString("recommandId"));//推荐id
    	 chatModel.getChatModelMedicalRecord().setAuditDesc(ehpjsonObject.getString("auditDesc"));//审核回复内容
    	 chatModel.getChatModelMedicalRecord().setCheckingStatus(ehpjsonObject.getString("checkingStatus"));//审核结论
    	 // The prescription parser for type 16 sets the same invalid field on the ChatModel.
    	 chatModel.setInvalid(ehpjsonObject.getString("invalid"));
    }
    
    /**
     * 问卷
     * @param chatModel
     */
    public static void parserScaleNew(ChatModel chatModel){
    	EHPJSONObject ehpjsonObject = new EHPJSONObject(chatModel.getContent());
    	chatModel.getChatModelScaleNew().setQaId(ehpjsonObject.getString("qaId"));
    	// Logs qaId, read back from the sub-model right after it is set.
    	Log.i("http","parserScaleNew----_>"+chatModel.getChatModelScaleNew().getQaId());
    	chatModel.getChatModelScaleNew().setQaTitle(ehpjsonObject.getString("qaTitle"));
		chatModel.getChatModelScaleNew().setQaUrl(ehpjsonObject.getString("qaUrl"));
		chatModel.getChatModelScaleNew().setTypeId(ehpjsonObject.getString("typeId"));
		chatModel.getChatModelScaleNew().setViewUrl(ehpjsonObject.getString("viewUrl"));
		
    }
    

    /**
     * 解析检查建议
     *
     * @param chatModel
     */
    private static void parseCheckRecordContent(ChatModel chatModel) {
        EHPJSONObject ehpjsonObject = new EHPJSONObject(chatModel.getContent());
        chatModel.getChatModelMedicineRecord().setText(ehpjsonObject.getString("text"));
    }

    /**
     * 解析处方的JSON类型字符串
     *
     * @param chatModel
     */
    private static void parseMedicineContent(ChatModel chatModel) {
        EHPJSONObject ehpjsonObject = new EHPJSONObject(chatModel.getContent());
        // Only the invalid flag is taken from a prescription message; no other content field is
        // copied.
        chatModel.setInvalid(ehpjsonObject.getString("invalid"));
    }
    
    
    /**
     * 解析患者在线病历
     * @param chatModel
     */
    private static void parseConsultationRoomOnline(ChatModel chatModel){
    	EHPJSONObject ehpjsonObject = new EHPJSONObject(chatModel.getContent());
    	// Fills the online consultation sub-model for type 10008, copying each field as a string
    	// without conversion.
    	chatModel.getChatConsultationRoomOnline().setPatientName(ehpjsonObject.getString("patientName"));
    	chatModel.getChatConsultationRoomOnline().setGender(ehpjsonObject.getString("gender"));
    	chatModel.getChatConsultationRoomOnline().setAge(ehpjsonObject.getString("age"));
    	chatModel.getChatConsultationRoomOnline().setFirstDiagnosis(ehpjsonObject.getString("firstDiagnosis"));
    	chatModel.getChatConsultationRoomOnline().setFirstDiagnosedDesc(ehpjsonObject.getString("firstDiagnosedDesc"));
    	chatModel.getChatConsultationRoomOnline().setMedicalRecordId(ehpjsonObject.getString("medicalRecordId"));
    }
}
