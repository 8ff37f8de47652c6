/*
 * Copies consultSourceType from the ChatModel's session JSON into its ChatSession, and only when
 * the raw string contains that key name.
 */
package com.bririzo.longseemed.ui.im.parse;

import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.ui.im.model.ChatModel;

public class Parse2ChatSession {

    public static void parseSession(ChatModel chatModel) {
        parseConsultSourceTypeSession(chatModel);
    }

    private static void parseConsultSourceTypeSession(ChatModel chatModel) {
        if (!chatModel.getSessionJson().contains("consultSourceType")) return;
        EHPJSONObject ehpjsonObject = new EHPJSONObject(chatModel.getSessionJson());
        // The empty-string prefix stores a non-null string even if getString returns null.
        chatModel.getChatSession().setConsultSourceType("" + ehpjsonObject.getString("consultSourceType"));
    }
}
