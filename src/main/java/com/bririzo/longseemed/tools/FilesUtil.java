package com.bririzo.longseemed.tools;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * 文件和目录工具
 */
public class FilesUtil {

    public static final String FILE_SEPARATOR = File.separator;
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * 在应用的外部文件目录（没有外部存储时用内部文件目录）下创建子目录
     *
     * @return 该目录
     */
    public static File createDirInAndroid(String dirName, Context context) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static boolean fileIsExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}
