package com.bririzo.longseemed.ui.doctor;

import com.yzq.zxinglibrary.android.CaptureActivity;

/**
 * 二维码扫描页面：扫描结果以 "codedContent" 返回
 */
public class ScanActivity extends CaptureActivity {
}
