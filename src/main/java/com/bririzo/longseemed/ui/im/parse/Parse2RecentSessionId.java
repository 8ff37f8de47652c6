/*
 * Extracts the latest session from a response nested as data[0].result[0] and returns it as a
 * SessionInfo. It returns null when the object is null, when any level is missing or empty, or
 * when an exception is thrown while reading.
 */
package com.bririzo.longseemed.ui.im.parse;

import com.bririzo.longseemed.parse.EHPJSONArray;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.ui.im.model.SessionInfo;

/**
 * 拉取 最新的 sessionId
 */
public class Parse2RecentSessionId {

    public static SessionInfo parse2SessionModel(EHPJSONObject object) {
        if (object != null) {
            try {
                EHPJSONArray tagsJsonArray = object.getJSONArray("data");
                if (tagsJsonArray != null && tagsJsonArray.length() > 0) {
                    EHPJSONObject jsonObject = tagsJsonArray.getIndex(0);
                    if (jsonObject != null) {
                        EHPJSONArray data = jsonObject.getJSONArray("result");
                        if (data != null && data.length() > 0) {
                            // Only the first result entry is used; any later entries are ignored.
                            EHPJSONObject eJsonObject = data.getIndex(0);
                            SessionInfo sessionModel = new SessionInfo();
                            sessionModel.setBeginTime(eJsonObject.getString("beginTime"));
                            sessionModel.setPayType(eJsonObject.getString("payType"));
                            sessionModel.setSessionId(eJsonObject.getString("sessionId"));
                            sessionModel.setEndTime(eJsonObject.getString("endTime"));
                            // The lifecycle follows endTime: a blank value gives "", exactly "0"
                            // gives "0", and any other value, such as a timestamp, gives "1".
                            if (StringUtils.isBlank(sessionModel.getEndTime())) {
                                sessionModel.setSessionLifeCycle("");
                            } else if ("0".equals(sessionModel.getEndTime())) {
                                sessionModel.setSessionLifeCycle("0");
                            } else {
                                sessionModel.setSessionLifeCycle("1");
                            }
                            return sessionModel;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
