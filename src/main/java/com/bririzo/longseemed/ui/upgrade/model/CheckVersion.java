/*
 * Read-only result of a version check: the result code, a prompt text, the latest version number
 * and size as strings, and a download address.
 */
package com.bririzo.longseemed.ui.upgrade.model;

/**
 * 版本检查结果。result：0 错误，1 提示更新，2 强制更新，4 紧急更新
 */
public class CheckVersion {
    private int result;
    private String prompt;
    private String lastVerNum;
    private String lastVerSize;
    private String url;

    public int getResult() {
        return result;
    }

    public String getPrompt() {
        return prompt;
    }

    public String getLastVerNum() {
        return lastVerNum;
    }

    public String getLastVerSize() {
        return lastVerSize;
    }

    public String getUrl() {
        return url;
    }
}
