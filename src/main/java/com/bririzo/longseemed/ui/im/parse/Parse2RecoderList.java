/*
 * Turns a history-message response into ChatModel objects. parse takes the first element of
 * "data", reads its baseUrl and walks its "result" array, handing each entry to getChatModel with
 * isRecoderMsg false. getChatModel fills one ChatModel in a fixed order: content, extension, type
 * and id, sender and participant lookups, type-specific fields, session data, then the unique key
 * and session parsing on the filled model. getDrugList turns the drug item arrays of prescription
 * and purchase messages into DrugBean objects. Any exception in parse, including a non-numeric
 * "type", makes it return null instead of a partial list.
 */
package com.bririzo.longseemed.ui.im.parse;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bririzo.longseemed.parse.EHPJSONArray;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.ui.im.utils.BasicInfoUtil;
import com.bririzo.longseemed.ui.im.utils.IMCreateJsonUtil;
import com.bririzo.longseemed.ui.im.utils.PackMsgUtil;
import com.bririzo.longseemed.ui.medicine.model.DrugBean;
import com.bririzo.longseemed.ui.medicine.parse.Parse2DrugBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史消息
 */
public class Parse2RecoderList {

    public static List<ChatModel> parse(EHPJSONObject jsonObject) {
        try {
            // When "data" or "result" is missing or empty, an empty list is returned rather than
            // null; null comes only from the exception path.
            List<ChatModel> mList = new ArrayList<>();
            if (jsonObject != null) {
                EHPJSONArray tagsJsonArray = jsonObject.getJSONArray("data");
                if (tagsJsonArray != null && tagsJsonArray.length() > 0) {
                    //第一条为是baseUrl 和 result
                    EHPJSONObject jsonObjectFirst = tagsJsonArray.getIndex(0);
                    // The baseUrl from the first element is shared by every result entry and is
                    // prefixed to relative media paths in getChatModel.
                    String baseUrl = jsonObjectFirst.getString("baseUrl");
                    EHPJSONArray data = jsonObjectFirst.getJSONArray("result");
                    if (data != null && data.length() > 0) {
                        for (int i = 0; i < data.length(); i++) {
                            EHPJSONObject object = data.getIndex(i);
                            // isRecoderMsg is false here, so getChatModel neither sets the voice
                            // read flag to "0" nor forces the session lifecycle to "0" for these
                            // entries.
                            ChatModel bean = getChatModel(false, baseUrl, object);
                            mList.add(bean);
                        }
                    }
                }
            }
            return mList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 是否历史消息
     */
    @NonNull
    public static ChatModel getChatModel(boolean isRecoderMsg, String baseUrl, EHPJSONObject bean) {
        Log.i("http", "getChatModel-bean---->" + bean.getJsonObj().toString());
        //赋值
        ChatModel chatModel = new ChatModel();
        // Type 1 carries its content as a plain string, which is copied to both content and
        // message text; every other type carries a JSON object that is stored serialized.
        // Integer.valueOf throws on a non-numeric type string, and parse turns that into a null
        // result.
        if (1 == Integer.valueOf(bean.getString("type"))) {
            //第零步 content 内容
            chatModel.setContent(bean.getString("content"));
            //如果是文字直接赋值
            chatModel.setMessageText(bean.getString("content"));
        } else {
            chatModel.setContent(bean.getJSONObject("content").getJsonObj().toString());
        }

        Log.i("http", "getContent-getChatModel----->" + chatModel.getContent());
        // Runs on a model where only the content fields are set; exd, type, id and sender are all
        // filled after this call.
        Parse2ChatContent.parserAdditionalNoticeModel(chatModel);
        //第一步 扩展
        if (bean.getKeyList().contains("exd") && bean.getJSONObject("exd").getJsonObj() != null) {
            String exdStr = bean.getJSONObject("exd").getJsonObj().toString();
            Log.i("http", "exdStr---->" + exdStr);
            chatModel.setExd(exdStr);
            Parse2ChatExd.parseExd(chatModel);
        }
        //第二步
        chatModel.setMsgType(bean.getString("type"));
        chatModel.setMessageId(bean.getString("id"));
        //第三步 判断是否有群id
        EHPJSONObject jsonObject = bean.getJSONObject("biz");
        // A non-empty biz id marks a group message. The sender is "0" when the from id equals the
        // logged-in user id and "3" otherwise, and the from id is recorded as the other doctor
        // before the info lookup.
        if (!TextUtils.isEmpty(jsonObject.getString("id"))) {
            //有群信息
            chatModel.setGroupId(jsonObject.getString("id"));
            String bizTo = bean.getJSONObject("from").getString("id");
            if (SPUtils.getUserId().equals(bizTo)) {
                //自己 发消息
                chatModel.setSender("0");
            } else {
                //其他人 发消息
                chatModel.setSender("3");
            }
            chatModel.getOtherDoctor().setDoctorId(bizTo);
            //@ 请求缓存 信息
            BasicInfoUtil.getDoctorInfo(chatModel);
        } else {
            // Outside a group, relation "0" gives sender "1" and passes the from id, then the to
            // id. Any other relation gives sender "0" and passes the ids swapped, so the first
            // argument is then the to id.
            if ("0".equals(bean.getString("relation"))) {
                //医生 发给 患者
                String fromId = bean.getJSONObject("from").getString("id");
                String toId = bean.getJSONObject("to").getString("id");
                chatModel.setSender("1");
                //@ 请求缓存 信息
                BasicInfoUtil.getAllBasicInfo(chatModel, fromId, toId);
            } else {
                //患者  发给  医生
                String fromId = bean.getJSONObject("to").getString("id");
                String toId = bean.getJSONObject("from").getString("id");
                chatModel.setSender("0");
                //@ 请求缓存 信息
                BasicInfoUtil.getAllBasicInfo(chatModel, fromId, toId);
            }
        }
        // StringUtils.toInt converts the same type string again to choose the type-specific
        // fields, and each case writes the type back as its canonical digits.
        switch (StringUtils.toInt(bean.getString("type"))) {
            case 1://文字
                chatModel.setMsgType("1");
                chatModel.setMessageText(bean.getString("content"));
                break;
            case 2://图片
                Log.i("http", "getChatModel-baseUrl---->" + baseUrl);
                Log.i("http", "getChatModel-path---->" + bean.getJSONObject("content").getString("path"));
                chatModel.setMsgType("2");
                // Relative paths get baseUrl prepended: baseUrl "B/" and path "img/a.jpg" give
                // "B/img/a.jpg". A path is relative when it has no "http" anywhere in it; paths
                // that contain it are stored as they are. Voice and video use the same rule.
                if (!bean.getJSONObject("content").getString("path").contains("http")) {
                    chatModel.getChatModelPhoto().setPhotoHttpUri(baseUrl + bean.getJSONObject("content").getString("path"));
                } else {
                    chatModel.getChatModelPhoto().setPhotoHttpUri(bean.getJSONObject("content").getString("path"));
                }
                break;
            case 4://语音
                chatModel.setMsgType("4");
                if (!bean.getJSONObject("content").getString("path").contains("http")) {
                    chatModel.setVoiceHttpUri(baseUrl + bean.getJSONObject("content").getString("path"));
                } else {
                    chatModel.setVoiceHttpUri(bean.getJSONObject("content").getString("path"));
                }
                // Duration and size are copied as strings from content.timeLength and content.size
                // with no conversion.
                chatModel.setMediaDuration(bean.getJSONObject("content").getString("timeLength"));
                chatModel.setMediaSize(bean.getJSONObject("content").getString("size"));
                if (isRecoderMsg) {
                    chatModel.setIsRead("0");
                }
                break;
            case 8://视频
                chatModel.setMsgType("8");
                if (!bean.getJSONObject("content").getString("path").contains("http")) {
                    chatModel.setMoveHttpUri(baseUrl + bean.getJSONObject("content").getString("path"));
                } else {
                    chatModel.setMoveHttpUri(bean.getJSONObject("content").getString("path"));
                }
                chatModel.setMediaDuration(bean.getJSONObject("content").getString("timeLength"));
                chatModel.setMediaSize(bean.getJSONObject("content").getString("size"));
                break;
            case 16://处方
                chatModel.setMsgType("16");
                EHPJSONObject jsonObject1 = bean.getJSONObject("content");
                // The value stored as recommandStatus comes from the checkingStatus key. The drug
                // items are parsed by getDrugList and serialized back into a JSON array string
                // that becomes the message text.
                chatModel.setRecommandId(jsonObject1.getString("recommandId"));
                chatModel.setSerialNumber(jsonObject1.getString("serialNumber"));
                chatModel.setRequireId(jsonObject1.getString("requireId"));
                chatModel.setDiagnosis(jsonObject1.getString("diagnosis"));
                chatModel.setRecommandStatus(jsonObject1.getString("checkingStatus"));
                chatModel.setAuditDesc(jsonObject1.getString("auditDesc"));
                chatModel.setInvalid(jsonObject1.getString("invalid"));
                chatModel.setMessageText(IMCreateJsonUtil.drugBean2JsonArrayString(getDrugList(jsonObject1, "items")));
                break;
            case 32:
                chatModel.setMsgType("32");
                // The message text comes from content.orgin. The keys array is joined with a comma
                // and four spaces after every non-null entry, so ["a","b"] gives "a,    b,    ",
                // and an empty array gives an empty string.
                chatModel.setMessageText(bean.getJSONObject("content").getString("orgin"));
                EHPJSONArray ehpjsonArray = bean.getJSONObject("content").getJSONArray("keys");
                StringBuilder keyText = new StringBuilder();
                if (ehpjsonArray.length() > 0 && ehpjsonArray instanceof EHPJSONArray) {
                    int count = ehpjsonArray.length();
                    for (int i = 0; i < count; i++) {
                        if (ehpjsonArray.getIndex(i) != null) {
                            keyText.append((ehpjsonArray.getIndex(i).toString()));
                            keyText.append(",    ");
                        }
                    }
                }
                chatModel.setMessageTextRecommand(keyText.toString());
                break;
            case 64://购药
                chatModel.setMsgType("64");
                EHPJSONObject jsonObject2 = bean.getJSONObject("content");
                // Purchase messages keep originSendTime and requireId and read their items array
                // through getDrugList, as prescriptions do.
                chatModel.setOriginSendTime(jsonObject2.getString("originSendTime"));
                chatModel.setRequireId(jsonObject2.getString("requireId"));
                chatModel.setMessageText(IMCreateJsonUtil.drugBean2JsonArrayString(getDrugList(jsonObject2, "items")));
                break;
            case 1024:
                chatModel.setMsgType("1024");
                // For this and the following notice types, the message id is taken from
                // content.id, replacing the top-level id set earlier, before Parse2ChatContent
                // parses the content.
                chatModel.setMessageId(bean.getJSONObject("content").getString("id"));
                Parse2ChatContent.parseContent(chatModel);
                break;
            case 2048:
                chatModel.setMsgType("2048");
                chatModel.setMessageId(bean.getJSONObject("content").getString("id"));
                Parse2ChatContent.parseContent(chatModel);
                break;
            case 4096:
                chatModel.setMsgType("4096");
                chatModel.setMessageId(bean.getJSONObject("content").getString("id"));
                Parse2ChatContent.parseContent(chatModel);
                break;
            case 8192:
                chatModel.setMsgType("8192");
                chatModel.setMessageId(bean.getJSONObject("content").getString("id"));
                Parse2ChatContent.parseContent(chatModel);
                break;
            case 10002:
                chatModel.setMsgType("10002");
                chatModel.setMessageId(bean.getJSONObject("content").getString("id"));
                Parse2ChatContent.parseContent(chatModel);
                break;
            case 10003:
                chatModel.setMsgType("10003");
                chatModel.setMessageId(bean.getJSONObject("content").getString("id"));
                Parse2ChatContent.parseContent(chatModel);
                break;
            case 10004:
                chatModel.setMsgType("10004");
                chatModel.setMessageId(bean.getJSONObject("content").getString("id"));
                Parse2ChatContent.parseContent(chatModel);
                break;
            case 10005:
                chatModel.setMsgType("10005");
                chatModel.setMessageId(bean.getJSONObject("content").getString("id"));
                Parse2ChatContent.parseContent(chatModel);
                break;
            case 10006:
                chatModel.setMsgType("10006");
                chatModel.setMessageId(bean.getJSONObject("content").getString("id"));
                Parse2ChatContent.parseContent(chatModel);
                break;
            case 10007:
                chatModel.setMsgType("10007");
                chatModel.setMessageId(bean.getJSONObject("content").getString("id"));
                Parse2ChatContent.parseContent(chatModel);
                break;
            case 10008:
                chatModel.setMsgType("10008");
                chatModel.setMessageId(bean.getJSONObject("content").getString("id"));
                Parse2ChatContent.parseContent(chatModel);
                break;
            default:
                // Unlisted types keep the raw type string set earlier and still go through
                // Parse2ChatContent.parseContent.
                Parse2ChatContent.parseContent(chatModel);
                break;
        }
        chatModel.setIsRead("1");
        // Session fields are copied only when a session object is present.
        EHPJSONObject jsonObjectSession = bean.getJSONObject("session");
        if (jsonObjectSession != null) {
            chatModel.setSessionId(jsonObjectSession.getString("sessionId"));
            chatModel.setPayMode(jsonObjectSession.getString("payType"));
            chatModel.getUserPatient().setConsultPayType(jsonObjectSession.getString("consultPayType"));
            chatModel.setSessionBeginTime(jsonObjectSession.getString("beginTime"));
            chatModel.setSessionEndTime(jsonObjectSession.getString("endTime"));
        }
        // Calls with isRecoderMsg true start the lifecycle at "0". The check below then sets "1"
        // for any non-blank endTime other than "0", whatever the flag: endTime "0" keeps "0", and
        // any other non-blank value gives "1".
        if (isRecoderMsg) {
            chatModel.setSessionLifeCycle("0");
        }
        if (!StringUtils.isBlank(chatModel.getSessionEndTime()) && !"0".equals(chatModel.getSessionEndTime())) {
            //当前session已过期
            chatModel.setSessionLifeCycle("1");
        }
        // Send time, platform and the success flag are filled before the unique key is built, so
        // the key is derived from the completed model.
        chatModel.setMsgTime(bean.getString("sendTime"));
        chatModel.setLastPlatform(bean.getString("lastPlatform"));
        chatModel.setIsSendSuccess("1");
        chatModel.setMsgUnique(PackMsgUtil.getLocalChatMsgUnique(chatModel));
        // The raw session JSON is stored before Parse2ChatSession.parseSession runs on the model.
        chatModel.setSessionJson(jsonObjectSession.toString());
        Parse2ChatSession.parseSession(chatModel);
        return chatModel;
    }

    /**
     * 获取药品详情
     */
    public static List<DrugBean> getDrugList(EHPJSONObject jsonObject, String keyWork) {
        // Returns an empty list, never null, when the object is null or the array under keyWork is
        // missing or empty. Null entries are skipped, and one Parse2DrugBean instance parses every
        // item into a new DrugBean, keeping array order.
        List<DrugBean> drugBeanList = new ArrayList<>();
        if (jsonObject != null) {
            EHPJSONArray ima = jsonObject.getJSONArray(keyWork);
            if (ima != null && ima.length() > 0) {
                Parse2DrugBean parse2DrugBean = new Parse2DrugBean();
                for (int j = 0; j < ima.length(); j++) {
                    if (ima.getIndex(j) != null) {
                        drugBeanList.add(parse2DrugBean.parse2ImDrugBean(new DrugBean(), ima.getIndex(j)));
                    }
                }
            }
        }
        return drugBeanList;
    }
}
