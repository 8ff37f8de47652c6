// Stand-in for the Hyphenate IM SDK (native, cloud-bound; not runnable on the JVM): maps the app's chat type to a conversation type and gives a message's list text.
package com.hyphenate.easeui.utils;

import android.content.Context;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

public class EaseCommonUtils {
    /** 1 is a single chat; anything else a group chat. */
    public static EMConversation.EMConversationType getConversationType(int chatType) {
        return chatType == 1 ? EMConversation.EMConversationType.Chat : EMConversation.EMConversationType.GroupChat;
    }

    public static String getMessageDigest(EMMessage message, Context context) {
        return message.getBody().getMessage();
    }
}
