/*
 * Builds the MQTT connection settings from a server response. Only the first element of "data" is
 * read, and each server field is copied as a string. Locally stored user id, token and device id
 * are then merged in to derive the client id, the tcp address and the per-user topic names. When
 * "data" is missing or empty, or its first element is null, the model comes back with none of
 * these fields set.
 */
package com.bririzo.longseemed.ui.im.parse;

import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.parse.EHPJSONArray;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.SP.GlobalSPUtils;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.im.model.MqttChatAddressModel;

/**
 * 连接地址Model
 */
public class Parse2MqttChatAddressModel {

    public static MqttChatAddressModel parse(EHPJSONObject jsonObject) {
        MqttChatAddressModel model = new MqttChatAddressModel();
        EHPJSONArray dataJSonArray = jsonObject.getJSONArray("data");
        if (dataJSonArray != null && dataJSonArray.length() > 0) {
            EHPJSONObject jsonObject1 = dataJSonArray.getIndex(0);
            if (jsonObject1 != null) {
                model.setCleanSession(jsonObject1.getString("cleanSession"));
                model.setConnectionTimeout(jsonObject1.getString("connectionTimeout"));
                model.setHost(jsonObject1.getString("host"));
                model.setKeepAliveInterval(jsonObject1.getString("keepAliveInterval"));
                model.setPort(jsonObject1.getString("port"));
                model.setStatusTopicName(jsonObject1.getString("statusTopicName"));
                model.setWillTopicName(jsonObject1.getString("willTopicName"));
                model.setQos(jsonObject1.getString("qos"));
                model.setRetained(jsonObject1.getString("retained"));
                model.setMsgPrivateTopicName(jsonObject1.getString("msgTopicName"));//获取：消息topic前缀
                model.setMsgPublicTopicName(jsonObject1.getString("publicTopicName"));//获取：业务广播topic前缀
                model.setPushPublicTopicName(jsonObject1.getString("publicPushTopicName"));//获取：通知广播topic
                model.setPushPrivateTopicName(jsonObject1.getString("privatePushTopicName"));//获取：通知私有topic前缀
                model.setTracehost(jsonObject1.getString("tracehost"));
                // Three zeros are appended to the text, which multiplies the decimal value by
                // 1000: "30" becomes "30000".
                model.setSessionTimeout(jsonObject1.getString("sessionTimeout") + "000");
                // The stored user id is set first because the client id and both final private
                // topic names below read it back through getDoctorId.
                model.setDoctorId(SPUtils.getUserId());
                //医生id 替换 用户id
                model.setUniqueId(AppConfig.getMqttClientID(model.getDoctorId()));
                //唯一user名称  token
                model.setToken(SPUtils.getUserToken());
                //组合地址
                model.setAddress("tcp://" + model.getHost() + ":" + model.getPort());
                model.setDevicesId(GlobalSPUtils.getDeviceId(AppContext.getInstance()));
                // Each final private topic is its prefix followed directly by the user id, with no
                // separator added: prefix "push/" and id "42" give "push/42".
                model.setFinalPushPrivateTopicName(model.getPushPrivateTopicName() + model.getDoctorId());
                model.setFinalMsgPrivateTopicName(model.getMsgPrivateTopicName() + model.getDoctorId());
            }
        }
        return model;
    }
}
