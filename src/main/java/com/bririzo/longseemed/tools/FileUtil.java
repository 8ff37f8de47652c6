/*
 * Prepares files for upload. It builds paths in the app's file area and turns an oversized photo
 * into a smaller JPEG next to it. The resize decodes at a reduced power-of-two sample size to
 * limit memory, then scales exactly to the 1280-pixel long side. It falls back to the original
 * file whenever a step fails.
 */
package com.bririzo.longseemed.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtil {

    /** 上传图片的大小上限（字节），和聊天发送时的检查一致 */
    private static final long UPLOAD_MAX_BYTES = 1024 * 1024 - 6;
    /** 压缩时最长边的像素上限 */
    private static final int UPLOAD_MAX_SIDE = 1280;

    /**
     * 应用文件目录下 dirName 目录里的文件 fileName（目录不存在时创建，文件不创建）
     */
    public static File createFileInAndroid(String dirName, String fileName, Context context) {
        // Unlike FilesUtil.createFileInAndroid, only the directory is created here, never the file
        // itself.
        return new File(FilesUtil.createDirInAndroid(dirName, context), fileName);
    }

    /**
     * 转换成上传用的图片：不超过上限的原样返回；否则缩小到最长边 1280 像素，存成同目录下的
     * "原名_upload.jpg"。读不出图片时返回原文件。
     */
    public static File ChangeImgsToUploadFile(File file) {
        // A file strictly below the limit is returned unchanged. So is a missing file, because
        // length() is 0 for it.
        if (file == null || file.length() < UPLOAD_MAX_BYTES) {
            return file;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int maxSide = Math.max(options.outWidth, options.outHeight);
        // A file that is not a decodable image reports non-positive dimensions and is returned
        // unchanged.
        if (maxSide <= 0) {
            return file;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles the sample size while the result would still be more than twice 1280. For
        // example, a 6000 px side goes 1 to 2 (3000) to 4 (1500) and stops. The exact scale below
        // then brings 1500 down to 1280.
        while (maxSide / options.inSampleSize > UPLOAD_MAX_SIDE * 2) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return file;
        }
        // The scale is capped at 1, so a small image is never enlarged. It uses the decoded
        // bitmap's real size, in case the decoder rounded the sample size.
        float scale = Math.min(1f, (float) UPLOAD_MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        String name = StringUtils.getHttplastnameWithoutDotAndLine(file.getName());
        // For example, "IMG_1.png" becomes "IMG_1_upload.jpg" in the same folder. An existing file
        // with that name is overwritten.
        File out = new File(file.getParentFile(), name + "_upload.jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            return out;
        } catch (IOException e) {
            return file;
        } finally {
            // Runs on every path after the decode. At this point bitmap is either the original or
            // the scaled copy, whose source was already recycled above.
            bitmap.recycle();
        }
    }
}
