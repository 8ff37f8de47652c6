/*
 * Opens the scanning screen once camera permission is held, and otherwise asks for it.
 */
package com.bririzo.longseemed.ui.doctor.common;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.bririzo.longseemed.tools.permission.PermissionUtil;
import com.bririzo.longseemed.ui.doctor.ScanActivity;

/**
 * @ Description：二维码扫描
 */
public class QrCodeHelper {

    /**
     * 启动扫码界面
     *
     * @param activity
     **/
    public static void startScan(Activity activity) {
        if (PermissionUtil.checkPermissionAllGranted(activity, new String[]{ Manifest.permission.CAMERA })) {
            // The caller's onActivityResult must match request code 0x001. After a permission
            // grant, nothing here restarts the scan, so the caller has to call startScan again.
            activity.startActivityForResult(new Intent(activity, ScanActivity.class), 0x001);
        } else {
            PermissionUtil.requestPermissions(activity, new String[]{ Manifest.permission.CAMERA }, 0x6f);
        }

    }


}
