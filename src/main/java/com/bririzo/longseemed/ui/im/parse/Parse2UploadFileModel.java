/*
 * Collects every string in the "data" array of an upload reply but keeps only the first as the
 * model's http path; a null object or an empty array leaves the path unset.
 */
package com.bririzo.longseemed.ui.im.parse;

import com.bririzo.longseemed.parse.EHPJSONArray;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.ui.im.model.UploadFileModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传文件返回内容
 */
public class Parse2UploadFileModel {

    public static UploadFileModel parse(EHPJSONObject jsonObject) {
        UploadFileModel response = new UploadFileModel();
        if (jsonObject != null) {
            EHPJSONArray dataArr = jsonObject.getJSONArray("data");
            List<String> drugNames = new ArrayList<>();
            for (int j = 0; j < dataArr.length(); j++) {
                drugNames.add(dataArr.getStringIndex(j));
            }
            if (drugNames.size() > 0) {
                response.setHttpPath(drugNames.get(0));
            }
        }
        return response;
    }

}
