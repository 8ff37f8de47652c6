// Stand-in for the Hyphenate IM SDK (native, cloud-bound; not runnable on the JVM): conversations per user in memory; a sent message is stored for the sender and delivered to the other accounts of this process (the recipient, or the group's members), whose message listeners get it when they are logged in.
package com.hyphenate.chat;

import com.hyphenate.EMConversationListener;
import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, Map<String, EMConversation>> byUser = new HashMap<>();
    private final Map<String, List<EMMessage>> pending = new HashMap<>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final List<EMConversationListener> conversationListeners = new CopyOnWriteArrayList<>();

    /** The current user's conversations: a synchronized map, so callers may lock on it. */
    public Map<String, EMConversation> getAllConversations() {
        return conversationsOf(EMClient.getInstance().getCurrentUser());
    }

    private synchronized Map<String, EMConversation> conversationsOf(String user) {
        Map<String, EMConversation> map = byUser.get(user);
        if (map == null) {
            map = Collections.synchronizedMap(new LinkedHashMap<>());
            byUser.put(user, map);
        }
        return map;
    }

    /** Everything is in memory already. */
    public void loadAllConversations() {
    }

    /** Conversations are keyed by id; the type follows from how messages are sent. */
    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        return conversation(conversationsOf(EMClient.getInstance().getCurrentUser()), id, createIfNotExists);
    }

    private EMConversation conversation(Map<String, EMConversation> map, String id, boolean create) {
        synchronized (map) {
            EMConversation conversation = map.get(id);
            if (conversation == null && create) {
                conversation = new EMConversation(id);
                map.put(id, conversation);
            }
            return conversation;
        }
    }

    /** Messages live only in their conversation, so they go with it whatever deleteMessages says. */
    public boolean deleteConversation(String id, boolean deleteMessages) {
        boolean removed = getAllConversations().remove(id) != null;
        if (removed) {
            notifyConversationListeners();
        }
        return removed;
    }

    public int getUnreadMessageCount() {
        int count = 0;
        Map<String, EMConversation> map = getAllConversations();
        synchronized (map) {
            for (EMConversation conversation : map.values()) {
                count += conversation.getUnreadMsgCount();
            }
        }
        return count;
    }

    public void sendMessage(EMMessage message) {
        EMClient client = EMClient.getInstance();
        String from = message.getFrom();
        conversation(conversationsOf(from), message.getTo(), true).appendMessage(message);
        if (!client.isLoggedInBefore()) {
            message.setStatus(EMMessage.Status.FAIL);
            notifyConversationListeners();
            return;
        }
        boolean group = message.getChatType() == EMMessage.ChatType.GroupChat;
        List<String> recipients = new ArrayList<>();
        if (group) {
            EMGroup target = client.groupManager().group(message.getTo());
            if (target != null) {
                recipients.addAll(target.members());
            }
        } else {
            recipients.add(message.getTo());
        }
        for (String recipient : recipients) {
            if (!from.equals(recipient)) {
                EMMessage copy = message.receivedCopy();
                conversation(conversationsOf(recipient), group ? message.getTo() : from, true).appendMessage(copy);
                synchronized (this) {
                    List<EMMessage> queue = pending.get(recipient);
                    if (queue == null) {
                        queue = new ArrayList<>();
                        pending.put(recipient, queue);
                    }
                    queue.add(copy);
                }
            }
        }
        message.setStatus(EMMessage.Status.SUCCESS);
        notifyConversationListeners();
    }

    /** Called on login: hands the messages that arrived while the user was away to the listeners. */
    void deliverPending(String user) {
        List<EMMessage> messages;
        synchronized (this) {
            messages = pending.remove(user);
        }
        if (messages != null) {
            for (EMMessageListener listener : messageListeners) {
                listener.onMessageReceived(messages);
            }
        }
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public void addConversationListener(EMConversationListener listener) {
        if (!conversationListeners.contains(listener)) {
            conversationListeners.add(listener);
        }
    }

    public void removeConversationListener(EMConversationListener listener) {
        conversationListeners.remove(listener);
    }

    private void notifyConversationListeners() {
        for (EMConversationListener listener : conversationListeners) {
            listener.onConversationUpdate();
        }
    }
}
