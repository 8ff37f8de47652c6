/*
 * Collects the app's runtime-permission steps. Grants are checked and requested through the
 * AndroidX compat classes. Once the user has blocked a permission, the code builds the prompt text
 * and opens this app's system settings page.
 */
package com.bririzo.longseemed.tools.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 运行时权限工具
 */
public class PermissionUtil {

    /** 应用启动后需要的基本权限（都授予后才初始化日志和聊天文件目录） */
    public static final String[] ALL_BASE_REQUEST_PERMISSION = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /** Android 6.0 以前安装时就授予全部权限，不用运行时申请 */
    public static boolean isOldVersion() {
        // SDK levels below M (API 23) grant manifest permissions at install time, so callers can
        // skip checking and requesting there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    public static boolean checkPermissionAllGranted(Context context, String[] permissions) {
        // Stops at the first permission that is not granted. An empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * 用户选了“不再询问”后的提示语
     *
     * @param permissionNames 权限名称，每个后面带换行
     */
    public static String noLongerPrompt(String permissionNames) {
        // The names are inserted with no separator before the closing sentence, so each name must
        // already end in a newline. Otherwise the last name runs into the instruction text.
        return "您已禁止以下权限：\r\n" + permissionNames + "请点击“去授权”，在设置中打开。";
    }

    /** 打开本应用的系统设置页 */
    public static void goSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
