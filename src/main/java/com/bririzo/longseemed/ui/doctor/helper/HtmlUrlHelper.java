/*
 * Builds the product-detail page address on the HTML host, adding the product id and the current
 * user token as parameters through ApiHelper.
 */
package com.bririzo.longseemed.ui.doctor.helper;

import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.httpv2.ApiHelper;
import com.bririzo.longseemed.httpv2.SeverUrl;

import java.util.HashMap;

public class HtmlUrlHelper {
    //医药详情
    public static String PRODUCT_DETAIl = SeverUrl.API_HTML_HOST + "/#/productDetails";

    /**
     * 获取医药详情地址
     */
    public static String getProductDetailUrl(String id){
        HashMap<String, String> produceParams = new HashMap<>();
        produceParams.put("id", id);
        // Concatenating with an empty string turns a null token into the text "null" instead of
        // passing null.
        produceParams.put("token", AppContext.getAppInstance().getAppPref().getUserToken() + "");
        return ApiHelper.createUrlFromParams(PRODUCT_DETAIl, produceParams);
    }


}
