// Stand-in for the Hyphenate IM SDK (native, cloud-bound; not runnable on the JVM): a text message with string/boolean/number attributes, kept in memory.
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the SDK's EMMessage, this stub carries only a text body, so there is no message type
 * other than TXT.
 */
public class EMMessage {
    public enum Type { TXT }

    public enum Direct { SEND, RECEIVE }

    /**
     * This stub has no ChatRoom value, unlike the SDK's ChatType.
     */
    public enum ChatType { Chat, GroupChat }

    /**
     * This stub has no INPROGRESS value, unlike the SDK's Status.
     */
    public enum Status { CREATE, SUCCESS, FAIL }

    private final String from;
    private final String to;
    private final long msgTime;
    private final Direct direct;
    private final EMTextMessageBody body;
    private final Map<String, Object> attributes;
    private ChatType chatType = ChatType.Chat;
    private volatile Status status = Status.CREATE;

    private EMMessage(String from, String to, Direct direct, EMTextMessageBody body,
                      Map<String, Object> attributes, long msgTime) {
        this.from = from;
        this.to = to;
        this.direct = direct;
        this.body = body;
        this.attributes = attributes;
        this.msgTime = msgTime;
    }

    /** A single-chat text message from the current user; setChatType makes it a group message. */
    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), to, Direct.SEND,
                new EMTextMessageBody(content), new HashMap<>(), System.currentTimeMillis());
    }

    /** The copy a recipient stores. */
    EMMessage receivedCopy() {
        EMMessage copy;
        synchronized (attributes) {
            copy = new EMMessage(from, to, Direct.RECEIVE, body, new HashMap<>(attributes), msgTime);
        }
        copy.chatType = chatType;
        copy.status = Status.SUCCESS;
        return copy;
    }

    public void setAttribute(String key, String value) {
        putAttribute(key, value);
    }

    public void setAttribute(String key, boolean value) {
        putAttribute(key, value);
    }

    public void setAttribute(String key, int value) {
        putAttribute(key, value);
    }

    public void setAttribute(String key, long value) {
        putAttribute(key, value);
    }

    private void putAttribute(String key, Object value) {
        synchronized (attributes) {
            attributes.put(key, value);
        }
    }

    private Object attribute(String key) {
        synchronized (attributes) {
            return attributes.get(key);
        }
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object value = attribute(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = attribute(key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    public String getStringAttribute(String key) throws HyphenateException {
        Object value = attribute(key);
        if (value == null) {
            throw new HyphenateException("attribute " + key + " not found (" + EMError.ATTRIBUTE_NOT_FOUND + ")");
        }
        return String.valueOf(value);
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public ChatType getChatType() {
        return chatType;
    }

    /**
     * This stub always returns TXT; the SDK returns the type that matches the message body, such
     * as image, voice or file.
     */
    public Type getType() {
        return Type.TXT;
    }

    public Direct direct() {
        return direct;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public EMTextMessageBody getBody() {
        return body;
    }

    public Status status() {
        return status;
    }

    void setStatus(Status status) {
        this.status = status;
    }
}
