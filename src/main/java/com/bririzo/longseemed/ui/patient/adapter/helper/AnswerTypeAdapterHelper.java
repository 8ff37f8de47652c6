/*
 * Defines integer codes 0 to 10 for the ways an answer can be shown or entered, as plain constants
 * with no behavior of their own.
 */
package com.bririzo.longseemed.ui.patient.adapter.helper;

/***
 * 答案样式
 */
public class AnswerTypeAdapterHelper {
    /**
     * The codes are distinct and consecutive, so a value can be compared with == or used as a
     * switch case.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_RADIO = 1; // 单选
    public static final int TYPE_CHECKBOX = 2;// 多选
    public static final int TYPE_DROP_DOWN =3;// 下来框单选
    public static final int TYPE_DATE = 4;// 选择时间
    public static final int TYPE_EMAIL =5;// 邮件
    public static final int TYPE_NUMBR =6;// 数字框选择
    public static final int TYPE_PHONE = 7;// 手机号码
    public static final int TYPE_INPUT = 8;// 填空
    public static final int TYPE_SINGLE_INPUT = 9;// 填空单独一行
    public static final int TYPE_PICTURE = 10;// 图片;
}
