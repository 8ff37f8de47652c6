package com.bririzo.longseemed.tools;

import android.content.Context;

import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 上传前用 Luban 压缩图片：100KB 以下不压缩，结果写到应用缓存目录
 */
public class FileLuBanUtil {

    private static final int IGNORE_SIZE_KB = 100;

    public static void compressImages(Context context, String path, OnCompressListener listener) {
        Luban.with(context).load(path).ignoreBy(IGNORE_SIZE_KB)
                .setTargetDir(context.getCacheDir().getAbsolutePath())
                .setCompressListener(listener).launch();
    }

    /** 每压缩完一张回调一次 onSuccess */
    public static void compressImages(Context context, List<String> paths, OnCompressListener listener) {
        Luban.with(context).load(paths).ignoreBy(IGNORE_SIZE_KB)
                .setTargetDir(context.getCacheDir().getAbsolutePath())
                .setCompressListener(listener).launch();
    }
}
