/*
 * Integer codes 0 to 6 naming kinds of form field: default, date picker, single- or multi-line
 * input, radio, checkbox and plain text.
 */
package com.bririzo.longseemed.ui.scientific.adapter.helper;

public class FormAdapterHelper {
    //默认类型
    public static final int TYPE_DEFAULT  = 0;
    //日期选择
    public static final int TYPE_DATE     = 1;
    //输入框（单行）
    public static final int TYPE_SINGLE_INPUT        = 2;
    //输入框（多行）
    public static final int TYPE_INPUT        = 3;

    //单选框
    public static final int TYPE_RADIO    = 4;

    //多选
    public static final int TYPE_CHECKBOX = 5;
    //纯文本
    public static final int TYPE_TEXT     = 6;
    
}
