/*
 * Holds one uploaded file's httpPath, starting empty. A null passed to the setter is returned as
 * null.
 */
package com.bririzo.longseemed.ui.im.model;

/**
 * 文件上传
 */
public class UploadFileModel {

    private String httpPath = "";//路径

    public String getHttpPath() {
        return httpPath;
    }

    public void setHttpPath(String httpPath) {
        this.httpPath = httpPath;
    }

}
