/*
 * Holds one chat message as a serializable bean of text fields, each starting as an empty string,
 * plus nested value objects for the doctor, session, photo, education, scale, report and
 * paid-consultation parts. Most nested objects are created with the message and have no setter, so
 * callers fill them in place through their getters. Only the patient and the two notice objects
 * can be replaced. clone builds an independent copy by serializing the whole object graph and
 * reading it back, which requires every object reachable from the message to be Serializable.
 */
package com.bririzo.longseemed.ui.im.model;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 一条聊天消息（MQTT 收到的或本地发出的）：对方、发送方、类型、内容和时间（毫秒）。
 * 各子对象（医生、会话、图片、宣教、量表、报告……）的 getter 从不返回 null。
 */
public class ChatModel implements Serializable, Cloneable {
    /**
     * The patient on the other side; unlike the notice setters, setUserPatient stores whatever it
     * is given without substituting a default.
     */
    private UserPatient userPatient = new UserPatient();
    /**
     * Empty-string defaults let an unset field be compared or concatenated without a null check,
     * as long as setters are not passed null.
     */
    private String messageText = "";
    /**
     * Milliseconds held as text, e.g. "1700000000000"; ChatListModel starts it at "0" instead of
     * empty.
     */
    private String msgTime = "";
    private String linkUrl = "";
    private String topic = "";
    /** 项目群聊：群 id（项目 id）和群名（项目名）；单聊时为空 */
    private String groupId = "";
    private String groupName = "";
    /** 消息类型："1" 文字，"2" 图片，"4" 语音…… */
    private String msgType = "";
    /** "0" 医生自己发的，其他为患者发的 */
    private String sender = "";
    /** 所在问诊会话 */
    private String sessionId = "";
    /** 本地消息库的行号（ChatModelDb 读出时填） */
    private String _id = "";
    /** 非文字消息的 content（JSON 文本） */
    private String content = "";
    /**
     * messageId, msgServerId, msgUnique, serialNumber and _id are stored separately; nothing here
     * derives one from another or checks that they agree.
     */
    private String messageId = "";
    /**
     * Status flags are plain strings, so comparisons must use the exact text that was stored; the
     * class does no conversion.
     */
    private String isSendSuccess = "";
    private String isRead = "";
    private String lastPlatform = "";
    /**
     * Session begin and end times are copied onto each message as text.
     */
    private String sessionBeginTime = "";
    private String sessionEndTime = "";
    /**
     * JSON text for the session, kept as received and never parsed by this class.
     */
    private String sessionJson = "";
    /**
     * ChatListModel's notes read "1" here as an ended consultation session; the value is not
     * checked in this class.
     */
    private String sessionLifeCycle = "";
    private String msgUnique = "";
    /**
     * Payment and recommendation fields are carried as opaque text for whoever renders or sends
     * the message.
     */
    private String payMode = "";
    private String recommandId = "";
    private String recommandStatus = "";
    private String requireId = "";
    private String serialNumber = "";
    private String diagnosis = "";
    private String expiration = "";
    /**
     * Voice and video each keep a server address and a local path in separate fields; neither is
     * filled from the other.
     */
    private String voiceHttpUri = "";
    private String voiceLocalUri = "";
    private String moveHttpUri = "";
    private String moveLocalUri = "";
    /**
     * Duration and size are text, so any arithmetic on them needs parsing by the caller.
     */
    private String mediaDuration = "";
    private String mediaSize = "";
    private String msgServerId = "";
    private String messageTextRecommand = "";
    private String auditDesc = "";
    private String exd = "";
    private String summary = "";
    /**
     * Flags such as invalid and cancelFlag hold whatever text the source supplied; an unset flag
     * reads as "".
     */
    private String invalid = "";
    private String originSendTime = "";
    private String cancelFlag = "";
    /**
     * Unread count as text; ChatListModel starts it at "0" so a fresh row shows zero rather than
     * an empty string.
     */
    private String unReadMessageNum = "";
    private String titleTipCloseTime = "";
    /** 药方是否强制 */
    private boolean force;
    /** 是否在列表底部显示“会话已失效”一条 */
    private boolean showExpire;
    private UserDoctor userDoctor = new UserDoctor();
    /** 群聊里发消息的其他医生 */
    private OtherDoctor otherDoctor = new OtherDoctor();
    /**
     * Created with the message and never replaced, as there is no setter; callers fill it through
     * getChatSession.
     */
    private ChatSession chatSession = new ChatSession();
    /**
     * Every message carries all of the typed parts below regardless of msgType; parts that were
     * not filled stay at their empty defaults.
     */
    private ChatModelPhoto chatModelPhoto = new ChatModelPhoto();
    private ChatModelEdu chatModelEdu = new ChatModelEdu();
    private ChatModelScale chatModelScale = new ChatModelScale();
    private ChatModelScaleNew chatModelScaleNew = new ChatModelScaleNew();
    private ChatReportModel chatReportModel = new ChatReportModel();
    private ChatModelPaid chatModelPaid = new ChatModelPaid();
    private ChatModelMedicalRecord chatModelMedicalRecord = new ChatModelMedicalRecord();
    private ChatModelMedicineRecord chatModelMedicineRecord = new ChatModelMedicineRecord();
    private ChatConsultationRoomOnline chatConsultationRoomOnline = new ChatConsultationRoomOnline();
    private ChatModelCustomAdvisory chatModelCustomAdvisory = new ChatModelCustomAdvisory();
    /**
     * Both notice objects can be replaced, but their setters turn null into a fresh empty object.
     */
    private ReBuyNotic reBuyNotic = new ReBuyNotic();
    private AdditionalNoticeModel additionalNoticeModel = new AdditionalNoticeModel();

    /**
     * Returns the live instance, so changes made through it alter this message.
     */
    public UserPatient getUserPatient() {
        return userPatient;
    }

    /**
     * Stores the reference as given, so later changes to the passed object show up in this
     * message.
     */
    public void setUserPatient(UserPatient userPatient) {
        this.userPatient = userPatient;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    /**
     * Pairs with setMsgTime; the value is returned exactly as stored, with no formatting.
     */
    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Row id from the local message store as text; empty for a message that has not been read from
     * the store.
     */
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * For non-text messages this holds JSON text; the typed parts are separate fields and are not
     * filled from it here.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getIsSendSuccess() {
        return isSendSuccess;
    }

    public void setIsSendSuccess(String isSendSuccess) {
        this.isSendSuccess = isSendSuccess;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getLastPlatform() {
        return lastPlatform;
    }

    public void setLastPlatform(String lastPlatform) {
        this.lastPlatform = lastPlatform;
    }

    public String getSessionBeginTime() {
        return sessionBeginTime;
    }

    public void setSessionBeginTime(String sessionBeginTime) {
        this.sessionBeginTime = sessionBeginTime;
    }

    public String getSessionEndTime() {
        return sessionEndTime;
    }

    public void setSessionEndTime(String sessionEndTime) {
        this.sessionEndTime = sessionEndTime;
    }

    public String getSessionJson() {
        return sessionJson;
    }

    public void setSessionJson(String sessionJson) {
        this.sessionJson = sessionJson;
    }

    public String getSessionLifeCycle() {
        return sessionLifeCycle;
    }

    public void setSessionLifeCycle(String sessionLifeCycle) {
        this.sessionLifeCycle = sessionLifeCycle;
    }

    public String getMsgUnique() {
        return msgUnique;
    }

    public void setMsgUnique(String msgUnique) {
        this.msgUnique = msgUnique;
    }

    public String getPayMode() {
        return payMode;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    public String getRecommandId() {
        return recommandId;
    }

    public void setRecommandId(String recommandId) {
        this.recommandId = recommandId;
    }

    public String getRecommandStatus() {
        return recommandStatus;
    }

    public void setRecommandStatus(String recommandStatus) {
        this.recommandStatus = recommandStatus;
    }

    public String getRequireId() {
        return requireId;
    }

    public void setRequireId(String requireId) {
        this.requireId = requireId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public String getVoiceHttpUri() {
        return voiceHttpUri;
    }

    public void setVoiceHttpUri(String voiceHttpUri) {
        this.voiceHttpUri = voiceHttpUri;
    }

    public String getVoiceLocalUri() {
        return voiceLocalUri;
    }

    public void setVoiceLocalUri(String voiceLocalUri) {
        this.voiceLocalUri = voiceLocalUri;
    }

    public String getMoveHttpUri() {
        return moveHttpUri;
    }

    public void setMoveHttpUri(String moveHttpUri) {
        this.moveHttpUri = moveHttpUri;
    }

    public String getMoveLocalUri() {
        return moveLocalUri;
    }

    public void setMoveLocalUri(String moveLocalUri) {
        this.moveLocalUri = moveLocalUri;
    }

    public String getMediaDuration() {
        return mediaDuration;
    }

    public void setMediaDuration(String mediaDuration) {
        this.mediaDuration = mediaDuration;
    }

    public String getMediaSize() {
        return mediaSize;
    }

    public void setMediaSize(String mediaSize) {
        this.mediaSize = mediaSize;
    }

    public String getMsgServerId() {
        return msgServerId;
    }

    public void setMsgServerId(String msgServerId) {
        this.msgServerId = msgServerId;
    }

    public String getMessageTextRecommand() {
        return messageTextRecommand;
    }

    public void setMessageTextRecommand(String messageTextRecommand) {
        this.messageTextRecommand = messageTextRecommand;
    }

    public String getAuditDesc() {
        return auditDesc;
    }

    public void setAuditDesc(String auditDesc) {
        this.auditDesc = auditDesc;
    }

    public String getExd() {
        return exd;
    }

    public void setExd(String exd) {
        this.exd = exd;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getInvalid() {
        return invalid;
    }

    public void setInvalid(String invalid) {
        this.invalid = invalid;
    }

    public String getOriginSendTime() {
        return originSendTime;
    }

    public void setOriginSendTime(String originSendTime) {
        this.originSendTime = originSendTime;
    }

    public String getCancelFlag() {
        return cancelFlag;
    }

    public void setCancelFlag(String cancelFlag) {
        this.cancelFlag = cancelFlag;
    }

    public String getUnReadMessageNum() {
        return unReadMessageNum;
    }

    public void setUnReadMessageNum(String unReadMessageNum) {
        this.unReadMessageNum = unReadMessageNum;
    }

    public String getTitleTipCloseTime() {
        return titleTipCloseTime;
    }

    public void setTitleTipCloseTime(String titleTipCloseTime) {
        this.titleTipCloseTime = titleTipCloseTime;
    }

    /**
     * Two plain booleans, unlike the text flags above; both default to false.
     */
    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public boolean isShowExpire() {
        return showExpire;
    }

    public void setShowExpire(boolean showExpire) {
        this.showExpire = showExpire;
    }

    /**
     * Returns the shared instance; editing it changes this message, while a clone has its own
     * copy.
     */
    public UserDoctor getUserDoctor() {
        return userDoctor;
    }

    public OtherDoctor getOtherDoctor() {
        return otherDoctor;
    }

    /**
     * Each part getter returns the instance created with the message unless a setter replaced it.
     */
    public ChatSession getChatSession() {
        return chatSession;
    }

    public ChatModelPhoto getChatModelPhoto() {
        return chatModelPhoto;
    }

    public ChatModelEdu getChatModelEdu() {
        return chatModelEdu;
    }

    public ChatModelScale getChatModelScale() {
        return chatModelScale;
    }

    public ChatModelScaleNew getChatModelScaleNew() {
        return chatModelScaleNew;
    }

    public ChatReportModel getChatReportModel() {
        return chatReportModel;
    }

    public ChatModelPaid getChatModelPaid() {
        return chatModelPaid;
    }

    public ChatModelMedicalRecord getChatModelMedicalRecord() {
        return chatModelMedicalRecord;
    }

    public ChatModelMedicineRecord getChatModelMedicineRecord() {
        return chatModelMedicineRecord;
    }

    public ChatConsultationRoomOnline getChatConsultationRoomOnline() {
        return chatConsultationRoomOnline;
    }

    public ChatModelCustomAdvisory getChatModelCustomAdvisory() {
        return chatModelCustomAdvisory;
    }

    /**
     * Returns the current notice object, which is never null after the setter has run, because
     * null is replaced.
     */
    public ReBuyNotic getReBuyNotic() {
        return reBuyNotic;
    }

    public void setReBuyNotic(ReBuyNotic reBuyNotic) {
        // A null argument becomes an empty ReBuyNotic, so code reading getReBuyNotic() afterwards
        // does not need a null check.
        this.reBuyNotic = reBuyNotic == null ? new ReBuyNotic() : reBuyNotic;
    }

    public AdditionalNoticeModel getAdditionalNoticeModel() {
        return additionalNoticeModel;
    }

    public void setAdditionalNoticeModel(AdditionalNoticeModel additionalNoticeModel) {
        // Same null substitution as setReBuyNotic, keeping getAdditionalNoticeModel() non-null
        // after any call to this setter.
        this.additionalNoticeModel = additionalNoticeModel == null ? new AdditionalNoticeModel() : additionalNoticeModel;
    }

    /** 深拷贝（经序列化复制整棵对象），子对象互不共享；子类的拷贝仍是子类 */
    @Override
    public ChatModel clone() {
        // Writing to and reading back from an in-memory object stream rebuilds every reachable
        // object, so the copy's nested parts share nothing with the original; a plain field copy
        // would share them.
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // If any reachable object is not Serializable, this throws NotSerializableException,
            // which is an IOException.
            out.writeObject(this);
            // Closing flushes the object stream's buffer, so toByteArray sees the complete
            // serialized form.
            out.close();
            // The cast holds because the object written was this instance, whose class is
            // ChatModel or a subclass.
            return (ChatModel) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (IOException | ClassNotFoundException e) {
            // Checked stream exceptions are rethrown unchecked, so callers of clone need no try
            // block.
            throw new IllegalStateException(e);
        }
    }

    /** 发消息的医生（当前登录医生） */
    public static class UserDoctor implements Serializable {
        /**
         * Doctor details start empty and are filled through getUserDoctor, as the message has no
         * setter for this object.
         */
        private String doctorSelfId = "";
        private String doctorSelfName = "";
        private String doctorSelfImgHead = "";

        public String getDoctorSelfId() {
            return doctorSelfId;
        }

        public void setDoctorSelfId(String doctorSelfId) {
            this.doctorSelfId = doctorSelfId;
        }

        public String getDoctorSelfName() {
            return doctorSelfName;
        }

        public void setDoctorSelfName(String doctorSelfName) {
            this.doctorSelfName = doctorSelfName;
        }

        public String getDoctorSelfImgHead() {
            return doctorSelfImgHead;
        }

        public void setDoctorSelfImgHead(String doctorSelfImgHead) {
            this.doctorSelfImgHead = doctorSelfImgHead;
        }
    }

    /** 会话信息：咨询来源类型 */
    public static class ChatSession implements Serializable {
        /**
         * A source code stored as text; this class does not interpret it.
         */
        private String consultSourceType = "";

        public String getConsultSourceType() {
            return consultSourceType;
        }

        public void setConsultSourceType(String consultSourceType) {
            this.consultSourceType = consultSourceType;
        }
    }

    /** 图片消息：服务器地址和本地路径 */
    public static class ChatModelPhoto implements Serializable {
        /**
         * The server address and local path are independent; the class never falls back from one
         * to the other, so callers choose which to use.
         */
        private String photoHttpUri = "";
        private String photoLocalUri = "";

        public String getPhotoHttpUri() {
            return photoHttpUri;
        }

        public void setPhotoHttpUri(String photoHttpUri) {
            this.photoHttpUri = photoHttpUri;
        }

        public String getPhotoLocalUri() {
            return photoLocalUri;
        }

        public void setPhotoLocalUri(String photoLocalUri) {
            this.photoLocalUri = photoLocalUri;
        }
    }

    /** 宣教消息 */
    public static class ChatModelEdu implements Serializable {
        /**
         * Education fields are stored as given; eduReadStatus is compared as text, not parsed to a
         * boolean.
         */
        private String eduId = "";
        private String eduTitle = "";
        private String eduUrl = "";
        private String eduOrigin = "";
        private String eduText = "";
        /** 是否已读："true"/"false" */
        private String eduReadStatus = "";

        public String getEduId() {
            return eduId;
        }

        public void setEduId(String eduId) {
            this.eduId = eduId;
        }

        public String getEduTitle() {
            return eduTitle;
        }

        public void setEduTitle(String eduTitle) {
            this.eduTitle = eduTitle;
        }

        public String getEduUrl() {
            return eduUrl;
        }

        public void setEduUrl(String eduUrl) {
            this.eduUrl = eduUrl;
        }

        public String getEduOrigin() {
            return eduOrigin;
        }

        public void setEduOrigin(String eduOrigin) {
            this.eduOrigin = eduOrigin;
        }

        public String getEduText() {
            return eduText;
        }

        public void setEduText(String eduText) {
            this.eduText = eduText;
        }

        public String getEduReadStatus() {
            return eduReadStatus;
        }

        public void setEduReadStatus(String eduReadStatus) {
            this.eduReadStatus = eduReadStatus;
        }
    }

    /** 量表消息（8192） */
    public static class ChatModelScale implements Serializable {
        private String scaleType = "";
        private String scaleId = "";
        private String scaleTitle = "";
        /** 量表得分 */
        private String scalePoint = "";

        /** 带得分的是自测，没有得分的是问卷 */
        public boolean isScaleTest() {
            // Only blankness is checked: null or "  " gives false, while " 12 " or even "0" gives
            // true.
            return scalePoint != null && scalePoint.trim().length() > 0;
        }

        public String getScaleType() {
            return scaleType;
        }

        public void setScaleType(String scaleType) {
            this.scaleType = scaleType;
        }

        public String getScaleId() {
            return scaleId;
        }

        public void setScaleId(String scaleId) {
            this.scaleId = scaleId;
        }

        public String getScaleTitle() {
            return scaleTitle;
        }

        public void setScaleTitle(String scaleTitle) {
            this.scaleTitle = scaleTitle;
        }

        public String getScalePoint() {
            return scalePoint;
        }

        public void setScalePoint(String scalePoint) {
            this.scalePoint = scalePoint;
        }
    }

    /** 检查报告消息（10007） */
    public static class ChatReportModel implements Serializable {
        /**
         * The ids are primitives, so an absent id reads as 0, unlike the string fields that
         * default to "".
         */
        private long doctorId;
        private long patientId;
        private String doctorName = "";
        private String reportTitle = "";
        private String sampleNo = "";
        /**
         * Accessors keep the names getuId and setuId as written.
         */
        private String uId = "";

        public long getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(long doctorId) {
            this.doctorId = doctorId;
        }

        public long getPatientId() {
            return patientId;
        }

        public void setPatientId(long patientId) {
            this.patientId = patientId;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public String getReportTitle() {
            return reportTitle;
        }

        public void setReportTitle(String reportTitle) {
            this.reportTitle = reportTitle;
        }

        public String getSampleNo() {
            return sampleNo;
        }

        public void setSampleNo(String sampleNo) {
            this.sampleNo = sampleNo;
        }

        public String getuId() {
            return uId;
        }

        public void setuId(String uId) {
            this.uId = uId;
        }
    }

    /** 付费咨询消息（1024）：服务说明和价格 */
    public static class ChatModelPaid implements Serializable {
        /**
         * Detail and price are kept as text; a price such as "9.90" is returned unchanged, with no
         * numeric parsing or rounding.
         */
        private String paidDetail = "";
        private String paidPrice = "";

        public String getPaidDetail() {
            return paidDetail;
        }

        public void setPaidDetail(String paidDetail) {
            this.paidDetail = paidDetail;
        }

        public String getPaidPrice() {
            return paidPrice;
        }

        public void setPaidPrice(String paidPrice) {
            this.paidPrice = paidPrice;
        }
    }
}
