/*
 * Turns a push broadcast into a sound and a status-bar notification. onReceive parses the JSON
 * extra into a PushModel, plays the notification ringtone unless SettingUtil reports a refuse
 * time, and posts a notification only when GlobalSPUtils allows it. A chat push gets a
 * notification ID equal to minus the patient ID, so each patient has one notification that is
 * replaced by each new message and labelled with a running count kept in the static mapChatNotice.
 * All other pushes share ID 1001. The static clear methods cancel notifications and reset the
 * matching counts using the same negative-ID mapping.
 */
package com.bririzo.longseemed.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.emoji.util.EmojiSpanUtils;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.base.BaseConfig;
import com.bririzo.longseemed.db.im.ChatListDB;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.MediaUtil;
import com.bririzo.longseemed.tools.SP.GlobalSPUtils;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.ui.MainActivity;
import com.bririzo.longseemed.ui.im.model.PushModel;
import com.bririzo.longseemed.ui.im.parse.Parse2PushModel;
import com.bririzo.longseemed.ui.im.utils.SettingUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class PushReceiver extends BroadcastReceiver {
    public static final String PUSH_INFO_ACTION = "com.ymz.push.action";
    public static final String PUSH_INFO_DETAIL = "push_info_receiver";
    public static final String NOTICATION_HINT = "您有消息";
    public static final int    APS_NOT_CHAT_ID = 1001;
    /**
     * Default notification ringtone, played by launchVoice.
     */
    public static Uri    uri             = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

    /**
     * 记录一个通知多次发布的消息
     */
    public static Map<String, Integer> mapChatNotice = new LinkedHashMap<>();


    @Override
    public void onReceive(Context context, Intent intent) {
        String jsonStr = intent.getStringExtra(PUSH_INFO_DETAIL);
        EHPJSONObject jsonObject = new EHPJSONObject(jsonStr);
        PushModel pushModel = Parse2PushModel.parse(jsonObject);
        AppContext.base_log.i("(PUSH)------静态广播接收到的原始string" + jsonObject);
        // The same flag suppresses both the sound here and the vibration in sendNotication.
        boolean isNotShake = SettingUtil.isTimeRefuse();
        // The sound is played even when the notification itself is then suppressed by
        // isSendNotice.
        launchVoice(context, isNotShake);
        if (GlobalSPUtils.isSendNotice()) {
            sendNotication(pushModel, context, isNotShake);
        }
    }

    /**
     * 根据情况发出声音
     *
     * @param context
     * @param isNotShake
     */
    private void launchVoice(Context context, boolean isNotShake) {
        if (!isNotShake) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            //获取各种情况下的声音强度
            int systemvolume;
            int ringvolume;
            int alarmvolume;
            systemvolume = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
            ringvolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
            alarmvolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Sound plays only when the system, ring and music streams are all above zero; any one
            // muted stream silences it.
            if (systemvolume != 0 && ringvolume != 0 && alarmvolume != 0) {
                MediaUtil.openVoice(context, uri);
            }
        }
    }

    /**
     * 跳转到推送要跳转的页面
     *
     * @param json
     */
    public Intent webToAppPage(Context context, String json) {
        AppContext.base_log.i(BaseConfig.TAG_HTTP, "push+webToAppPage+Json: " + json.toString());
        // MainActivity receives the link under "linkKey" with "notificationType" set to "1".
        Intent webToApp = new Intent(context, MainActivity.class);
        webToApp.putExtra("linkKey", json);
        webToApp.putExtra("notificationType", "1");
        return webToApp;
    }

    public void sendNotication(PushModel model, Context context, boolean isNotShake) {
        Intent intent = getIntent(model, context);
        //linkUrl为空时不发通知
        if (intent == null) return;
        //初始化ID，以患者的id为依据（0，患者id为0的id，默认到1001上）
        //新消息，默认1001. 如果是聊天，则利用患者ID分配（-（患者ID））
        int id = getNotificationId(model);
        // Despite its name this holds the notification ID as text (for example "-25"), the form
        // used as the mapChatNotice key.
        String patientId = String.valueOf(id);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //(消息数量或者患者显示名称)，是否存在
        String title = getTitle(context, id);
        //原始消息
        String message = getContent(model, id, patientId, notificationManager);
        //处理message中的表情转换文字的情况
        String patternEmojiMean = EmojiSpanUtils.getPatternEmojiMean(message);

        Notification notification;
        Notification.Builder builder = new Notification.Builder(context);
        builder.setSmallIcon(R.mipmap.app_launcher);
        builder.setTicker(NOTICATION_HINT);
        builder.setWhen(System.currentTimeMillis());
        // Using the notification ID as request code with FLAG_UPDATE_CURRENT makes a repeat push
        // for the same ID replace the previous intent's extras instead of adding a second pending
        // intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        builder.setContentTitle(title);
        builder.setContentText(patternEmojiMean);
        notification = builder.getNotification();

        // 自定义震动效果
        if (!isNotShake) {
            // Pattern: start at once, vibrate 200 ms, pause 300 ms, vibrate 200 ms.
            notification.vibrate = new long[]{0, 200, 300, 200};
        }

        // The notification is dismissed when the user taps it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(id, notification);
    }

    @Nullable
    private Intent getIntent(PushModel model, Context context) {
        if (model == null || StringUtils.isBlank(model.getLinkUrl())) return null;

        // Also returns null when SettingUtil.isSendNotifyBar rejects this patient, so no
        // notification is built.
        if (!SettingUtil.isSendNotifyBar(context, String.valueOf(model.getPatientId()))) return null;

        return webToAppPage(context, model.getLinkUrl());
    }

    /**
     * 要依据聊天的不同，改变不同的事件内容
     *
     * @param model
     * @param id
     * @param patientId
     * @return
     */
    private String getContent(PushModel model, int id, String patientId, NotificationManager notificationManager) {
        String message = model.getAlert();
        //只有聊天通知（小于0）的时候，才重新设置Map中的数量
        if (id < 0) {
            // The old notification for this chat is cancelled before the counted one is posted
            // under the same ID.
            notificationManager.cancel(id);
            // Example: the first message for ID -25 stores 1 and shows no prefix; the second
            // stores 2 and shows "[ 2 条 ]" before the alert.
            int noticeCount = mapChatNotice.get(patientId) == null ? 0 : mapChatNotice.get(patientId);
            if (noticeCount != 0) {
                noticeCount = noticeCount + 1;
                message = "[ " + noticeCount + " 条 ]" + "      " + message;
            } else {
                noticeCount = noticeCount + 1;
            }
            mapChatNotice.put(patientId, noticeCount);
        }
        return message;
    }

    /**
     * 要依据聊天的不同，改变不同的标题
     *
     * @param context
     * @param id
     * @return
     */
    private String getTitle(Context context, int id) {
        String title = "";
        try {
            if (id < 0) {
                // A negative ID is mapped back to the patient ID (-25 becomes "25") to look up the
                // display name; an exception or blank name falls back to the app name.
                title = ChatListDB.getInstance(context, SPUtils.getUserId()).getPatientInfo(changeNotifyId2PatientId(id))
                        .getUserPatient().getPatientDisplayName();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (StringUtils.isBlank(title)) {
            title = context.getResources().getString(R.string.app_name);
        }
        return title;
    }

    /**
     * 获取通知的ID
     *
     * @param model
     * @return
     */
    private int getNotificationId(PushModel model) {
        int id = 0;
        if (model.is2ChatDetail()) {
            // Example: patient 25 gives ID -25. A patient ID of 0 maps to 0, which falls through
            // to 1001 like a non-chat push.
            id = changePatientId2NotifyId(model.getPatientId());
        }
        if (id == 0) {
            id = APS_NOT_CHAT_ID;
        }
        return id;
    }

    /**
     * 清除通知状态栏所有通知，一般用于切换界面时
     *
     * @param context
     */
    public static void clearAllNotice(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling all notifications also resets every chat count, so the next message for any
        // patient starts at 1 again.
        nm.cancelAll();
        if (mapChatNotice != null) {
            mapChatNotice.clear();
        }
        clearAPSButChat(context);
    }

    /**
     * 清除通知状态栏，指定患者的推送
     *
     * @param
     */
    public static void clearNoticeByPatientId(Context context, String patientId) {
        if (mapChatNotice != null) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Converts the patient ID the same way as getNotificationId, so "25" cancels ID -25
            // and removes key "-25"; 1 is passed to toInt as the fallback value.
            int id = changePatientId2NotifyId(StringUtils.toInt(patientId, 1));
            notificationManager.cancel(id);
            mapChatNotice.remove(String.valueOf(id));
        }
    }

    /**
     * 清除通知状态栏中非聊天的通知
     *
     * @param context
     */
    public static void clearAPSButChat(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(APS_NOT_CHAT_ID);
    }

    /**
     * Inverse of changePatientId2NotifyId, returned as a string for the database lookup.
     */
    public static String changeNotifyId2PatientId(int id) {
        return -id + "";
    }

    public static int changePatientId2NotifyId(int id) {
        return -id;
    }


}
