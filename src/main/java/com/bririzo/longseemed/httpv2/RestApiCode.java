/*
 * Value objects for response codes, interned through a shared registry so that equal numbers share
 * one instance and can be compared with ==.
 */
package com.bririzo.longseemed.httpv2;

/**
 * 接口返回的状态码。同一个数值只对应一个实例，登记在 EnumsRestApiCode._enumArray 中
 */
public class RestApiCode {

    /** 成功 */
    public static final RestApiCode RestApi_OK = new RestApiCode(200);
    /** token 无效、缺失或过期，需要重新登录 */
    public static final RestApiCode RestApi_InvalidToken = new RestApiCode(401);

    public final int code;

    private RestApiCode(int code) {
        this.code = code;
        // Each new instance registers itself, including the two constants above.
        EnumsRestApiCode._enumArray.add(this);
    }

    public static synchronized RestApiCode createCode(int code) {
        // Linear search of the registry: a known number returns the existing instance, and an
        // unknown one is created and registered. Being synchronized keeps two threads from
        // registering the same number twice.
        for (RestApiCode apiCode : EnumsRestApiCode._enumArray) {
            if (apiCode.code == code) {
                return apiCode;
            }
        }
        return new RestApiCode(code);
    }
}
