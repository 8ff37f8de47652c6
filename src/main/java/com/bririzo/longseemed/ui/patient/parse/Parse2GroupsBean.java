/*
 * Turns the data array of a group-list response into ConsultPatientGroupBean entries appended to a
 * caller-supplied list, each carrying a count, a name, an id and an empty patient list.
 */
package com.bririzo.longseemed.ui.patient.parse;

import com.bririzo.longseemed.parse.EHPJSONArray;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.parse.Parse2Bean;
import com.bririzo.longseemed.ui.patient.model.ConsultPatientGroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 解析患者分组列表数据,无患者数据
 */
public class Parse2GroupsBean extends Parse2Bean {

    private List<ConsultPatientGroupBean> groupBeen;

    public Parse2GroupsBean(ArrayList<ConsultPatientGroupBean> groupBeen) {
        // The caller's list is appended to and never cleared, so parsing the same response twice
        // into it doubles the groups; null is replaced by a new list.
        if (groupBeen != null) {
            this.groupBeen = groupBeen;
        } else {
            this.groupBeen = new ArrayList<ConsultPatientGroupBean>();
        }
    }

    public void parseJson(EHPJSONObject responseJson) {
        try {
            if (responseJson != null) {
                EHPJSONArray dataArray = responseJson.getJSONArray("data");
                if (dataArray != null && dataArray.length() > 0) {
                    for (int i = 0; i < dataArray.length(); i++) {
                        ConsultPatientGroupBean bean = new ConsultPatientGroupBean();
                        bean.setGroupCount(dataArray.getIndex(i).getString("groupCount"));
                        bean.setGroupName(dataArray.getIndex(i).getString("groupName"));
                        bean.setId(dataArray.getIndex(i).getString("id"));
                        //默认空列表
                        bean.setPatientList(new ArrayList<>());
                        groupBeen.add(bean);
                    }
                }
            }
        } catch (Exception e) {
            // A failure partway through the array keeps the groups already appended.
            e.printStackTrace();
        }
    }
}
