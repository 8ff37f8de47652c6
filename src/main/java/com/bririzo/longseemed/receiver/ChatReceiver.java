/*
 * Handles every chat broadcast from the messaging service. It parses the JSON extra once and picks
 * one branch: new-patient notice, chat message, or official-account notice. Each branch stores the
 * data, in shared preferences or the local message stores, and sends app-local broadcasts so open
 * screens can refresh. Chat messages for a patient with no name also start an async lookup. When
 * that lookup succeeds it updates the chat list row and broadcasts again. Every path that gets
 * past parsing ends with a CHAT_DETAIL_ACTION broadcast. That broadcast carries the message only
 * in the chat branch.
 */
package com.bririzo.longseemed.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bririzo.longseemed.db.im.ChatListDB;
import com.bririzo.longseemed.db.im.ChatModelDb;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.builder.PostFormBuilder;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.home.activity.PaActivity;
import com.bririzo.longseemed.ui.home.utils.SystemMessageUtil;
import com.bririzo.longseemed.ui.im.model.ChatListModel;
import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.ui.im.model.NotifyModel;
import com.bririzo.longseemed.ui.im.utils.InsertMsg2JsDbUtil;
import com.bririzo.longseemed.ui.patient.AssistantPatientFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 聊天服务（MqttService）收到的消息（com.ymz.chat.action，extra chat_info_receiver）：
 * 新患者通知记下新患者 id 并让患者列表刷新；聊天消息存进会话列表（新患者的名字向服务器查）；公众号消息存进
 * “系统通知”会话行（accountId，点开是 PaActivity）；然后发 chat_detail_action 让会话页刷新
 */
public class ChatReceiver extends BroadcastReceiver {

    public static final String CHAT_INFO_ACTION = "com.ymz.chat.action";
    public static final String CHAT_INFO_DETAIL = "chat_info_receiver";
    public static final String CHAT_DETAIL_ACTION = "chat_detail_action";
    /** chat_detail_action 带上收到的聊天消息（群聊页、群聊列表要用） */
    public static final String CHAT_DETAIL_MODEL = "chat_detail_model";
    /** 新患者 id 在 SPUtils 里以此分隔 */
    public static final String PATIENT_IDS_SPLIT = ",";

    @Override
    public void onReceive(Context context, Intent intent) {
        String json = intent.getStringExtra(CHAT_INFO_DETAIL);
        // An empty or missing extra ends handling with no broadcast at all.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        EHPJSONObject object = new EHPJSONObject(json);
        ChatModel model = null;
        // Order matters here. The new-patient check comes first, then anything that is not a
        // message notice is treated as a chat message. A message notice is handled only when it is
        // also a pub notice; any other one gets just the final broadcast.
        if (MqttParser.isAddNewPatientNotice(object)) {
            addNewPatient(MqttParser.getNewPatientId(object));
            send(context, AssistantPatientFragment.REFRESH_ACTION);
        } else if (!MqttParser.isMessageNotice(object)) {
            model = MqttParser.parse2ChatModel(object);
            if (model == null) {
                // An unparseable chat message stops here, also without the final broadcast.
                return;
            }
            saveGroupMessage(context, model);
            InsertMsg2JsDbUtil.insert(context, model);
            // The name lookup runs only for one-to-one messages (no group id) whose patient name
            // is empty. It gets the application context because the receiver's own context should
            // not be kept past onReceive. A later message that still has no name triggers another
            // lookup.
            if (TextUtils.isEmpty(model.getGroupId()) && TextUtils.isEmpty(model.getUserPatient().getPatientName())) {
                requestPatientName(context.getApplicationContext(), model);
            }
        } else if (MqttParser.isPubNotice(object)) {
            insertPaNotice(context, MqttParser.parse2DbyzNotifyModel(object));
            send(context, PaActivity.ACTION);
        }
        // model is non-null only after the chat-message branch, so the other branches broadcast
        // without CHAT_DETAIL_MODEL.
        send(context, CHAT_DETAIL_ACTION, model);
    }

    /** 群消息存进该群的消息库（与 GroupChatDetailActivity 读的库同名） */
    private void saveGroupMessage(Context context, ChatModel model) {
        if (TextUtils.isEmpty(model.getGroupId())) {
            return;
        }
        // One store per user and group. The database name is built from the user id and the group
        // id plus "group", for example "12group" for group "12".
        ChatModelDb dao = ChatModelDb.getInstance(context.getApplicationContext(), SPUtils.getIMDetailDbName(SPUtils.getUserId(), model.getGroupId() + "group"));
        dao.checkChatMsgNum();
        dao.insert(model);
    }

    private void insertPaNotice(Context context, NotifyModel notify) {
        ChatModel model = new ChatModel();
        // Every official-account notice uses the same fixed patient id, "accountId", so they all
        // land in one conversation row. Content, time, link and topic are copied from the
        // NotifyModel.
        model.getUserPatient().setPatientId("accountId");
        model.getUserDoctor().setDoctorSelfId(SPUtils.getUserId());
        model.setSender("3");
        model.setMsgType("1");
        model.setMessageText(notify.getContent());
        model.setMsgTime(notify.getTime());
        model.setLinkUrl(notify.getLinkUrl());
        model.setTopic(notify.getTopic());
        // The notice is written both to the chat message store and to the system message store.
        InsertMsg2JsDbUtil.insert(context, model);
        SystemMessageUtil.insert(model);
    }

    /** 会话行还没有患者名字时查名片（patientSimple），补上名字和备注名 */
    private void requestPatientName(Context context, ChatModel model) {
        String patientId = model.getUserPatient().getPatientId();
        Map<String, String> map = new HashMap<>();
        map.put("patientId", patientId);
        ((PostFormBuilder) OkHttpUtil.post().url(AppConfig.getHostUrl(AppConfig.patientSimple))).params(map).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                EHPJSONObject result = new EHPJSONObject(response);
                // Only a response whose code reads "0" is used. Errors and other codes leave the
                // row unchanged.
                if (!"0".equals(result.getString("code"))) {
                    return;
                }
                EHPJSONObject patient = result.getJSONArray("data").getIndex(0);
                // The row lives in the chat list of the doctor who received the message, looked up
                // by the patient id captured before the request was sent.
                ChatListDB db = ChatListDB.getInstance(context, model.getUserDoctor().getDoctorSelfId());
                ChatListModel row = db.getChatStatus(patientId);
                row.getUserPatient().setPatientName(patient.getString("name"));
                row.getUserPatient().setPatientMemoName(patient.getString("remarkName"));
                db.updatePatientInfo(row);
                // Sent without a model, so listeners treat it as a plain refresh.
                send(context, CHAT_DETAIL_ACTION);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    private void addNewPatient(String patientId) {
        if (TextUtils.isEmpty(patientId)) {
            return;
        }
        // New patient ids are kept as one comma-joined string. For example, "11,12" plus "12"
        // stays "11,12" with count 2, while "11,12" plus "13" becomes "11,12,13" with count 3.
        List<String> ids = new ArrayList<>();
        if (!TextUtils.isEmpty(SPUtils.getNewPatientIds())) {
            ids.addAll(Arrays.asList(SPUtils.getNewPatientIds().split(PATIENT_IDS_SPLIT)));
        }
        if (!ids.contains(patientId)) {
            ids.add(patientId);
        }
        SPUtils.putNewPatientIds(TextUtils.join(PATIENT_IDS_SPLIT, ids));
        // The stored count always equals the number of distinct ids just written.
        SPUtils.putNewPatientNum(ids.size());
    }

    private void send(Context context, String action) {
        send(context, action, null);
    }

    private void send(Context context, String action, ChatModel model) {
        Intent intent = new Intent(action);
        // setPackage limits delivery to this app's own receivers.
        intent.setPackage(context.getPackageName());
        if (model != null) {
            intent.putExtra(CHAT_DETAIL_MODEL, model);
        }
        context.sendBroadcast(intent);
    }
}
