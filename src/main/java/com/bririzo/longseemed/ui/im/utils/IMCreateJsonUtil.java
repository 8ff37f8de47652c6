/*
 * Builds the JSON strings for each kind of chat message: text, voice, picture and video, medicine
 * assistant, personalised cost, medical record push, prescription, medical record and recommended
 * medicine cards, session info and questionnaires. getImJson picks a builder from the message type
 * string of a ChatModel; the other public builders are called directly. Most message builders
 * share one shape of sendTime, type, content and from/to id objects. One-to-one chats add a
 * session object and group chats add a biz object instead. Most builders catch exceptions and
 * return a fallback string, usually "{}", rather than throwing.
 */
package com.bririzo.longseemed.ui.im.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.db.im.ChatModelDb;
import com.bririzo.longseemed.parse.EHPJSONArray;
import com.bririzo.longseemed.tools.CollectionUtil;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.ui.im.model.ChatModelMedicalRecord;
import com.bririzo.longseemed.ui.medicine.model.DrugBean;
import com.bririzo.longseemed.ui.medicine.model.RecipeBean;
import com.bririzo.longseemed.ui.medicine.model.medicine.DiagnoseBean;
import com.bririzo.longseemed.ui.medicine.parse.Parse2DrugBean;
import com.bririzo.longseemed.ui.scientific.model.QuestionnaireInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IMCreateJsonUtil {

    /**
     * Key names used in the generated JSON; changing a value changes the output of every builder
     * that uses it. ID is public so other classes can read the same key.
     */
    private static final String SENDTIME    = "sendTime";
    private static final String TYPE        = "type";
    private static final String FROM        = "from";
    private static final String TO          = "to";
    public static final  String ID          = "id";
    private static final String CONTENT     = "content";
    private static final String SESSION     = "session";
    private static final String SESSIONID   = "sessionId";
    private static final String BEGINTIME   = "beginTime";
    private static final String PAYTYPE     = "payType";
    private static final String SIZE        = "size";
    private static final String TIMELENGTH  = "timeLength";
    private static final String LASTPLATFORM = "lastPlatform";
    private static final String PATH        = "path";
    private static final String ORGIN       = "orgin";
    private static final String DEST        = "dest";
    private static final String EXAMINE_NAME= "examineName";
    private static final String EXAMINE_ID  = "examineId";
    /**
     * Diagnosis entries use the plain key "name".
     */
    private static final String DIAGNOSIS_NAME  = "name";
    private static final String IMAGES      = "images";
    private static final String RECORD      = "record";
    private static final String PRODUCTID   = "productId";
    private static final String PRODUCTNAME = "productName";
    private static final String COMMONNAME  = "commonName";
    private static final String QUANTITY    = "quantity";
    private static final String COMBIN      = "combin";
    private static final String USAGE       = "usage";
    private static final String BAKUP       = "bakup";
    private static final String SPEC        = "spec";
    private static final String SKUID       = "skuId";

    /**
     * Keys of the content object built by createQuestionJson; EDU_TEXT maps to the plain key
     * "text".
     */
    private static final String EDU_ID      = "eduId";
    private static final String EDU_TEXT    = "text";
    private static final String EDU_TITLE   = "eduTitle";
    private static final String EDU_URL     = "eduUrl";
    private static final String EDU_ORIGIN  = "eduOrigin";

    private static final String EDU_READ    = "read";

    /**
     * 生成音频/图片/视频聊天 json数据
     */
    private static String createVoicePhotoMovieJson( ChatModel entity ) {

        // Fallback returned if any step below throws, so the caller receives an empty object
        // rather than a partial message.
        String sendJson = "{}";
        try {
            JSONObject contentJson = null;
            JSONObject sessionJson = null;
            JSONObject jsonObject  = new JSONObject();
            // sendTime is put exactly as getMsgTime returns it, whereas the text, medicine
            // assistant and cost builders pass it through StringUtils.toLong.
            jsonObject.put(SENDTIME, entity.getMsgTime());
            jsonObject.put(TYPE, entity.getMsgType());

            //1.医生和病人间的单聊
            if(TextUtils.isEmpty(entity.getGroupId())) {
                jsonObject.put(LASTPLATFORM, entity.getLastPlatform());
                //session
                sessionJson = new JSONObject();
                sessionJson.put(SESSIONID, entity.getSessionId());
                sessionJson.put(BEGINTIME, entity.getSessionBeginTime());
                sessionJson.put(PAYTYPE, entity.getPayMode());
                jsonObject.put(SESSION, sessionJson);
                //form
                JSONObject form_json = new JSONObject();
                form_json.put(ID, entity.getUserDoctor().getDoctorSelfId());
                jsonObject.put(FROM, form_json);
                //to
                JSONObject to_json = new JSONObject();
                to_json.put(ID,  entity.getUserPatient().getPatientId());
                jsonObject.put(TO, to_json);
            }
            //2.群聊
            else {
                // Group messages carry the server message id at top level. They add a biz object
                // with the group id, type "1" and an empty member, and a from object with the
                // logged-in user id and type "1". They have no to, session or lastPlatform.
                jsonObject.put("id",entity.getMsgServerId());
                //group
                JSONObject biz = new JSONObject();
                biz.put(ID, entity.getGroupId()); //群id
                biz.put("type", "1"); // 小组
                biz.put("member", "");
                jsonObject.put("biz", biz);

                JSONObject from = new JSONObject();
                from.put(ID,SPUtils.getUserId());
                from.put("type","1");   // from 1、医生端 2、患者端
                jsonObject.put("from", from);

            }
            // The URL comes from the field that matches the message type; for example, type "2"
            // reads the photo's HTTP URI. Any other type leaves path as an empty string.
            String fileUrl = "";
            if("4".equals(entity.getMsgType())){
                fileUrl = entity.getVoiceHttpUri();
            }
            else if("2".equals(entity.getMsgType())){
                fileUrl = entity.getChatModelPhoto().getPhotoHttpUri();
            }
            else if("8".equals(entity.getMsgType())){
                fileUrl = entity.getMoveHttpUri();
            }

            //content json
            contentJson = new JSONObject();
            // content always holds path, timeLength and size for all three media types, including
            // pictures.
            contentJson.put(PATH,  fileUrl);
            contentJson.put(TIMELENGTH, entity.getMediaDuration());
            contentJson.put(SIZE, entity.getMediaSize());
            jsonObject.put(CONTENT, contentJson);

            sendJson = jsonObject.toString();
            AppContext.base_log.i("createVoicePhotoMovieJson---" + sendJson);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sendJson;
    }

    /**
     * 生成药助聊天 json数据
     */
    private static String createMedicineAssistantJson( ChatModel entity ) {

        String sendJson = "{}";
        try {
            // Always builds the one-to-one shape with session, to and from, whatever the group id
            // is.
            JSONObject jsonObject  = new JSONObject();
            jsonObject.put(SENDTIME, StringUtils.toLong(entity.getMsgTime()));
            jsonObject.put(LASTPLATFORM, entity.getLastPlatform());
            jsonObject.put(TYPE, entity.getMsgType());
            //session
            JSONObject sessionJson = new JSONObject();
            sessionJson.put(SESSIONID, entity.getSessionId());
            sessionJson.put(BEGINTIME, entity.getSessionBeginTime());
            sessionJson.put(PAYTYPE, entity.getPayMode());
            jsonObject.put(SESSION, sessionJson);
            //to
            JSONObject to_json = new JSONObject();
            to_json.put(ID, entity.getUserPatient().getPatientId());
            jsonObject.put(TO, to_json);
            //form
            JSONObject form_json = new JSONObject();
            form_json.put(ID, entity.getUserDoctor().getDoctorSelfId());
            jsonObject.put(FROM, form_json);
            //content json
            JSONObject contentJson = new JSONObject();
            // The recommended text goes under dest and the original text under orgin.
            contentJson.put(DEST,   entity.getMessageTextRecommand());
            contentJson.put(ORGIN,  entity.getMessageText());
            jsonObject.put(CONTENT, contentJson);

            sendJson = jsonObject.toString();
            AppContext.base_log.i("createMedicineAssistantJson---" + sendJson);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sendJson;
    }

    /**
     * 生成文字聊天 json数据
     */
    public static String createTextJson( ChatModel entity ){
        String sendJson = "{}";
        try {
            JSONObject jsonObject  = new JSONObject();
            jsonObject.put(SENDTIME, StringUtils.toLong(entity.getMsgTime()));
            jsonObject.put(TYPE, entity.getMsgType());
            // Here content is the message text itself as a string, not a nested object as in the
            // media builders.
            jsonObject.put(CONTENT, entity.getMessageText());
            //1.医生和病人间的单聊
            if(TextUtils.isEmpty(entity.getGroupId())) {
                jsonObject.put(LASTPLATFORM, entity.getLastPlatform());
                //session
                JSONObject sessionJson = new JSONObject();
                sessionJson.put(SESSIONID, entity.getSessionId());
                sessionJson.put(BEGINTIME, entity.getSessionBeginTime());
                sessionJson.put(PAYTYPE, entity.getPayMode());
                jsonObject.put(SESSION, sessionJson);
                //to
                JSONObject to_json = new JSONObject();
                to_json.put(ID, entity.getUserPatient().getPatientId());
                jsonObject.put(TO, to_json);
                //form
                JSONObject form_json = new JSONObject();
                form_json.put(ID, entity.getUserDoctor().getDoctorSelfId());
                jsonObject.put(FROM, form_json);
            }
            //2.群聊
            else{
                jsonObject.put("id",entity.getMsgServerId());
                //group
                JSONObject biz = new JSONObject();
                biz.put(ID, entity.getGroupId()); //群id
                biz.put("type", "1"); // 小组
                biz.put("member", "");
                jsonObject.put("biz", biz);

                JSONObject from = new JSONObject();
                from.put(ID,SPUtils.getUserId());
                from.put("type","1");   // from 1、医生端 2、患者端
                jsonObject.put("from", from);
            }
            sendJson = jsonObject.toString();
            AppContext.base_log.i("createTextJson ---" + sendJson);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sendJson;
    }


    /**
     * 生成推送病例信息
     */

    public static String createMedicRecordJson( Context context, String medicName, List<String> imageList, String patientId, String doctorId ) {

        String sendJson = "{}";
        try {
            // Without a context, or with a blank patient or doctor id, the method returns "{}" at
            // once and builds nothing.
            if (context == null || StringUtils.isBlank(patientId) || StringUtils.isBlank(doctorId)){
                return sendJson;
            }
            JSONObject contentJson = null;
            JSONObject sessionJson = null;
            JSONObject jsonObject  = new JSONObject();
            jsonObject.put(SENDTIME, System.currentTimeMillis());

            // lastPlatform is copied from the newest message stored in the conversation database
            // whose name SPUtils derives from the doctor and patient ids.
            String linkTag = SPUtils.getIMDetailDbName(doctorId,patientId);
            ChatModelDb chatModelDb = ChatModelDb.getInstance(context,linkTag);
            ChatModel lastChatModel = chatModelDb.queryLastChatMessage();
            jsonObject.put(LASTPLATFORM, lastChatModel.getLastPlatform());
            // The type is put as the number 256 and the session fields as empty strings, unlike
            // the builders that copy them from a ChatModel.
            jsonObject.put(TYPE,256);
            //session
            sessionJson = new JSONObject();
            sessionJson.put(SESSIONID, "");
            sessionJson.put(BEGINTIME, "");
            sessionJson.put(PAYTYPE, "" );
            jsonObject.put(SESSION, sessionJson);
            //to
            JSONObject to_json = new JSONObject();
            // Ids pass through StringUtils.toLong here rather than being put as the raw strings.
            to_json.put(ID, StringUtils.toLong(patientId));
            jsonObject.put(TO, to_json);
            //form
            JSONObject form_json = new JSONObject();
            form_json.put(ID, StringUtils.toLong(doctorId));
            jsonObject.put(FROM, form_json);
            //content json
            contentJson = new JSONObject();
            // contentJson is attached before it is filled. JSONObject keeps a reference to it, so
            // the record and images put afterwards still appear in the output.
            jsonObject.put(CONTENT, contentJson);

            contentJson.put(RECORD, medicName);
            contentJson.put(IMAGES, getMedicRecordJSONArray(imageList));


            sendJson = jsonObject.toString();
            AppContext.base_log.i("createMedicRecordJson-----" + sendJson);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sendJson;
    }

    /**
     * Copies each URL into a JSON array in list order. A blank list yields an empty array, and an
     * exception keeps the URLs already added.
     */
    private static JSONArray getMedicRecordJSONArray(List<String> imageList){
        JSONArray jsonArray = new JSONArray();
        try {
            if( !CollectionUtil.isBlank(imageList) ) {
                int i = 0;
                for(String url : imageList){
                    jsonArray.put(i++, url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonArray;
    }


    /**
     * Serializes the drug list to text; a blank list gives "[]".
     */
    public static String drugBean2JsonArrayString(List< DrugBean > drugBeanList){
        return drugBean2JsonArray(drugBeanList).toString();
    }

    /**
     * Each drug becomes one object: product id, sku id, names, spec and combin come from the bean,
     * while bakup, quantity and usage come from its usage bean. An exception partway leaves the
     * drugs already converted in the array and drops the rest.
     */
    private static JSONArray drugBean2JsonArray( List< DrugBean > drugBeanList){
        JSONArray jsonArray = new JSONArray();
        try {
            if( !CollectionUtil.isBlank(drugBeanList) ) {
                int i = 0;
                for(DrugBean drugBean : drugBeanList){
                    JSONObject drugJson = new JSONObject();
                    drugJson.put(BAKUP,     drugBean.getMedicineUsageBean().getBakUp());
                    drugJson.put(PRODUCTID, drugBean.getId());
                    drugJson.put(SKUID, drugBean.getSkuId());
                    drugJson.put(PRODUCTNAME,  drugBean.getName());
                    drugJson.put(COMMONNAME, drugBean.getCommonName());
                    drugJson.put(QUANTITY, drugBean.getMedicineUsageBean().getQuantity());
                    drugJson.put(COMBIN,   drugBean.getCombin());
                    drugJson.put(USAGE,    drugBean.getMedicineUsageBean().getUsages());
                    drugJson.put(SPEC, drugBean.getSpec());

                    jsonArray.put(i++, drugJson);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray;
    }


    /**
     * Wraps each diagnosis name in its own object under DIAGNOSIS_NAME. A blank list yields an
     * empty array.
     */
    private static JSONArray diagnosisList2JsonArray( ArrayList<DiagnoseBean> diagnoses){
        JSONArray jsonArray = new JSONArray();
        try {
            if(!CollectionUtil.isBlank(diagnoses)) {
                int i = 0;
                for (DiagnoseBean diagnose : diagnoses){
                    JSONObject drugJson = new JSONObject();
                    drugJson.put(DIAGNOSIS_NAME, diagnose.name);
                    jsonArray.put(i++, drugJson);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * Reads the message text as a JSON array and turns each element into a new DrugBean through
     * Parse2DrugBean. It returns null, not an empty list, when the array has no elements, so
     * callers must check for null.
     */
    @Nullable
    public static List<DrugBean> recommandMedicineMsg2Drugs(ChatModel sendEntity) {
        EHPJSONArray drugJSONAry = new EHPJSONArray(sendEntity.getMessageText());
        if(drugJSONAry.length() == 0){
            return null;
        }
        List<DrugBean> list = new ArrayList<>();
        Parse2DrugBean parse2DrugBean = new Parse2DrugBean();
        for(int i=0; i<drugJSONAry.length(); i++){
            list.add(
                    parse2DrugBean.parse2ImDrugBean( new DrugBean(), drugJSONAry.getIndex(i))
            );
        }

        return list ;
    }


    /**
     * Content is not assembled here: entity.getContent() must already be a JSON object string. If
     * it does not parse, the exception is caught and "{}" is returned.
     */
    private static String createIndividuationCostJson( ChatModel entity ) {
        String sendJson = "{}";
        try {
            JSONObject jsonObject  = new JSONObject();
            jsonObject.put(SENDTIME, StringUtils.toLong(entity.getMsgTime()));
            jsonObject.put(LASTPLATFORM, entity.getLastPlatform());
            jsonObject.put(TYPE, entity.getMsgType());
            //session
            JSONObject sessionJson = new JSONObject();
            sessionJson.put(SESSIONID, entity.getSessionId());
            sessionJson.put(BEGINTIME, entity.getSessionBeginTime());
            sessionJson.put(PAYTYPE, entity.getPayMode());
            jsonObject.put(SESSION, sessionJson);
            //to
            JSONObject to_json = new JSONObject();
            // Patient and doctor ids pass through StringUtils.toLong, as in createMedicRecordJson.
            to_json.put(ID, StringUtils.toLong(entity.getUserPatient().getPatientId()));
            jsonObject.put(TO, to_json);
            //form
            JSONObject form_json = new JSONObject();
            form_json.put(ID, StringUtils.toLong(entity.getUserDoctor().getDoctorSelfId()));
            jsonObject.put(FROM, form_json);
            //content json
            jsonObject.put(CONTENT, new JSONObject(entity.getContent()));
            sendJson = jsonObject.toString();
            AppContext.base_log.i("medicine link json-----" + sendJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sendJson;
    }



    /**
     * Dispatches on the message type string: "1" text, "4", "2" and "8" media, "32" medicine
     * assistant, "4096" personalised cost. A null model returns "", and any other type also
     * returns "" rather than "{}". getMsgType must not return null, because a switch on a null
     * String throws NullPointerException.
     */
    public static String getImJson( ChatModel chatModel ) {
        String json = "";
        if(chatModel == null) {
            return "";
        }

        switch (chatModel.getMsgType()) {
            case "1":      //文字
                json = IMCreateJsonUtil.createTextJson(chatModel);
                break;
            case "4":     //语音
            case "2":     //图片
            case "8":     //视频
                json = IMCreateJsonUtil.createVoicePhotoMovieJson(chatModel);
                break;
            case "32":     //药助
                json = IMCreateJsonUtil.createMedicineAssistantJson(chatModel);
                break;
            case "4096":     //个性化费用
                json = IMCreateJsonUtil.createIndividuationCostJson(chatModel);
                break;
            default:
                break;
        }

        return json;

    }

    /**
     * 常用处方
     */
    public static String createCommonPrescriptionJson(RecipeBean recipeBean) {
        JSONObject jsonObj = new JSONObject();
        try {
            // A null diagnosis list is replaced by an empty one, so "diagnosis" is always present.
            // Diagnoses go out as plain name strings, not objects as in diagnosisList2JsonArray.
            ArrayList<DiagnoseBean> diagnosList = (ArrayList) recipeBean.getDiagnosisList();
            if (diagnosList == null) {
                diagnosList = new ArrayList<DiagnoseBean>();
            }
            JSONArray diagnosJson = new JSONArray();
            for (DiagnoseBean diagnoseBean : diagnosList) {
                diagnosJson.put(diagnoseBean.name);
            }
            jsonObj.put("diagnosis", diagnosJson);
            jsonObj.put("id", recipeBean.getId());
            // getDrugBeans must not return null, since size() is called on it. An empty list
            // yields an empty predcriptionDetailList.
            List<DrugBean> drugList = recipeBean.getDrugBeans();
            JSONArray drugsJson = new JSONArray();
            if (drugList.size() > 0) {
                for (DrugBean drugBean : drugList) {
                    JSONObject drug = new JSONObject();

                    // Dosage fields and the sku id come from the usage bean. The "id" key takes
                    // getPid() and "pid" takes getId(). The remark key here is "backup", not the
                    // BAKUP value "bakup".
                    drug.put("backup", drugBean.getMedicineUsageBean().getBakUp());
                    drug.put("commonName", drugBean.getCommonName());
                    drug.put("dosageCount", drugBean.getMedicineUsageBean().getDosageCount());
                    drug.put("dosageCycle", drugBean.getMedicineUsageBean().getDosageCycle());
                    drug.put("dosageCycleUnit", drugBean.getMedicineUsageBean().getDosageCycleUnit());
                    drug.put("drugCycle", drugBean.getMedicineUsageBean().getDrugCycle());
                    drug.put("drugCycleUnit", drugBean.getMedicineUsageBean().getDrugCycleUnit());
                    drug.put("eachDosageCount", drugBean.getMedicineUsageBean().getEachDosageCount());
                    drug.put("eachDoseUnit", drugBean.getMedicineUsageBean().getEachDoseUnit());
                    drug.put("id", drugBean.getPid());
                    drug.put("name", drugBean.getName());
                    drug.put("pid", drugBean.getId());
                    drug.put("quantity", drugBean.getMedicineUsageBean().getQuantity());
                    drug.put("skuId", drugBean.getMedicineUsageBean().getSkuId());
                    drug.put("usageMethod", drugBean.getMedicineUsageBean().getUsageMethod());
                    drug.put("usageTime", drugBean.getMedicineUsageBean().getUsageTime());
                    drug.put("usages", drugBean.getMedicineUsageBean().getUsages());
                    drugsJson.put(drug);
                }
            }
            jsonObj.put("predcriptionDetailList", drugsJson);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // Only JSONException is caught, and jsonObj is serialized even then, so the result may
        // hold just the keys put before the failure.
        return jsonObj.toString();
    }

    /**
     * 病历卡片
     */
    public static String createMedicalJson(ChatModel sendMsg) {

        // Card fields come from the message's medical record object, except recommandId, which is
        // read from the message itself. A JSONException leaves the result as "{}".
        ChatModelMedicalRecord doctorRecipeBean = sendMsg.getChatModelMedicalRecord();
        String jsonString = "{}";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("patientName", doctorRecipeBean.getPatientName());
            jsonObject.put("gender", doctorRecipeBean.getGender());
            jsonObject.put("age", doctorRecipeBean.getAge());
            jsonObject.put("mainComplaint", doctorRecipeBean.getMainComplaint());
            jsonObject.put("diagnosis", doctorRecipeBean.getDiagnosis());
            jsonObject.put("doctorsSummary", doctorRecipeBean.getDoctorsSummary());
            jsonObject.put("medicalRecordId", doctorRecipeBean.getMedicalRecordId());
            jsonObject.put("recommandId", sendMsg.getRecommandId());

            jsonObject.put("auditDesc",doctorRecipeBean.getAuditDesc());
            jsonObject.put("checkingStatus",doctorRecipeBean.getCheckingStatus());
            jsonString = jsonObject.toString();
        } catch (JSONException e) {
            //do nothing
        }

        return jsonString;
    }


    /**
     * 推荐用药卡片
     */
    public static String createMedicineJson(ChatModel sendMsg) {
        String jsonString = "{}";
        try {

            // The message text must parse as a JSON array of recommended items; otherwise the
            // JSONException skips the rest and "{}" is returned. checkingStatus takes
            // getRecommandStatus.
            JSONArray messageTextRecommanAry = new JSONArray(sendMsg.getMessageText());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("recommandId", sendMsg.getRecommandId());
            jsonObject.put("serialNumber", sendMsg.getSerialNumber());
            jsonObject.put("diagnosis", sendMsg.getDiagnosis());
            jsonObject.put("requireId", sendMsg.getRequireId());
            jsonObject.put("expiration", sendMsg.getExpiration());
            jsonObject.put("checkingStatus", sendMsg.getRecommandStatus());
            jsonObject.put("auditDesc", sendMsg.getAuditDesc());
            jsonObject.put("items", messageTextRecommanAry);


            jsonString = jsonObject.toString();
        } catch (JSONException e) {
            //do nothing
        }



        return jsonString;
    }

    /**
     * 生成会话信息 json
     */
    public static String createSessionJson(ChatModel entity) {
        String sendJson = "{}";
        try {

            JSONObject jsonObject = new JSONObject();

            // Only consultSourceType from the chat session is written. On JSONException the result
            // stays "{}".
            jsonObject.put("consultSourceType", entity.getChatSession().getConsultSourceType());

            sendJson = jsonObject.toString();
        } catch (JSONException e) {
            //do nothing
        }

        return sendJson;
    }

    /**
     * 生成问卷实体转化为json
     */
    public static String createQuestionJson(ChatModel chatModel, QuestionnaireInfoBean questionModel) {
        String sendJson = "{}";
        try {
            JSONObject jsonObject  = new JSONObject();
            jsonObject.put(SENDTIME, StringUtils.toLong(chatModel.getMsgTime()));
            // Questionnaire messages use type "2048" as a string and carry no session or
            // lastPlatform. Their content holds the questionnaire id and name, an empty origin and
            // url, and the message text.
            jsonObject.put(TYPE, "2048");

            JSONObject contentJson = new JSONObject();
            contentJson.put(EDU_ID, questionModel.getId());
            contentJson.put(EDU_TITLE, questionModel.getName());
            contentJson.put(EDU_ORIGIN, "");
            contentJson.put(EDU_URL, "");
            contentJson.put(EDU_TEXT, chatModel.getMessageText());
            jsonObject.put(CONTENT, contentJson);

            //to
            JSONObject to_json = new JSONObject();
            to_json.put(ID, StringUtils.toLong(chatModel.getUserPatient().getPatientId()));
            jsonObject.put(TO, to_json);
            //form
            JSONObject form_json = new JSONObject();
            form_json.put(ID, StringUtils.toLong(chatModel.getUserDoctor().getDoctorSelfId()));
            jsonObject.put(FROM, form_json);

            sendJson = jsonObject.toString();
            AppContext.base_log.i("medicine link json-----" + sendJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sendJson;
    }
}
