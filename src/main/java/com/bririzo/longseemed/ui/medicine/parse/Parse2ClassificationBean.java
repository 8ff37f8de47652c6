/*
 * Turns the "data" array of a response into a two-level classification list. Each element becomes
 * an A model holding its name, icon and chosen-image strings, plus a list of B models built from
 * the element's "childs" array of name and id pairs. parse2ClassificationModelList runs the loop
 * and hands each element to parse2ClassificationModelA.
 */
package com.bririzo.longseemed.ui.medicine.parse;

import com.bririzo.longseemed.parse.EHPJSONArray;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.ui.medicine.model.MedicineClassificationAModel;
import com.bririzo.longseemed.ui.medicine.model.MedicineClassificationBModel;

import java.util.ArrayList;
import java.util.List;

public class Parse2ClassificationBean {

    /**
     * 解析成集合
     */
    public List<MedicineClassificationAModel> parse2ClassificationModelList(EHPJSONObject result) {
        List<MedicineClassificationAModel> ModelList = new ArrayList<>();
        try {
            EHPJSONArray array = result.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                MedicineClassificationAModel detailModelA = parse2ClassificationModelA(array.getIndex(i));
                ModelList.add(detailModelA);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A fresh empty list is returned instead of ModelList, so one bad element drops the
            // elements already parsed as well.
            return new ArrayList<>();
        }

        return ModelList;
    }

    /**
     * 解析成ClassificationModelA
     */
    public MedicineClassificationAModel parse2ClassificationModelA(EHPJSONObject json) {
        MedicineClassificationAModel detailModelA = new MedicineClassificationAModel();

        detailModelA.setName(json.getString("name"));
        // The JSON key "icon" fills the image field.
        detailModelA.setImage(json.getString("icon"));
        detailModelA.setImageChoosed(json.getString("imageChoosed"));

        List<MedicineClassificationBModel> bModelList = new ArrayList<>();
        // This method has no catch of its own, so a failing child throws out to the caller; from
        // the list method that lands in its catch and empties the whole result.
        for (int i = 0; i < json.getJSONArray("childs").length(); i++) {
            MedicineClassificationBModel detailModelB = new MedicineClassificationBModel();
            detailModelB.setName(json.getJSONArray("childs").getIndex(i).getString("name"));
            detailModelB.setId(json.getJSONArray("childs").getIndex(i).getString("id"));
            bModelList.add(detailModelB);
        }
        detailModelA.setListB(bModelList);

        return detailModelA;
    }
}
