/*
 * Stores a past-history response in SPUtils and turns it back into a list of PastBean, each
 * holding a name and a list of item strings. Unlike the medicine lists, the whole response object
 * is saved, and its pastList array is taken out of it on read.
 */
package com.bririzo.longseemed.ui.medicine.utils;

import com.bririzo.longseemed.parse.EHPJSONArray;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.ui.medicine.model.medicine.PastBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PastCommonUtil {

    public static final String PAST_LIST = "pastList";//个人既往史列表

    //保存既往史
    public static void savePasList(EHPJSONObject ehpjsonObject){
        SPUtils.put(PAST_LIST, ehpjsonObject.getJsonObj().toString());
    }

    public static List<PastBean> getPastBeanList(){
        List<PastBean> listData = new ArrayList<PastBean>();

        try {
            // The stored object is parsed again and its pastList array extracted; if nothing was
            // saved or parsing fails, the catch returns the list as built so far.
            EHPJSONObject obj = new EHPJSONObject(SPUtils.get(PAST_LIST, ""));
            EHPJSONArray pastList = obj.getJSONArray(PAST_LIST);
            for(int i = 0; i < pastList.length(); i++){
                // Only elements whose text contains the substring jsonObject are parsed; any other
                // element is skipped without error.
                if(pastList.getStringIndex(i).contains("jsonObject")) {
                    JSONObject jsonObject = new JSONObject(pastList.getStringIndex(i));
                    PastBean bean = new PastBean();

                    // Keys are lower-cased to itemlist and name, and each item is kept as its
                    // string form.
                    JSONArray array = jsonObject.getJSONArray("itemList".toLowerCase());
                    List<String> list = new ArrayList<String>();
                    for(int x = 0; x < array.length(); x++) {
                        list.add(array.getString(x));
                    }
                    bean.setItemList(list);
                    bean.setName(jsonObject.getString("name".toLowerCase()));

                    listData.add(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listData;
    }
}
