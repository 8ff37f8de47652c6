/*
 * Holds a device-check result and is Serializable, so SingleLoginDialogActivity can receive it as
 * the "single_login" intent extra. Its plain setters and getters carry the logout flag and the
 * other device's login time, model and address, and any of the strings may be null or blank.
 */
package com.bririzo.longseemed.ui.login.single;

import java.io.Serializable;

/**
 * 单设备登录检查结果（check_device）：logout 为 true 表示账号已在另一台设备登录
 */
public class CheckLoginDevice implements Serializable {
    private boolean logout;
    private String loginTime;
    private String model;
    private String loginAddr;

    public void setLogout(boolean logout) {
        this.logout = logout;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setLoginAddr(String loginAddr) {
        this.loginAddr = loginAddr;
    }

    public boolean isLogout() {
        return logout;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public String getModel() {
        return model;
    }

    public String getLoginAddr() {
        return loginAddr;
    }
}
