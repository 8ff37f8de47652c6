/*
 * Reads a charge status from a response whose data array holds an object with a result field, and
 * wraps it in a BiStatusModel.
 */
package com.bririzo.longseemed.ui.im.parse;

import com.bririzo.longseemed.parse.EHPJSONArray;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.ui.im.model.BiStatusModel;

public class Parse2BiStatusModel {

    /**
     * 解析收费状态
     * @param returnJSONObject
     * @return
     */
    public static BiStatusModel parse(EHPJSONObject returnJSONObject) {
        // The model is returned even when data is missing or empty, leaving result at its default.
        BiStatusModel biPayStatusModel = new BiStatusModel();
        EHPJSONArray data = returnJSONObject.getJSONArray("data");
        if (data != null && data.length() > 0) {
            EHPJSONObject ehpjsonObject = data.getIndex(0);
            if (ehpjsonObject != null) {
                // Integer.valueOf needs a decimal integer string; anything else throws
                // NumberFormatException, which is not caught here.
                biPayStatusModel.setResult(Integer.valueOf(ehpjsonObject.getString("result")));
            }
        }
        return biPayStatusModel;
    }
}
