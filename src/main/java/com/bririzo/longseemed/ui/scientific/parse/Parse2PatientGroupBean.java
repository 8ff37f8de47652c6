/*
 * Turns a response text into a list of PatientGroupBean objects. It reads the "data" array and,
 * for each entry, copies id and groupName and converts groupCount from a string to an int. Blank
 * input or a missing array gives an empty list, not null.
 */
package com.bririzo.longseemed.ui.scientific.parse;

import com.bririzo.longseemed.parse.EHPJSONArray;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.ui.patient.model.PatientGroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析患者分组列表（data 里每项一个分组）
 */
public class Parse2PatientGroupBean {

    /**
     * 空文本或没有分组时返回空列表
     */
    public List<PatientGroupBean> parse(String data) {
        List<PatientGroupBean> groups = new ArrayList<>();
        if (StringUtils.isBlank(data)) {
            return groups;
        }
        EHPJSONArray array = new EHPJSONObject(data).getJSONArray("data");
        // The null check on the array sits in the loop condition, so a response without "data"
        // just skips the loop.
        for (int i = 0; array != null && i < array.length(); i++) {
            EHPJSONObject item = array.getIndex(i);
            PatientGroupBean bean = new PatientGroupBean();
            bean.setId(item.getString("id"));
            bean.setGroupName(item.getString("groupName"));
            // groupCount is read as a string and passed through StringUtils.toInt before it is
            // stored as an int.
            bean.setGroupCount(StringUtils.toInt(item.getString("groupCount")));
            groups.add(bean);
        }
        return groups;
    }
}
