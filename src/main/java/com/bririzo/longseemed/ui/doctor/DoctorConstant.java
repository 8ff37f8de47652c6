/*
 * Holds shared constants for the doctor screens: request codes 0x01 to 0x05, each distinct so a
 * result can be told apart by its code, two string keys, a size value of 10, and three SDK
 * configuration strings.
 */
package com.bririzo.longseemed.ui.doctor;

/**
 * 医生
 */
public class DoctorConstant {
    /**
     * 扫码请求code
     */
    public static final int REQUEST_CODE_SCAN = 0x01;

    /**
     * 筛选返回code
     */
    public static final int REQUEST_CODE_FILTER = 0x02;

    /**
     * 数据返回
     */
    public static final int REQUEST_CODE_DATA = 0x03;

    public static final int REQUEST_CODE_SAMPLE = 0x04;
    /**
     * 物流码扫码
     */
    public static final int REQUEST_EXPRESS_CODE_SCAN = 0x05;

    public static final String TITLE = "title";
    public static final String URL = "url";
    /**
     * Has the same string value as TITLE, so the two keys cannot be told apart by value.
     */
    public static final String COPY_PREFIX = "title";
    public static final int SIZE = 10;
    public static final String UMENU_APP_KEY = "YOUR_UMENG_APP_KEY";
    public static final String UMENU_MESSAGESECRET = "YOUR_UMENG_MESSAGE_SECRET";
    public static final String BUGLY_KEY = "YOUR_BUGLY_APP_ID";
}
