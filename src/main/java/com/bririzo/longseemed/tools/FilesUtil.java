package com.bririzo.longseemed.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.IOException;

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

    /**
     * 应用文件目录下 dirName 目录里的文件 fileName（目录不存在时创建，文件不创建）
     */
    public static File createFileInAndroid(String dirName, String fileName, Context context) {
        return new File(createDirInAndroid(dirName, context), fileName);
    }

    public static boolean fileIsExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * 按图片文件 path 的 EXIF 方向把 bitmap 转正；读不到方向时原样返回
     */
    public static Bitmap rotatePicture(Bitmap bitmap, String path) {
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return bitmap;
        }
        int degrees;
        try {
            degrees = new ExifInterface(path).getRotationDegrees();
        } catch (IOException e) {
            return bitmap;
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
