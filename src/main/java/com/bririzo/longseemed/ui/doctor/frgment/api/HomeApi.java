/*
 * Sends the home-page banner list request: getHomeBanner builds a BaseRestApi for
 * SeverUrl.BANNER_LIST, fills its JSON body with paging fields and hands it to callApi with the
 * callback given to the constructor.
 */
package com.bririzo.longseemed.ui.doctor.frgment.api;

import android.content.Context;

import com.bririzo.longseemed.httpv2.BaseRequestApi;
import com.bririzo.longseemed.httpv2.BaseRestApi;
import com.bririzo.longseemed.httpv2.SeverUrl;

import function.callback.ICallback1;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 首页相关接口请求类
 */
public class HomeApi extends BaseRequestApi {

    public HomeApi(final Context context, final ICallback1<BaseRestApi> callback) {
        super(context, callback);
    }

    /**
     * 获取首页顶部的banner
     */
    public void getHomeBanner(int page) {
        this.baseRestApi = new BaseRestApi(SeverUrl.BANNER_LIST);
        try {
            JSONObject jsonObject = this.baseRestApi.requestJson();
            jsonObject.put("page", page);
            // Page size is fixed at 10. A JSONException is only printed, and the request is still
            // sent with whatever fields were set.
            jsonObject.put("size", 10);
            this.baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callApi(this.baseRestApi, this.callback);
    }
}
