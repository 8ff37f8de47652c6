/*
 * Builds and sends the sample and report HTTP requests, and delivers every response to the one
 * callback given at construction. Each method replaces the inherited baseRestApi with a new
 * BaseRestApi for its endpoint. It fills it with either a JSON body from requestJson or query
 * parameters from requestHttpParams, then hands it to callApi. Because baseRestApi is a single
 * shared field, starting a second request on the same instance replaces the object the first one
 * was built in. Optional filters are left out of the body when empty or zero, so the server sees
 * only the fields the caller set.
 */
package com.bririzo.longseemed.ui.doctor.sample.api;

import android.content.Context;
import android.text.TextUtils;

import com.lzy.okgo.model.HttpParams;
import com.bririzo.longseemed.httpv2.BaseRequestApi;
import com.bririzo.longseemed.httpv2.BaseRestApi;
import com.bririzo.longseemed.httpv2.RestApi;
import com.bririzo.longseemed.httpv2.SeverUrl;
import com.bririzo.longseemed.ui.doctor.report.model.FilterParam;

import function.callback.ICallback1;
import function.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 样本接口
 */
public class SampleApi extends BaseRequestApi {

    /**
     * The callback is kept by BaseRequestApi, and every request method here passes it to callApi,
     * so one instance reports all its responses through it.
     */
    public SampleApi(Context context, ICallback1<BaseRestApi> callback) {
        super(context, callback);
    }

    /**
     * 样本列表
     */
    public void app_sample_list(String bindAccount, int page, int productId, String serialNumber, int size, int status) {

        // A new request object per call, so no body fields carry over from an earlier request made
        // on this instance.
        baseRestApi = new BaseRestApi(SeverUrl.APP_SAMPLE_LIST);

        try {
            JSONObject body = baseRestApi.requestJson();

            // bindAccount is sent only when non-empty; a null or empty account leaves the key out
            // of the body entirely.
            if (StringUtil.isNotEmpty(bindAccount)) {
                body.put("bindAccount", bindAccount);
            }
            body.put("page", page);
            // productId 0 means no product filter and the key is omitted; any other value, such as
            // 5, is sent as productId 5.
            if (productId != 0) {
                body.put("productId", productId);
            }
            // serialNumber, size and status are always put; with a null serialNumber,
            // JSONObject.put removes the key instead of sending a null.
            body.put("serialNumber", serialNumber);
            body.put("size", size);
            body.put("status", status);

            baseRestApi.setJsonObject(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        super.callApi(baseRestApi, callback);
    }

    /**
     * 扫描绑定
     *
     * @param bindAccount  绑定账号
     * @param serialNumber 样本编号
     */
    public void app_sample_bind(String bindAccount, String serialNumber, String projectId) {

        baseRestApi = new BaseRestApi(SeverUrl.APP_SAMPLE_BIND);

        try {
            JSONObject body = baseRestApi.requestJson();
            body.put("bindAccount", bindAccount);
            body.put("serialNumber", serialNumber);
            // projectId is optional: an empty or null value omits it, while bindAccount and
            // serialNumber are always put.
            if (StringUtil.isNotEmpty(projectId)) {
                body.put("projectId", projectId);
            }
            baseRestApi.setJsonObject(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        super.callApi(baseRestApi, callback);
    }

    /**
     * 更换绑定
     *
     * @param bindAccount  绑定账号
     * @param serialNumber 样本编号
     * @param id           样本id
     */
    public void update_sample_bind(String bindAccount, String serialNumber, int id) {

        baseRestApi = new BaseRestApi(SeverUrl.UPDATE_SAMPLE_BIND);

        try {
            JSONObject body = baseRestApi.requestJson();
            body.put("bindAccount", bindAccount);
            body.put("serialNumber", serialNumber);
            body.put("id", id);

            baseRestApi.setJsonObject(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        super.callApi(baseRestApi, callback);
    }

    /**
     * 解除绑定
     *
     * @param bindAccount  绑定账号
     * @param serialNumber 样本编号
     */
    public void revocation_sample_bind(String bindAccount, String serialNumber) {

        baseRestApi = new BaseRestApi(SeverUrl.REVOCATION_SAMPLE_BIND);

        try {
            JSONObject body = baseRestApi.requestJson();
            body.put("bindAccount", bindAccount);
            body.put("serialNumber", serialNumber);
            baseRestApi.setJsonObject(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        super.callApi(baseRestApi, callback);
    }

    /**
     * 获取一份报告
     */
    public void getOneReport() {

        baseRestApi = new BaseRestApi(SeverUrl.NEW_REPORT_LIST);

        try {
            JSONObject body = baseRestApi.requestJson();
            // Page 1 with size 1 asks the NEW_REPORT_LIST endpoint for a one-entry first page.
            body.put("page", 1);
            body.put("size", 1);

            baseRestApi.setJsonObject(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        super.callApi(baseRestApi, callback);
    }

    /**
     * 按筛选条件获取报告列表，每页10条
     */
    public void reportFilter(FilterParam filterParam, int page) {

        baseRestApi = new BaseRestApi(SeverUrl.REPORT_LIST);

        try {
            JSONObject body = baseRestApi.requestJson();
            // A null filterParam sends only page and size; otherwise each string filter is added
            // only when non-empty, and productId only when non-zero.
            if (filterParam != null) {
                if (!TextUtils.isEmpty(filterParam.getBeginTime())) {
                    body.put("beginTime", filterParam.getBeginTime());
                }
                if (!TextUtils.isEmpty(filterParam.getEndTime())) {
                    body.put("endTime", filterParam.getEndTime());
                }
                if (!TextUtils.isEmpty(filterParam.getBindAccount())) {
                    body.put("bindAccount", filterParam.getBindAccount());
                }
                if (filterParam.getProductId() != 0) {
                    body.put("productId", filterParam.getProductId());
                }
                if (!TextUtils.isEmpty(filterParam.getPatientSerialNumber())) {
                    body.put("patientSerialNumber", filterParam.getPatientSerialNumber());
                }
            }
            body.put("page", page);
            // Page size is fixed at 10 whatever the filter; callers choose only the page number.
            body.put("size", 10);

            baseRestApi.setJsonObject(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        super.callApi(baseRestApi, callback);
    }


    //根据id获取样本信息
    public void getSampleInfo(int id) {
        // The id is appended straight to the URL string, so id 42 gives SAMPLE_INFO followed by
        // "42"; this GET carries no body.
        final String sampleInfo = SeverUrl.SAMPLE_INFO + id;
        baseRestApi = new BaseRestApi(sampleInfo, RestApi.HttpMethod.GET);
        super.callApi(baseRestApi, callback);
    }

    /**
     * 获取样本类型
     */
    public void getSampleType() {
        final String sampleType = SeverUrl.SAMPLE_TYPE;
        baseRestApi = new BaseRestApi(sampleType, RestApi.HttpMethod.GET);
        super.callApi(baseRestApi, callback);
    }

    public void getSendSampleInfo(int id) {
        // Same pattern as getSampleInfo(int): APP_SEND with the numeric id appended, sent as a
        // GET.
        final String sendInfo = SeverUrl.APP_SEND + id;
        baseRestApi = new BaseRestApi(sendInfo, RestApi.HttpMethod.GET);
        super.callApi(baseRestApi, callback);
    }

    //获得报告数
    public void getReportCount() {
        final String sendInfo = SeverUrl.GET_REPORT_COUNT;
        baseRestApi = new BaseRestApi(sendInfo, RestApi.HttpMethod.GET);
        // Uses the callApi overload with a leading false argument, as both query-parameter
        // requests below do, unlike the JSON-body methods above.
        super.callApi(false, baseRestApi, callback);
    }

    //根据编号查询样本信息
    public void getSampleInfo(String SerialNumber) {
        // Built with RequestType.ParamsQuest and filled through requestHttpParams and
        // setRequestHttpParams instead of a JSON body.
        baseRestApi = new BaseRestApi(SeverUrl.GET_SAMPLEINFO, RestApi.RequestType.ParamsQuest, RestApi.HttpMethod.GET);

        HttpParams params = baseRestApi.requestHttpParams();
        params.put("serialNumber", SerialNumber);

        baseRestApi.setRequestHttpParams(params);
        super.callApi(false, baseRestApi, callback);
    }

    //是否绑定
    public void sampleInfoBind(String SerialNumber, String doctorId) {
        baseRestApi = new BaseRestApi(SeverUrl.SAMPLEINFOBIND, RestApi.RequestType.ParamsQuest, RestApi.HttpMethod.GET);

        HttpParams params = baseRestApi.requestHttpParams();
        // Both parameters are put as given, with no empty check, unlike the optional JSON fields
        // above.
        params.put("serialNumber", SerialNumber);
        params.put("doctorId", doctorId);

        baseRestApi.setRequestHttpParams(params);
        super.callApi(false, baseRestApi, callback);
    }
}
