/*
 * Holds MQTT connection and topic settings as strings, all starting empty, so they can be filled
 * through setters and kept or passed in serialized form. Most getters return the stored string
 * unchanged. cleanSession, qos and retained are instead converted to boolean or int on each read
 * through StringUtils, with a class constant supplied as the second argument. clear resets most
 * fields back to empty so the same instance can be refilled, and toString joins the fields into
 * one readable line.
 */
package com.bririzo.longseemed.ui.im.model;

import com.bririzo.longseemed.tools.StringUtils;

import java.io.Serializable;

/**
 * mqtt配置Model
 */
public class MqttChatAddressModel implements Serializable {

    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after compatible
     * changes to the class, since Java then does not compute an id from the class shape.
     */
    private static final long serialVersionUID = 8461633826093329302L;
    public static final String KEY_MQTT_ADDRESS_MODEL = "KEY_MQTT_ADDRESS_MODEL";
    public static final String TCP_HEAD = "tcp://";
    /**
     * These defaults are passed as the second argument to StringUtils.toBool and toInt in the
     * typed getters below.
     */
    private static final boolean DEFAULT_CLEAN_SESSION = false;
    private static final boolean DEFAULT_RETAINED_PUBLISH = false;
    /**
     * MQTT QoS level 2 means exactly-once delivery, the strictest of the protocol's three levels
     * 0, 1 and 2.
     */
    private static final int DEFAULT_QOS = 2;

    /**
     * Every setting is kept as a String and starts empty, including numeric ones such as port and
     * the timeouts. A setter given null stores null, so the plain getters can return null.
     */
    private String host = "";
    private String port = "";
    private String keepAliveInterval = "";
    private String cleanSession = "";
    private String statusTopicName = "";
    private String willTopicName = "";
    private String connectionTimeout = "";
    private String qos = "";
    private String retained = "";
    private String tracehost = "";
    private String msgPrivateTopicName = "";
    private String msgPublicTopicName = "";
    private String pushPublicTopicName = "";
    private String pushPrivateTopicName = "";
    private String sessionTimeout = "";
    private String token = "";
    private String doctorId = "";
    private String uniqueId = "";
    /**
     * The final private topic names are separate fields from pushPrivateTopicName and
     * msgPrivateTopicName. This class never derives one from the other, so each pair must be set
     * on its own.
     */
    private String finalPushPrivateTopicName = "";
    private String finalMsgPrivateTopicName = "";
    private String address = "";
    private String devicesId = "";

    public String getDevicesId() {
        return devicesId;
    }

    public void setDevicesId(String devicesId) {
        this.devicesId = devicesId;
    }

    public String getFinalPushPrivateTopicName() {
        return finalPushPrivateTopicName;
    }

    public void setFinalPushPrivateTopicName(String finalPushPrivateTopicName) {
        this.finalPushPrivateTopicName = finalPushPrivateTopicName;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getFinalMsgPrivateTopicName() {
        return finalMsgPrivateTopicName;
    }

    public void setFinalMsgPrivateTopicName(String finalMsgPrivateTopicName) {
        this.finalMsgPrivateTopicName = finalMsgPrivateTopicName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getKeepAliveInterval() {
        return keepAliveInterval;
    }

    public void setKeepAliveInterval(String keepAliveInterval) {
        this.keepAliveInterval = keepAliveInterval;
    }

    /**
     * Converts the stored text on every call rather than caching it, so a later setCleanSession
     * takes effect at the next read. DEFAULT_CLEAN_SESSION (false) is the second argument given to
     * StringUtils.toBool.
     */
    public boolean getCleanSession() {
        return StringUtils.toBool(cleanSession, DEFAULT_CLEAN_SESSION);
    }

    /**
     * Takes the raw string, not a boolean. Interpretation is left to getCleanSession.
     */
    public void setCleanSession(String cleanSession) {
        this.cleanSession = cleanSession;
    }

    public String getStatusTopicName() {
        return statusTopicName;
    }

    public void setStatusTopicName(String statusTopicName) {
        this.statusTopicName = statusTopicName;
    }

    public String getWillTopicName() {
        return willTopicName;
    }

    public void setWillTopicName(String willTopicName) {
        this.willTopicName = willTopicName;
    }

    public String getMsgPrivateTopicName() {
        return msgPrivateTopicName;
    }

    public void setMsgPrivateTopicName(String msgPrivateTopicName) {
        this.msgPrivateTopicName = msgPrivateTopicName;
    }

    public String getConnectionTimeout() {
        return connectionTimeout;
    }

    public void setConnectionTimeout(String connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    /**
     * Parses qos on each read with StringUtils.toInt, passing DEFAULT_QOS (2) as the second
     * argument. A later setQos is therefore seen at the next call.
     */
    public int getQos() {
        return StringUtils.toInt(qos, DEFAULT_QOS);
    }

    public void setQos(String qos) {
        this.qos = qos;
    }

    /**
     * Uses the same pattern as getCleanSession, with DEFAULT_RETAINED_PUBLISH (false) as the
     * second argument to StringUtils.toBool.
     */
    public boolean getRetained() {
        return StringUtils.toBool(retained, DEFAULT_RETAINED_PUBLISH);
    }

    public void setRetained(String retained) {
        this.retained = retained;
    }

    public String getTracehost() {
        return tracehost;
    }

    public void setTracehost(String tracehost) {
        this.tracehost = tracehost;
    }

    public String getMsgPublicTopicName() {
        return msgPublicTopicName;
    }

    public void setMsgPublicTopicName(String msgPublicTopicName) {
        this.msgPublicTopicName = msgPublicTopicName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPushPublicTopicName() {
        return pushPublicTopicName;
    }

    public void setPushPublicTopicName(String pushPublicTopicName) {
        this.pushPublicTopicName = pushPublicTopicName;
    }

    public String getPushPrivateTopicName() {
        return pushPrivateTopicName;
    }

    public void setPushPrivateTopicName(String pushPrivateTopicName) {
        this.pushPrivateTopicName = pushPrivateTopicName;
    }

    public String getSessionTimeout() {
        return sessionTimeout;
    }

    public void setSessionTimeout(String sessionTimeout) {
        this.sessionTimeout = sessionTimeout;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    /**
     * Resets nineteen of the twenty-two fields to empty. tracehost, sessionTimeout and devicesId
     * keep their values, so a caller reusing the instance must reset those three itself if needed.
     * After clear, the typed getters convert an empty string.
     */
    public void clear() {
        host = "";
        port = "";
        keepAliveInterval = "";
        cleanSession = "";
        statusTopicName = "";
        willTopicName = "";
        msgPrivateTopicName = "";
        connectionTimeout = "";
        qos = "";
        retained = "";
        msgPublicTopicName = "";
        pushPublicTopicName = "";
        pushPrivateTopicName = "";
        token = "";
        doctorId = "";
        uniqueId = "";
        finalPushPrivateTopicName = "";
        finalMsgPrivateTopicName = "";
        address = "";
    }

    /**
     * Prints the raw strings, not the converted booleans and qos number, and omits devicesId. A
     * null field appears as the text null through string concatenation.
     */
    @Override
    public String toString() {
        return "XC_MqttChatAddressModel{" + "host='" + host + '\'' + ", port='" + port + '\'' + ", keepAliveInterval='"
                + keepAliveInterval + '\'' + ", cleanSession='" + cleanSession + '\'' + ", statusTopicName='"
                + statusTopicName + '\'' + ", willTopicName='" + willTopicName + '\'' + ", msgPrivateTopicName='"
                + msgPrivateTopicName + '\'' + ", connectionTimeout='" + connectionTimeout + '\'' + ", qos='" + qos
                + '\'' + ", retained='" + retained + '\'' + ", tracehost='" + tracehost + '\'' + ", msgPublicTopicName='"
                + msgPublicTopicName + '\'' + ", pushPublicTopicName='" + pushPublicTopicName + '\''
                + ", pushPrivateTopicName='" + pushPrivateTopicName + '\'' + ", sessionTimeout='" + sessionTimeout + '\''
                + ", token='" + token + '\'' + ", doctorId='" + doctorId + '\'' + ", uniqueId='" + uniqueId + '\''
                + ", finalPushPrivateTopicName='" + finalPushPrivateTopicName + '\'' + ", finalMsgPrivateTopicName='"
                + finalMsgPrivateTopicName + '\'' + ", address='" + address + '\'' + '}';
    }
}
