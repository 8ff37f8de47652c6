package com.bririzo.longseemed.tools.SP;

/**
 * 医院备案流程的状态
 */
public class HospitalBackupsBeanSP {

    /** 备案完成后要回到的页面（如 "recommendDetail" 处方详情）；"" 为不回跳 */
    public static String TO_ACTIVITY = "";
}
