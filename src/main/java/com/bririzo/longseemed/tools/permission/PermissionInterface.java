package com.bririzo.longseemed.tools.permission;

/**
 * 申请运行时权限的页面实现它，交给 PermissionHelper 使用
 */
public interface PermissionInterface {

    /** onRequestPermissionsResult 里用来识别这次申请的请求码 */
    int getPermissionsRequestCode();

    /** 要申请的权限 */
    String[] getPermissions();

    /** 权限都已授予 */
    void requestPermissionsSuccess();

    /** 有权限被拒绝 */
    void requestPermissionsFail();
}
