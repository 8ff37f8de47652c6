/*
 * Builds ChatModel messages for the chat screen. Each pack method creates a model with its own
 * type code and payload, then hands it to packSendCommon along with the current conversation
 * model. packSendCommon copies group, session, payment and lifecycle fields, stamps the current
 * time, sets sender "0" and send state "3", assigns a random unique key and builds the session
 * JSON. Several callers then override the send state with "1". Local hint messages use sender "-1"
 * and skip packSendCommon, and getSessionEndMsg also reads and writes the conversation's detail
 * database and the chat list.
 */
package com.bririzo.longseemed.ui.im.utils;

import android.content.Context;

import com.bririzo.longseemed.db.im.ChatListDB;
import com.bririzo.longseemed.db.im.ChatModelDb;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.ui.im.parse.Parse2ChatContent;
import com.bririzo.longseemed.ui.medicine.model.PatientDrugInfo;

import java.io.File;
import java.util.UUID;

/**
 * 拼装消息体
 *
 */
public class PackMsgUtil {
    /**
     * 打包文本消息
     *
     * @param text
     * @param model
     * @return
     */
    public static ChatModel packTextMsg(String text, ChatModel model) {
        ChatModel sendMsg = new ChatModel();
        sendMsg.setMsgType("1");
        sendMsg.setMessageText(text);
        return packSendCommon(sendMsg, model);
    }

    /**
     * 打包公共消息
     *
     * @param sendMsg
     * @param model
     * @return
     */
    public static ChatModel packSendCommon(ChatModel sendMsg, ChatModel model) {
        // The patient id comes from the conversation model and the user id from SPUtils, so model
        // must not be null here.
        BasicInfoUtil.getAllBasicInfo(sendMsg,
                model.getUserPatient().getPatientId(), SPUtils.getUserId());
        sendMsg.setIsRead("1");
        //设置会话群和组ID信息
        sendMsg.setGroupName(model.getGroupName());
        sendMsg.setGroupId(model.getGroupId());
        //sessionId
        sendMsg.setSessionId(model.getSessionId());
        //会话开始时间
        sendMsg.setSessionBeginTime(model.getSessionBeginTime());
        sendMsg.setPayMode(model.getPayMode());
        //当前聊天会话的状态
        sendMsg.setSessionLifeCycle(model.getSessionLifeCycle());
        sendMsg.setLastPlatform(model.getLastPlatform());
        sendMsg.getUserPatient().setConsultPayType(model.getUserPatient().getConsultPayType());
        // The stamp is the packing moment in epoch milliseconds as a decimal string, not the
        // moment the message reaches the server.
        sendMsg.setMsgTime(System.currentTimeMillis() + "");
        //发送时所有消息的sender都是"0"
        sendMsg.setSender("0");
        // Outgoing text, voice and photo messages keep "3". The recommendation, individuation and
        // medical-record packers overwrite it with "1" after this method returns.
        sendMsg.setIsSendSuccess("3");
        // The key is a fresh random UUID, so it never depends on the message contents.
        sendMsg.setMsgUnique(getLocalChatMsgUnique(sendMsg));
        // Runs only after the session, time and sender fields above are set, so any of them the
        // JSON reads is already filled in.
        sendMsg.setSessionJson(IMCreateJsonUtil.createSessionJson(sendMsg));
        sendMsg.getChatSession().setConsultSourceType(model.getChatSession().getConsultSourceType());
        return sendMsg;
    }

    /**
     * Produces a type "16" message whose text is the drug list as a JSON array. The expiration,
     * require id, diagnosis, recommend id, serial number and force flag come from the drug info's
     * chat model, which is also the conversation passed to packSendCommon. drugInfo and its chat
     * model must be non-null.
     */
    public static ChatModel packRecommandMedicineMsg(PatientDrugInfo drugInfo) {
        ChatModel sendMsg = new ChatModel();
        sendMsg.setMsgType("16");
        sendMsg.setMessageText(IMCreateJsonUtil.drugBean2JsonArrayString(drugInfo.getList()));
        sendMsg.setExpiration(drugInfo.getChatModel().getExpiration());
        sendMsg.setRequireId(drugInfo.getChatModel().getRequireId());
        sendMsg.setDiagnosis(drugInfo.getChatModel().getDiagnosis());
        sendMsg.setRecommandId(drugInfo.getChatModel().getRecommandId());
        sendMsg.setSerialNumber(drugInfo.getChatModel().getSerialNumber());
        sendMsg.setForce(drugInfo.getChatModel().isForce());
        ChatModel model = packSendCommon(sendMsg, drugInfo.getChatModel());
        model.setIsSendSuccess("1");
        return model;
    }

    /**
     * 语音消息
     *
     * @param file
     * @param duration 毫秒单位
     * @param model
     * @return
     */
    public static ChatModel packVoiceMsg(File file, float duration, ChatModel model) {
        // Returns null for a null file, so callers must check the result. The same absolute path
        // fills both the local and the http voice uri.
        if (file != null) {
            ChatModel sendMsg = new ChatModel();
            sendMsg.setMsgType("4");
            sendMsg.setVoiceLocalUri(file.getAbsolutePath());
            sendMsg.setVoiceHttpUri(file.getAbsolutePath());
            // Milliseconds are floored to whole seconds: a duration of 2750 gives 2.75, which is
            // floored and stored as "2". Anything under 1000 is stored as "0".
            sendMsg.setMediaDuration((int) Math.floor((duration / 1000)) + "");
            return packSendCommon(sendMsg, model);
        }
        return null;
    }

    /**
     * 打包发送图片消息
     *
     * @param file
     */
    public static ChatModel packPhotoMsg(File file, ChatModel model) {
        // Returns null for a null file. Otherwise the absolute path is used as both the http and
        // the local photo uri.
        if (file != null) {
            ChatModel sendMsg = new ChatModel();
            sendMsg.setMsgType("2");
            sendMsg.getChatModelPhoto().setPhotoHttpUri(file.getAbsolutePath());
            sendMsg.getChatModelPhoto().setPhotoLocalUri(file.getAbsolutePath());
            return packSendCommon(sendMsg, model);
        }
        return null;
    }

    /**
     * 打包个性化消息
     *
     * @return
     */
    public static ChatModel packIndividuationMsg(String content, ChatModel model) {
        ChatModel sendMsg = new ChatModel();
        sendMsg.setMsgType("4096");
        sendMsg.setContent(content);
        // Parsing runs before packSendCommon, so the common fields set there override any the
        // parser set on the same model.
        Parse2ChatContent.parseContent(sendMsg);
        ChatModel msg = packSendCommon(sendMsg, model);
        msg.setIsSendSuccess("1");
        return msg;
    }

    /**
     * 打包处方笺消息
     *
     * @return
     */
    public static ChatModel packMedicalRecordPrescriptionMsg(String content, PatientDrugInfo modelDrug) {
        // Uses the same type code "10005" as packMedicalRecordMsg but also carries the drug list
        // JSON and the recommendation fields from the drug info's chat model.
        ChatModel sendMsg = new ChatModel();
        sendMsg.setMsgType("10005");
        sendMsg.setContent(content);
        sendMsg.setMessageText(IMCreateJsonUtil.drugBean2JsonArrayString(modelDrug.getList()));
        sendMsg.setExpiration(modelDrug.getChatModel().getExpiration());
        sendMsg.setRequireId(modelDrug.getChatModel().getRequireId());
        sendMsg.setDiagnosis(modelDrug.getChatModel().getDiagnosis());
        sendMsg.setRecommandId(modelDrug.getChatModel().getRecommandId());
        sendMsg.setSerialNumber(modelDrug.getChatModel().getSerialNumber());
        sendMsg.setForce(modelDrug.getChatModel().isForce());
        sendMsg.getChatSession().setConsultSourceType(modelDrug.getChatModel().getChatSession().getConsultSourceType());
        ChatModel msg = packSendCommon(sendMsg, modelDrug.getChatModel());
        msg.setIsSendSuccess("1");
        // Overrides the lifecycle that packSendCommon copied from the conversation, after the
        // session JSON was already built from the copied value.
        msg.setSessionLifeCycle("0");
        return msg;
    }

    /**
     * 打包复诊病历消息
     *
     * @param content
     * @return
     */
    public static ChatModel packMedicalRecordMsg(String content, ChatModel sendMsg) {
        sendMsg.getChatModelMedicalRecord();
        sendMsg.setMsgType("10005");
        sendMsg.setContent(content);
        // sendMsg acts as both message and conversation, so its own session fields are copied onto
        // itself. Its time, sender and key are replaced, and the returned object is the same one
        // passed in.
        ChatModel msg = packSendCommon(sendMsg, sendMsg);
        msg.setIsSendSuccess("1");
        return msg;
    }

    /**
     * 文件大小不能超过1M
     *
     * @param file
     * @return
     */
    public static boolean checkFileSize(File file) {
        // Returns false for null. 1048570 is 1024 × 1024 − 6, so a file of exactly 1048570 bytes
        // fails and one of 1048569 passes. File.length() returns 0 for a missing file, so that
        // case passes.
        if (file != null) {
            if (file.length() < 1048570) { // 1024 X 1024 - 6
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 添加'本次咨询结束'信息，同时更新会话生命周期类型
     *
     * @param context
     * @return
     */
    public static ChatModel getSessionEndMsg(Context context,
                                             String doctorId,
                                             String patientId,
                                             String sessionId,
                                             String sessionBeginTime,
                                             String payMode,
                                             String timeStamp) {
        // Opens the detail database for this doctor–patient pair. If querySessionEndMsg finds an
        // end message for the session, it is returned unchanged and nothing is written, so
        // repeated calls do not insert a second one.
        ChatModelDb chatModelDB = ChatModelDb.getInstance(context, SPUtils.getIMDetailDbName(doctorId, patientId));
        ChatModel cache = chatModelDB.querySessionEndMsg(sessionId);
        if (cache != null) {
            return cache;
        } else {
            // 修改“结束咨询”信息表项前，先改变chatlist中会话列表信息中当前会话的lifecycle
            ChatListDB chatListDB = ChatListDB.getInstance(context, SPUtils.getUserId());
            // The chat list is opened for the logged-in user id, not the doctorId argument, and is
            // updated before the end message is inserted.
            chatListDB.setSessionLifeCycleIsOver(sessionId, timeStamp);
            ChatModel sendMsg = new ChatModel();
            sendMsg.setMessageText("本次咨询结束");
            sendMsg.setMsgTime(timeStamp);
            sendMsg.getUserDoctor().setDoctorSelfId(doctorId);
            sendMsg.getUserPatient().setPatientId(patientId);
            sendMsg.setSessionEndTime(timeStamp);
            sendMsg.setSender("-1");
            sendMsg.setMsgType("-1002");
            sendMsg.setIsSendSuccess("1");
            sendMsg.setIsRead("1");
            sendMsg.setSessionLifeCycle("1");
            sendMsg.setSessionId(sessionId);
            sendMsg.setSessionBeginTime(sessionBeginTime);
            sendMsg.setPayMode(payMode);
            sendMsg.setMsgUnique(getLocalChatMsgUnique(sendMsg));
            chatModelDB.insert(sendMsg);
            return sendMsg;
        }
    }

    /**
     * Texts for the two buy-consultation hints built by packPatientBuyComeHint ("-1000") and
     * packPatientBuyEndHint ("-1001").
     */
    public static final String HINT_COME = "患者提交了处方药购药咨询，请解答患者的相关问题，您可以点击用药确认或重新推荐相关药品";
    public static final String HINT_END = "由于超过30分钟未解答患者的购药咨询，已由平台药师处理，患者购药后您将不能获得相应积分";

    /**
     * 打包消息添加“患者购药咨询进入”提示
     *
     * @param sessionId
     * @param timestamp
     * @return
     */
    public static ChatModel packPatientBuyComeHint(String sessionId, String timestamp, String doctorId, String patientId, String requireId) {
        return createPatientBuyMsg(sessionId, timestamp, "-1000", HINT_COME, doctorId, patientId, requireId);
    }

    /**
     * 打包消息添加“患者购药咨询结束”提示
     *
     * @param sessionId
     * @param timestamp
     * @return
     */
    public static ChatModel packPatientBuyEndHint(String sessionId, String timestamp, String doctorId, String patientId, String requireId) {
        return createPatientBuyMsg(sessionId, timestamp, "-1001", HINT_END, doctorId, patientId, requireId);
    }

    /**
     * Builds a hint without packSendCommon, so it gets no group, payment, lifecycle or session
     * JSON. It is marked as sent ("1") and read, with sender "-1".
     */
    private static ChatModel createPatientBuyMsg(String sessionId, String timestamp, String buyType, String hint, String doctorId, String patientId, String requireId) {
        ChatModel sendMsg = new ChatModel();
        sendMsg.setMessageText(hint);
        sendMsg.setMsgTime(timestamp);
        sendMsg.setSessionId(sessionId);
        sendMsg.setMsgType(buyType);
        sendMsg.getUserDoctor().setDoctorSelfId(doctorId);
        sendMsg.getUserPatient().setPatientId(patientId);
        sendMsg.setRequireId(requireId);
        sendMsg.setSender("-1");
        sendMsg.setIsSendSuccess("1");
        sendMsg.setIsRead("1");
        sendMsg.setMsgUnique(getLocalChatMsgUnique(sendMsg));
        return sendMsg;
    }

    /**
     * 是否对应的服务端提醒检测:患者购药咨询进入
     *
     * @param model
     * @return
     */
    public static boolean isPatientBuyCome(ChatModel model) {
        if (model == null) {
            return false;
        }
        // Matches exactly the pair that packPatientBuyComeHint writes: sender "-1" with type
        // "-1000".
        return "-1".equals(model.getSender())
                && "-1000".equals(model.getMsgType());
    }

    /**
     * 是否对应的服务端提醒检测:患者购药咨询结束
     * @param model
     * @return
     */
    public static boolean isPatientBuyEnd(ChatModel model) {
        if (model == null) {
            return false;
        }
        // Matches the pair from packPatientBuyEndHint: sender "-1" with type "-1001".
        return "-1".equals(model.getSender())
                && "-1001".equals(model.getMsgType());
    }

    /**
     * 获取本地消息唯一key值
     *
     * @param model
     * @return
     */
    public static String getLocalChatMsgUnique(ChatModel model) {
        // The argument is ignored, and each call yields a new UUID, so calling twice for one
        // message gives two different keys.
        return UUID.randomUUID().toString();
    }
}
