/*
 * Reads each element of the response's data array into a PatientGroupInfo, appending it to the
 * caller's list and returning that same list. A parse error stops the loop, and the groups
 * appended before it are kept.
 */
package com.bririzo.longseemed.ui.patient.parse;

import com.bririzo.longseemed.parse.EHPJSONArray;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.ui.patient.model.PatientGroupInfo;

import java.util.List;

public class Parse2PatientGroupInfo {
    public static List<PatientGroupInfo> parsePatientGroups(List<PatientGroupInfo> groupInfo, EHPJSONObject jsonObject) {
        try {
            EHPJSONArray jsonArray = jsonObject.getJSONArray("data");
            if (jsonArray.length() == 0) {
                return groupInfo;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                PatientGroupInfo info = new PatientGroupInfo();
                // Because of the else-if, included is read only when the element has no groupCount
                // key. Integer.valueOf throws on non-numeric text, and the catch below handles it.
                if(jsonArray.getIndex(i).getKeyList().contains("groupCount")){
                    info.setGroupCount(Integer.valueOf(jsonArray.getIndex(i).getString("groupCount")));
                }else if(jsonArray.getIndex(i).getKeyList().contains("included")){
                    info.setIncluded(Integer.valueOf(jsonArray.getIndex(i).getString("included")));
                }

                info.setGroupName(jsonArray.getIndex(i).getString("groupName"));
                info.setId(Integer.valueOf(jsonArray.getIndex(i).getString("id")));
                groupInfo.add(info);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return groupInfo;
    }

}
