/*
 * Checks each permission the PermissionInterface lists. It then either calls the success callback
 * at once or asks the system only for the missing ones under the interface's request code.
 */
package com.bririzo.longseemed.tools.permission;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 按 PermissionInterface 给出的权限发起申请，结果由页面的 onRequestPermissionsResult 处理
 */
public class PermissionHelper {

    private final Activity activity;
    private final PermissionInterface permissionInterface;

    public PermissionHelper(Activity activity, PermissionInterface permissionInterface) {
        this.activity = activity;
        this.permissionInterface = permissionInterface;
    }

    /**
     * 只申请还没授予的权限；都已授予时直接回调 requestPermissionsSuccess
     */
    public void requestPermissions() {
        List<String> denied = new ArrayList<>();
        for (String permission : permissionInterface.getPermissions()) {
            // Each permission is checked on its own so that denied holds exactly the missing ones.
            // If storage is granted and phone state is not, only phone state is requested.
            if (!PermissionUtil.checkPermissionAllGranted(activity, new String[]{permission})) {
                denied.add(permission);
            }
        }
        // An empty permission list also counts as all granted and goes straight to
        // requestPermissionsSuccess.
        if (denied.isEmpty()) {
            permissionInterface.requestPermissionsSuccess();
        } else {
            PermissionUtil.requestPermissions(activity, denied.toArray(new String[0]),
                    permissionInterface.getPermissionsRequestCode());
        }
    }
}
