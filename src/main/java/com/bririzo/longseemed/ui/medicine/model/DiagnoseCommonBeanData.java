/*
 * Plain holder of three texts, all starting empty, and a list of DiagnoseCommonBean groups that
 * starts as an empty list rather than null.
 */
package com.bririzo.longseemed.ui.medicine.model;

import java.util.ArrayList;
import java.util.List;

public class DiagnoseCommonBeanData {

    /*删除药品弹框显示的提醒文字*/
    public String diagnoseDeleteTip = "";

    /*药品弹框显示的提醒文字*/
    public String objectionPopupTip = "";

    /*医保文件里面的具体内容，这个域的展示所有的医保提醒信息*/
    public String standard = "";

    /*分类*/
    public List<DiagnoseCommonBean> list = new ArrayList<DiagnoseCommonBean>();

}
