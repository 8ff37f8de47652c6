/*
 * Copies the summary field from a ChatModel's exd JSON into its summary. Only an exactly empty exd
 * skips parsing.
 */
package com.bririzo.longseemed.ui.im.parse;

import android.util.Log;

import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.ui.im.model.ChatModel;

public class Parse2ChatExd {

    /**
     * 解析扩展字段
     *
     * @param chatModel
     */
    public static void parseExd(ChatModel chatModel) {
        parseSummaryExd(chatModel);

    }


    /**消息列表的消息摘要*/
    private static void parseSummaryExd(ChatModel chatModel) {
        Log.i("http","chatModel.getExd()--->"+chatModel.getExd());
        // Any exd other than the empty string is parsed as JSON.
        if ("".equals(chatModel.getExd())) {
            return;
        }

        EHPJSONObject ehpjsonObject = new EHPJSONObject(chatModel.getExd());
        chatModel.setSummary(ehpjsonObject.getString("summary"));
    }
}
