/*
 * Reads status, sysTime and endTime as strings from the first element of "data" into a
 * ServerTimeModel. A null object, a missing or empty array, or a null first element returns the
 * model with those fields unset.
 */
package com.bririzo.longseemed.ui.im.parse;

import com.bririzo.longseemed.parse.EHPJSONArray;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.ui.im.model.ServerTimeModel;

/**
 * 解析系统服务器时间model
 */
public class Parse2ServerTimeModel {

    public static ServerTimeModel parse(EHPJSONObject jsonObject) {
        ServerTimeModel timeModel = new ServerTimeModel();
        if (jsonObject != null) {
            EHPJSONArray dataArr = jsonObject.getJSONArray("data");
            if (dataArr != null && dataArr.length() > 0) {
                EHPJSONObject getJO = dataArr.getIndex(0);
                if (getJO != null) {
                    timeModel.setStatus(getJO.getString("status"));
                    timeModel.setSysTime(getJO.getString("sysTime"));
                    timeModel.setEndTime(getJO.getString("endTime"));
                }
            }
        }
        return timeModel;
    }
}
