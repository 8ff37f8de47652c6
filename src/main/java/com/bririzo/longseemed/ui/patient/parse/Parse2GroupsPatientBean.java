/*
 * Parses patient-list responses into CheckPatientBean rows in two modes. parseJsonToGroup appends
 * a flat list of one group's patients to the list given to the one-argument constructor;
 * parseJsonToAll builds parallel lists of initial letters and per-letter patient lists from the
 * two-argument constructor's inputs and returns how many patients it added. Each constructor sets
 * only the fields its own method uses, so an instance must be used with the matching method.
 */
package com.bririzo.longseemed.ui.patient.parse;

import android.text.TextUtils;

import com.bririzo.longseemed.parse.EHPJSONArray;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.parse.Parse2Bean;
import com.bririzo.longseemed.ui.patient.model.CheckPatientBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 解析全部患者列表数据,有患者数据
 */
public class Parse2GroupsPatientBean extends Parse2Bean {

    /**
     * mCheckPatientBeanList and mLetterList are parallel: entry k of one holds the patients for
     * letter k of the other. Both stay null on instances from the one-argument constructor, as
     * mPatientBeanList does on the other.
     */
    private List<List<CheckPatientBean>> mCheckPatientBeanList;
    private List<String> mLetterList;
    private List<CheckPatientBean> mPatientBeanList;

    /**
     * @description 用于解析分组数据
     * @param patientList
     */
    public Parse2GroupsPatientBean(List<CheckPatientBean> patientList) {
        // Keeps the caller's list so parsed rows show up in it directly; null is replaced by a new
        // list.
        if (patientList != null) {
            this.mPatientBeanList = patientList;
        } else {
            this.mPatientBeanList = new ArrayList<CheckPatientBean>();
        }
    }

    /**
     * @description 用于解析全部患者数据
     */
    public Parse2GroupsPatientBean(List<List<CheckPatientBean>> checkPatientBeanList, List<String> letterList) {
        if (checkPatientBeanList != null) {
            this.mCheckPatientBeanList = checkPatientBeanList;
        } else {
            this.mCheckPatientBeanList = new ArrayList<List<CheckPatientBean>>();
        }
        if (letterList != null) {
            this.mLetterList = letterList;
        } else {
            this.mLetterList = new ArrayList<String>();
        }
    }

    /**
     * @param responseJson
     * @description 解析分组数据,填充到患者列表中
     */
    public void parseJsonToGroup(EHPJSONObject responseJson) {
        try {
            if (responseJson != null) {
                EHPJSONArray dataArray = responseJson.getJSONArray("data");
                if (dataArray != null && dataArray.length() > 0) {
                    for (int i = 0; i < dataArray.length(); i++) {
                        CheckPatientBean patientBean = new CheckPatientBean();
                        // Group rows take name, not remarkName, use headUrl for the image and
                        // consultCost as the pay amount; patientLetter is not set and stays empty.
                        patientBean.setPatientId(dataArray.getIndex(i).getString("patientId"));
                        patientBean.setPatientName(dataArray.getIndex(i).getString("name"));
                        patientBean.setPayAmount(dataArray.getIndex(i).getString("consultCost"));
                        patientBean.setCheck(false);
                        patientBean.setPatientAge(dataArray.getIndex(i).getString("age"));
                        patientBean.setPatientGender(dataArray.getIndex(i).getString("gender"));
                        patientBean.setPatientImgHead(dataArray.getIndex(i).getString("headUrl"));
                        // Rows are appended after any existing ones; on an exception the rows
                        // already added remain.
                        mPatientBeanList.add(patientBean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param responseJson
     * @description 加载“全部”患者，结果叠加到mLetterList，mCheckPatientBeanList上
     * @return 本次解析出的患者人数
     */
    public int parseJsonToAll(EHPJSONObject responseJson) {
        int allPatientNum = 0;
        try {
            if (responseJson != null) {
                EHPJSONArray dataArray = responseJson.getJSONArray("data");
                if (dataArray != null && dataArray.length() > 0) {
                    for (int i = 0; i < dataArray.length(); i++) {
                        String key = dataArray.getIndex(i).getString("key");
                        // Entries with an empty key are skipped entirely, so no letter or list is
                        // added for them.
                        if (TextUtils.isEmpty(key)) {
                            continue;
                        }
                        EHPJSONArray voListArray = dataArray.getIndex(i).getJSONArray("voList");
                        // A letter is added only when its voList has patients, which keeps the two
                        // lists aligned; e.g. data [{key A, voList [p1,p2]}, {key "", ...}, {key
                        // B, voList []}] adds letters [A], lists [[p1,p2]] and returns 2.
                        if (voListArray != null && voListArray.length() > 0) {
                            mLetterList.add(key);
                            ArrayList<CheckPatientBean> patientBeanList = new ArrayList<>();
                            for (int j = 0; j < voListArray.length(); j++) {
                                CheckPatientBean checkPatientBean = new CheckPatientBean();
                                checkPatientBean.setPatientId(voListArray.getIndex(j).getString("id"));
                                // The remark name is used when non-empty, otherwise the patient's
                                // own name.
                                String patientName = voListArray.getIndex(j).getString("remarkName");
                                if(TextUtils.isEmpty(patientName)){
                                    checkPatientBean.setPatientName(voListArray.getIndex(j).getString("name"));
                                }else{
                                    checkPatientBean.setPatientName(voListArray.getIndex(j).getString("remarkName"));
                                }
                                checkPatientBean.setPayAmount(voListArray.getIndex(j).getString("consultCost"));
                                checkPatientBean.setCheck(false);
                                checkPatientBean.setPatientAge(voListArray.getIndex(j).getString("age"));
                                // The initial letter comes from each row's own abcKey, not from
                                // the group key.
                                checkPatientBean.setPatientLetter(voListArray.getIndex(j).getString("abcKey"));
                                checkPatientBean.setPatientGender(voListArray.getIndex(j).getString("gender"));
                                checkPatientBean.setPatientImgHead(voListArray.getIndex(j).getString("patientIcon"));
                                patientBeanList.add(checkPatientBean);
                                allPatientNum++;
                            }
                            //添加到列表上去
                            mCheckPatientBeanList.add(patientBeanList);
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The count covers this call only, not patients already in the lists from earlier calls.
        return allPatientNum;
    }

}
