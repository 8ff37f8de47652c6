/*
 * Parses the reply to sending a prescription message. msg and code come from the top level, and
 * the session, prescription and message fields come from the first element of "data". The
 * drugNames array is kept both as a list and as one display string. A null object yields an empty
 * model, and an empty data array leaves only msg and code set.
 */
package com.bririzo.longseemed.ui.im.parse;

import com.bririzo.longseemed.parse.EHPJSONArray;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.ui.medicine.model.SendMessageBackModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 发处方返回
 */
public class Parse2SendMessageBackModel {

    public static SendMessageBackModel parse(EHPJSONObject jsonObject) {
        SendMessageBackModel response = new SendMessageBackModel();
        if (jsonObject != null) {
            response.setMsg(jsonObject.getString("msg"));
            response.setCode(jsonObject.getString("code"));
            EHPJSONArray dataArr = jsonObject.getJSONArray("data");
            if (dataArr != null && dataArr.length() > 0) {
                EHPJSONObject getJO = dataArr.getIndex(0);
                if (getJO != null) {
                    response.setSessionId(getJO.getString("sessionId"));
                    response.setBeginTime(getJO.getString("beginTime"));
                    response.setEndTime(getJO.getString("endTime"));
                    response.setSendTime(getJO.getString("sendTime"));
                    response.setRecommandId(getJO.getString("recommandId"));
                    response.setSerialNumber(getJO.getString("serialNumber"));
                    response.setRecommandStatus(getJO.getString("recommandStatus"));
                    response.setMessageId(getJO.getString("id"));
                    response.setConsultSourceType(getJO.getString("consultSourceType"));
                    // 获取数组值
                    try {
                        EHPJSONArray ma = getJO.getJSONArray("drugNames");
                        List<String> drugNames = new ArrayList<>();
                        for (int j = 0; j < ma.length(); j++) {
                            drugNames.add(ma.getStringIndex(j));
                        }
                        response.setDrugNames(drugNames);
                        // 从array 转为string
                        int count = drugNames.size();
                        StringBuilder oss = new StringBuilder();
                        // Every non-null name is followed by a comma and four spaces, so ["a","b"]
                        // gives "a,    b,    " with the trailing separator kept.
                        for (int k = 0; k < count; k++) {
                            if (drugNames.get(k) != null) {
                                oss.append((drugNames.get(k)));
                                oss.append(",    ");
                            }
                        }
                        response.setDrugNamesStr(oss.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

        }
        return response;
    }
}
