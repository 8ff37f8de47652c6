/*
 * Reads each element's "name" from a response's "data" array into a list of SearchModel.
 */
package com.bririzo.longseemed.ui.medicine.parse;

import com.bririzo.longseemed.parse.EHPJSONArray;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.ui.medicine.model.SearchModel;

import java.util.ArrayList;
import java.util.List;

public class Parse2SearchModel {

    /**
     * 解析成SearchModel的集合
     */
    public List<SearchModel> parse(EHPJSONObject result) {
        List<SearchModel> searchModelList = new ArrayList<>();
        try {
            EHPJSONArray array = result.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                SearchModel searchModel = new SearchModel();
                searchModel.setName(array.getIndex(i).getString("name"));
                searchModelList.add(searchModel);
            }
        } catch (Exception e) {
            // The list is returned even after a failure, so it keeps the models parsed before the
            // failing element instead of becoming empty.
            e.printStackTrace();
        }
        return searchModelList;
    }
}
