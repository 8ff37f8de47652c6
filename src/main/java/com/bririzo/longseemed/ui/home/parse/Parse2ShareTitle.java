/*
 * Extracts a share title from a JSON string whose "other" field itself holds JSON text, returning
 * that inner object's "title". A blank title or any parse failure gives the fixed default title
 * instead.
 */
package com.bririzo.longseemed.ui.home.parse;

import com.bririzo.longseemed.tools.StringUtils;

import org.json.JSONObject;

/**
 * 解析分享标题
 */

public class Parse2ShareTitle {

    public static String parse(String data){
        String share_title = "";
        try {
            JSONObject jsonObject = new JSONObject(data);
            String other = jsonObject.getString("other");
            // "other" is a string containing JSON, so it must be parsed a second time before
            // "title" can be read.
            jsonObject = new JSONObject(other);
            share_title = jsonObject.getString("title");
            if(StringUtils.isBlank(share_title))
                share_title = "医甸园";
        } catch (Exception e) {
            e.printStackTrace();
            return "医甸园";
        }
        return share_title;
    }
}
