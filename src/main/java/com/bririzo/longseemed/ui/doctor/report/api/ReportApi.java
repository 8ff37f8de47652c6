/*
 * Builds and sends the report requests: paged report lists, a one-item page, filtered lists, one
 * report's detail and a report count. Each public method creates a fresh BaseRestApi for its
 * endpoint and stores it in the inherited baseRestApi field. Where the request needs a JSON body,
 * the method fills one in, then passes the request with the constructor's callback to callApi, so
 * results reach the caller only through that ICallback1. All methods share the one baseRestApi
 * field, so each call replaces the request object that the previous call built.
 */
package com.bririzo.longseemed.ui.doctor.report.api;

import android.content.Context;
import android.text.TextUtils;

import com.bririzo.longseemed.httpv2.BaseRequestApi;
import com.bririzo.longseemed.httpv2.BaseRestApi;
import com.bririzo.longseemed.httpv2.RestApi;
import com.bririzo.longseemed.httpv2.SeverUrl;
import com.bririzo.longseemed.ui.doctor.report.model.FilterParam;

import function.callback.ICallback1;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportApi extends BaseRequestApi {

    /**
     * The base class keeps this callback, and it receives the BaseRestApi of every request this
     * instance sends.
     */
    public ReportApi(Context context, ICallback1<BaseRestApi> callback) {
        super(context, callback);
    }

    /**
     * 获取报告列表
     *
     * @param serialNumber 样本号
     * @param page         页码
     */
    public void getReportList(boolean isNew, String serialNumber, int page) {

        // isNew picks NEW_REPORT_LIST or REPORT_LIST; the body fields are the same for both
        // endpoints.
        baseRestApi = new BaseRestApi(isNew ? SeverUrl.NEW_REPORT_LIST : SeverUrl.REPORT_LIST);


        try {
            JSONObject jsonObject = baseRestApi.requestJson();
            jsonObject.put("patientSerialNumber", serialNumber);
            jsonObject.put("page", page);
            // Page size is fixed at 10 here and in reportFilter, so callers step the page by one
            // for every 10 entries.
            jsonObject.put("size", 10);

            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            // A JSONException is only logged. callApi below still runs, and the body is set only
            // if every put succeeded.
            e.printStackTrace();
        }
        callApi(baseRestApi, callback);
    }


    /**
     * 获取一条报告
     */
    public void getOneReport() {

        baseRestApi = new BaseRestApi(SeverUrl.NEW_REPORT_LIST);

        try {
            JSONObject jsonObject = baseRestApi.requestJson();
            // Requests page 1 with size 1 and sends no patient serial number.
            jsonObject.put("page", 1);
            jsonObject.put("size", 1);

            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callApi(baseRestApi, callback);
    }


    /**
     * 获取报告列表
     *
     * @param filterParam 筛选条件
     * @param page        页码
     */
    public void reportFilter(FilterParam filterParam, int page) {

        baseRestApi = new BaseRestApi(SeverUrl.REPORT_LIST);

        try {
            JSONObject jsonObject = baseRestApi.requestJson();

            // With a null filterParam only page and size are sent. Otherwise each filter is added
            // only when it is set: strings must be non-empty and productId must be non-zero, so 0
            // means no product filter. For example, a FilterParam holding only productId 5 yields
            // productId 5, the page and size 10.
            if (filterParam != null) {
                if (!TextUtils.isEmpty(filterParam.getBeginTime())) {
                    jsonObject.put("beginTime", filterParam.getBeginTime());
                }

                if (!TextUtils.isEmpty(filterParam.getEndTime())) {
                    jsonObject.put("endTime", filterParam.getEndTime());
                }

                if (!TextUtils.isEmpty(filterParam.getBindAccount())) {
                    jsonObject.put("bindAccount", filterParam.getBindAccount());
                }

                if (filterParam.getProductId() != 0) {
                    jsonObject.put("productId", filterParam.getProductId());
                }

                if (!TextUtils.isEmpty(filterParam.getPatientSerialNumber())) {
                    jsonObject.put("patientSerialNumber", filterParam.getPatientSerialNumber());
                }


            }
            jsonObject.put("page", page);
            jsonObject.put("size", 10);
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callApi(baseRestApi, callback);
    }

    /**
     * 获取报告详情
     *
     * @param id id
     */
    public void getReportDetail(String id) {

        // The id is appended directly to the GET_REPORT path with no separator, e.g. id "42" gives
        // GET_REPORT + "42"; no body is set.
        baseRestApi = new BaseRestApi(SeverUrl.GET_REPORT + id);

        callApi(baseRestApi, callback);
    }


    public void getReportCount() {

        // Unlike the other requests, this one names GET explicitly and uses the callApi overload
        // that takes a leading false flag.
        baseRestApi = new BaseRestApi(SeverUrl.GET_REPORT_COUNT, RestApi.HttpMethod.GET);

        callApi(false, baseRestApi, callback);
    }




}
