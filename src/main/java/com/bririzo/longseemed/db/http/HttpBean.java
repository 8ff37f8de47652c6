/*
 * Mutable holder for one logged request and its response. Every field is a String, including the
 * times and the status code, so formatting is left to whoever fills it. It is Serializable, so a
 * record can be passed between pages in an Intent.
 */
package com.bririzo.longseemed.db.http;

import java.io.Serializable;

/**
 * 一次接口调用的记录（HttpBeanDb 一行）
 */
public class HttpBean implements Serializable {

    private String className;
    private String activityTitle;
    private String requestType;
    private String requestTime;
    private String responseTime;
    private String url;
    private String params;
    /**
     * A String, so a missing code is null rather than 0, and comparisons go through equals.
     */
    private String code;
    private String data;
    /**
     * headers, params and data are single strings, so structured values must be serialized before
     * they are set, for example with JsonToMap.objToJson.
     */
    private String headers;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public String getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(String responseTime) {
        this.responseTime = responseTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHeaders() {
        return headers;
    }

    public void setHeaders(String headers) {
        this.headers = headers;
    }
}
