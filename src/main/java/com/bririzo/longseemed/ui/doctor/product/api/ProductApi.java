/*
 * Builds the product and sample-shipment requests for the server. Each method creates a new
 * BaseRestApi for one SeverUrl endpoint, fills its JSON body or URL, and stores it in the shared
 * baseRestApi field. It then passes that request and the callback given to the constructor to
 * callApi. Because the field is overwritten on each call, an instance holds only the request it
 * started most recently.
 */
package com.bririzo.longseemed.ui.doctor.product.api;

import android.content.Context;

import com.bririzo.longseemed.httpv2.BaseRequestApi;
import com.bririzo.longseemed.httpv2.BaseRestApi;
import com.bririzo.longseemed.httpv2.RestApi;
import com.bririzo.longseemed.httpv2.SeverUrl;

import function.callback.ICallback1;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductApi extends BaseRequestApi {

    public ProductApi(Context context, ICallback1<BaseRestApi> callback) {
        super(context, callback);
    }

    public void getProductList(int page) {
        // Page size is fixed at 10 items, and page comes from the caller, such as the list
        // screen's page counter.
        this.baseRestApi = new BaseRestApi(SeverUrl.PRODUCT_LIST);
        try {
            JSONObject jsonObject = baseRestApi.requestJson();
            jsonObject.put("page", page);
            jsonObject.put("size", 10);
            this.baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.callApi(baseRestApi, callback);
    }

    public void getAllProduct() {
        this.baseRestApi = new BaseRestApi(SeverUrl.APP_PRODUCT_GET_ALL, RestApi.HttpMethod.GET);
        this.callApi(baseRestApi, callback);
    }

    public void sys_send_list(int affirmStatus, String beginTime, String endTime, int page, int productId, String serialNumber, int size) {
        this.baseRestApi = new BaseRestApi(SeverUrl.APP_SEND_LIST);
        try {
            JSONObject jsonObject = baseRestApi.requestJson();
            jsonObject.put("affirmStatus", affirmStatus);
            jsonObject.put("beginTime", beginTime);
            jsonObject.put("endTime", endTime);
            jsonObject.put("page", page);
            // Zero means no product filter, so the key is left out; any other id, for example 5,
            // is sent as productId 5.
            if (productId != 0) {
                jsonObject.put("productId", productId);
            }
            jsonObject.put("serialNumber", serialNumber);
            jsonObject.put("size", size);
            this.baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.callApi(baseRestApi, callback);
    }

    public void getProductDetail(int productId) {
        // The id is appended straight to the path, so id 12 gives APP_SEND followed by 12, fetched
        // with GET and with no body.
        this.baseRestApi = new BaseRestApi(SeverUrl.APP_SEND + productId, RestApi.HttpMethod.GET);
        this.callApi(baseRestApi, callback);
    }

    public void app_send_save(String expressCompany, String expressNumber, String hospital, String patient, String receiver, String sendTime, String serialNumber, String sampleType, String sampleTypeId, String projectId) {
        this.baseRestApi = new BaseRestApi(SeverUrl.APP_SEND_SAVE);
        try {
            JSONObject jsonObject = baseRestApi.requestJson();
            jsonObject.put("expressCompany", expressCompany);
            jsonObject.put("expressNumber", expressNumber);
            jsonObject.put("hospital", hospital);
            jsonObject.put("patient", patient);
            jsonObject.put("receiver", receiver);
            jsonObject.put("sendTime", sendTime);
            jsonObject.put("serialNumber", serialNumber);
            // The sample type is sent twice: sampleType carries its name, and sampleTypeId its id.
            jsonObject.put("sampleType", sampleType);
            jsonObject.put("projectId", projectId);
            jsonObject.put("sampleTypeId", sampleTypeId);
            this.baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.callApi(baseRestApi, callback);
    }

    public void third_sample() {
        this.baseRestApi = new BaseRestApi(SeverUrl.THIRD_SAMPLE, RestApi.HttpMethod.GET);
        this.callApi(baseRestApi, callback);
    }

    public void app_send_save(String serialNumber) {
        // This overload takes only a serial number and sends it as a query parameter on the
        // by-number sample lookup URL, instead of in a JSON body.
        this.baseRestApi = new BaseRestApi(SeverUrl.APP_SAMPLE_GETBYNUMBER + "?serialNumber=" + serialNumber);
        this.callApi(baseRestApi, callback);
    }
}
