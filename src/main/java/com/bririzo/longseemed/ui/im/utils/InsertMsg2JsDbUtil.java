/*
 * Saves one chat message into a local chat-list database. Messages with no group id go to
 * ChatListDB, opened for the doctor id inside the message; messages with a group id go to
 * GroupChatListDB, opened for the logged-in user id. A message with sender "-1" is stored through
 * a clone whose sender is set to "0" and type to "1". A null model is ignored, and any exception
 * is printed and swallowed.
 */
package com.bririzo.longseemed.ui.im.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bririzo.longseemed.db.im.ChatListDB;
import com.bririzo.longseemed.db.imGroupChat.GroupChatListDB;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.ui.im.model.ChatModel;

public class InsertMsg2JsDbUtil {

    public static void insert(Context context, ChatModel model) {
        if (model != null) {
            try {
                if (TextUtils.isEmpty(model.getGroupId())) {
                    if (String.valueOf(-1).equals(model.getSender())) {
                        ChatModel chatModel = (ChatModel) model.clone();
                        chatModel.setSender(String.valueOf(0));
                        chatModel.setMsgType(String.valueOf(1));
                        ChatListDB.getInstance(context, chatModel.getUserDoctor().getDoctorSelfId()).insertNewChatInfo(chatModel);
                    } else {
                        ChatListDB.getInstance(context, model.getUserDoctor().getDoctorSelfId()).insertNewChatInfo(model);
                    }
                } else {
                    GroupChatListDB.getInstance(context, SPUtils.getUserId()).insertNewChatInfo(model);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
