/*
 * Serializable set of page options handed to WebViewActivity.newIntent; the constructor sets only
 * url, and every other field keeps its default of an empty string, 0, "0" or false.
 */
package com.bririzo.longseemed.ui.web.model;

import java.io.Serializable;

public class WebviewBean implements Serializable {

    public String  url             = "";
    public String  title           = "";
    public int     htmlFlag        = 0;
    public String  isShowShare     = "0";//是否显示分享
    public String  shareTitle      = "";//分享标题
    public String  backJson        = "";//h5回传类型
    public int     titleBarType    = 0;//头部样式
    //cdss
    public String  cdssContent     = "";//cdss回传参数
    public boolean isShowCdssInvite = false;//是否显示cdss邀请按钮

    public WebviewBean(String url) {
        this.url = url;
    }
}
