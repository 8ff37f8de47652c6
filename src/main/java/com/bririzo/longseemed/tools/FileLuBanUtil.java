/*
 * Thin entry points that hand one image path or a list of paths to Luban with the caller's
 * listener and start compression.
 */
package com.bririzo.longseemed.tools;

import android.content.Context;

import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 上传前用 Luban 压缩图片
 */
public class FileLuBanUtil {

    public static void compressImages(Context context, String path, OnCompressListener listener) {
        Luban.with(context).load(path).setCompressListener(listener).launch();
    }

    /** 每压缩完一张回调一次 onSuccess */
    public static void compressImages(Context context, List<String> paths, OnCompressListener listener) {
        Luban.with(context).load(paths).setCompressListener(listener).launch();
    }
}
