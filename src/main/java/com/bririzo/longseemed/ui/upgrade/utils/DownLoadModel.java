/*
 * Mutable state for one installer download: the version, size and change text, the address to
 * fetch, the directory to save into, the file length, a cancel flag, and the notification icon and
 * text. Because it is Serializable, it can be passed between components in an Intent.
 */
package com.bririzo.longseemed.ui.upgrade.utils;

import java.io.Serializable;

/**
 * 一次安装包下载：版本信息、下载地址、保存目录、文件长度和是否已取消
 */
public class DownLoadModel implements Serializable {
    private String version;
    private String size;
    private String content;
    private String downloadUrl;
    private String saveFileDirectory;
    /**
     * A long, so file sizes above Integer.MAX_VALUE bytes (about 2 GB) still fit.
     */
    private long fileLength;
    /**
     * Cancelling is only a flag here, and the code that runs the download has to read isCancel to
     * stop.
     */
    private boolean cancel;
    private int notificationDrawableId;
    private String notificationDrawableText;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getSaveFileDirectory() {
        return saveFileDirectory;
    }

    public void setSaveFileDirectory(String saveFileDirectory) {
        this.saveFileDirectory = saveFileDirectory;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    /**
     * The notification icon id and text have setters but no getters in this class.
     */
    public void setNotificationDrawableId(int notificationDrawableId) {
        this.notificationDrawableId = notificationDrawableId;
    }

    public void setNotificationDrawableText(String notificationDrawableText) {
        this.notificationDrawableText = notificationDrawableText;
    }
}
