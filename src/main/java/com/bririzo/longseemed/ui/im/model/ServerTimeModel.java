/*
 * Holds the server's status, system time and session end time as three strings that start empty;
 * none is parsed, so comparing times is left to the caller.
 */
package com.bririzo.longseemed.ui.im.model;

import java.io.Serializable;

/**
 * 服务器时间和会话状态
 */
public class ServerTimeModel implements Serializable {
    private String status = "";
    private String sysTime = "";
    private String endTime = "";

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSysTime() {
        return sysTime;
    }

    public void setSysTime(String sysTime) {
        this.sysTime = sysTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
