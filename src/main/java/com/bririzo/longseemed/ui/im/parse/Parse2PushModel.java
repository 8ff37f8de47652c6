/*
 * Maps a push payload into a PushModel: the top-level extend, t and linkUrl, then two optional
 * nested objects; a null payload yields an empty model.
 */
package com.bririzo.longseemed.ui.im.parse;

import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.ui.im.model.PushModel;

/**
 * 推送解析
 */
public class Parse2PushModel {
    /**
     * 解析推送
     */
    public static PushModel parse(EHPJSONObject jsonObject) {
        PushModel response = new PushModel();
        if (jsonObject != null) {
            response.setExtend(jsonObject.getString("extend"));
            response.setT(jsonObject.getString("t"));
            response.setLinkUrl(jsonObject.getString("linkUrl"));
            // The linkUrl value is itself the key of the nested object holding K and V, so linkUrl
            // "detail" reads K and V from the "detail" object; if there is no such object they
            // stay unset.
            EHPJSONObject jsonObject2 = jsonObject.getJSONObject(response.getLinkUrl());
            if (jsonObject2 != null) {
                response.setK(jsonObject2.getString("K"));
                response.setV(jsonObject2.getString("V"));
            }
            EHPJSONObject jsonObject1 = jsonObject.getJSONObject("aps");
            if (jsonObject1 != null) {
                response.setAlert(jsonObject1.getString("alert"));
                response.setBadge(jsonObject1.getString("badge"));
                response.setSound(jsonObject1.getString("sound"));
                response.setTitle(jsonObject1.getString("title"));
            }
        }
        return response;
    }
}
