/*
 * Builds the request for each research-project endpoint and hands it to callApi together with the
 * callback given at construction. Each method puts a new BaseRestApi for one SeverUrl into the
 * inherited baseRestApi field and fills the JSON body it gets from requestJson. It stores the body
 * back with setJsonObject and then calls callApi, so one instance works through that one shared
 * field. A JSONException while filling the body is printed, and the request is still sent with the
 * fields put before the failure.
 */
package com.bririzo.longseemed.ui.doctor.scientific.api;

import android.content.Context;

import com.bririzo.longseemed.httpv2.BaseRequestApi;
import com.bririzo.longseemed.httpv2.BaseRestApi;
import com.bririzo.longseemed.httpv2.RestApi;
import com.bririzo.longseemed.httpv2.SeverUrl;

import function.callback.ICallback1;
import function.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 研究项目相关接口
 */
public class ScientificApi extends BaseRequestApi {

    /**
     * The callback given here is held by the base class, and every request this instance sends
     * reports its BaseRestApi to it.
     */
    public ScientificApi(Context context, ICallback1<BaseRestApi> callback) {
        super(context, callback);
    }

    /**
     * Requests a page of projects. Account is sent only when it is non-empty and productId only
     * when it is not 0, so 0 means no product filter. For example, page 1, size 10, an empty
     * account and productId 0 send a body with just page and size.
     */
    public void app_project_list(int page, int size, String account, int productId) {
        baseRestApi = new BaseRestApi(SeverUrl.APP_PROJECT_LIST);
        try {
            JSONObject jsonObject = baseRestApi.requestJson();
            jsonObject.put("page", page);
            jsonObject.put("size", size);
            if (StringUtil.isNotEmpty(account)) {
                jsonObject.put("account", account);
            }
            if (productId != 0) {
                jsonObject.put("productId", productId);
            }
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callApi(baseRestApi, callback);
    }
    /**
     *获取全部项目
     */
    public void getAllProject(String account) {
        // This constructor names POST explicitly. The body holds only account, and an empty
        // account leaves the body as requestJson returned it.
        baseRestApi = new BaseRestApi(SeverUrl.GET_ALL_PROJECT, RestApi.HttpMethod.POST);
        try {
            JSONObject jsonObject = baseRestApi.requestJson();
            if (StringUtil.isNotEmpty(account)) {
                jsonObject.put("account", account);
            }
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callApi(baseRestApi, callback);
    }
    /**
     * 项目详情
     */
    public void app_project_detail(int id) {
        // The id is appended straight to the URL constant and sent as GET with no JSON body. For
        // example, id 42 requests APP_PROJECT_DETAIL followed by 42.
        baseRestApi = new BaseRestApi(SeverUrl.APP_PROJECT_DETAIL + id, RestApi.HttpMethod.GET);
        callApi(baseRestApi, callback);
    }

    /**
     * 患者入组
     */
    public void app_project_report_list(int beginAge, int endAge, int page, int projectId, String serialNumber, int sex, int size) {
        baseRestApi = new BaseRestApi(SeverUrl.APP_PROJECT_REPORTLIST);
        try {
            JSONObject jsonObject = baseRestApi.requestJson();
            // The age range is sent only when both bounds are non-zero. A range with either bound
            // at 0, such as 0 to 60, is left out entirely rather than sent with one bound.
            if (beginAge != 0 && endAge != 0) {
                jsonObject.put("beginAge", beginAge);
                jsonObject.put("endAge", endAge);
            }
            jsonObject.put("page", page);
            jsonObject.put("projectId", projectId);
            // Unlike account, serialNumber is put without an emptiness check, so an empty string
            // is sent as it is.
            jsonObject.put("serialNumber", serialNumber);
            // A sex value of 0 means no sex filter; any other value is sent.
            if (sex != 0) {
                jsonObject.put("sex", sex);
            }
            jsonObject.put("size", size);
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callApi(baseRestApi, callback);
    }

    /**
     * 入组认证
     */
    public void app_project_samplelist(int page, int projectId, String serialNumber, int size, int status) {
        baseRestApi = new BaseRestApi(SeverUrl.APP_PROJECT_SAMPLELIST);
        try {
            JSONObject jsonObject = baseRestApi.requestJson();
            jsonObject.put("page", page);
            jsonObject.put("projectId", projectId);
            jsonObject.put("serialNumber", serialNumber);
            // Status is put on every call, including -1, the value AuditFragment uses for its all
            // button.
            jsonObject.put("status", status);
            jsonObject.put("size", size);
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callApi(baseRestApi, callback);
    }

    /**
     * 参与人员
     */
    public void app_project_number(int page, int size, int projectId) {
        // The body is only page, projectId and size, with no optional filters.
        baseRestApi = new BaseRestApi(SeverUrl.APP_PROJECT_NUMBER);
        try {
            JSONObject jsonObject = baseRestApi.requestJson();
            jsonObject.put("page", page);
            jsonObject.put("projectId", projectId);
            jsonObject.put("size", size);
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callApi(baseRestApi, callback);
    }

}
