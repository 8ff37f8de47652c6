/*
 * Builds a form POST in which params always become text fields. Adding any file through addFile
 * switches the body from url-encoded to multipart. Each file part gets a content type guessed from
 * its upload name.
 */
package com.bririzo.longseemed.http.builder;

import com.bririzo.longseemed.http.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 表单 POST：没有文件时 application/x-www-form-urlencoded，有文件时 multipart/form-data
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    private final List<FilePart> files = new ArrayList<>();

    /**
     * @param name     表单字段名
     * @param filename 上传时的文件名
     */
    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new FilePart(name, filename, file));
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body;
        // The only test is whether any file was added; without one, a url-encoded body is sent.
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue());
            }
            for (FilePart part : files) {
                // The file is read from disk only when the body is written, so it must still exist
                // when the request runs.
                multipart.addFormDataPart(part.name, part.filename,
                        RequestBody.create(MediaType.parse(mimeType(part.filename)), part.file));
            }
            body = multipart.build();
        }
        // Only the text params are kept for logging; file contents are not.
        return new RequestCall(new Request.Builder().url(url).post(body).build(), params.toString());
    }

    private static String mimeType(String filename) {
        String type = URLConnection.guessContentTypeFromName(filename);
        // The type is guessed from the name's extension: "a.jpg" gives image/jpeg, and an unknown
        // extension falls back to application/octet-stream.
        return type == null ? "application/octet-stream" : type;
    }

    private static class FilePart {
        final String name;
        final String filename;
        final File file;

        FilePart(String name, String filename, File file) {
            this.name = name;
            this.filename = filename;
            this.file = file;
        }
    }
}
