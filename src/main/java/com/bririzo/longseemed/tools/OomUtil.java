/*
 * Loads an image from a content Uri as a downsampled RGB_565 Bitmap, with a sample size chosen
 * from its longest side. The stream is opened twice: the first pass decodes only the bounds, the
 * second decodes pixels with the computed inSampleSize and hands the result, with the Uri path, to
 * FilesUtil.rotatePicture. Any exception yields null.
 */
package com.bririzo.longseemed.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * @description 图片压缩
 */
public class OomUtil {

    /**
     * @param context
     * @param photoUri 图片位置
     * @param maxWidth 图片最长边的上限
     * @return 返回bitmap，已做内存优化
     * @description 压缩图片 根据控件大小优化内存并加载图片（用于压缩大图片）
     */
    public static Bitmap getBitmapFromUriForLarge(Context context, Uri photoUri, float maxWidth) {
        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(photoUri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;

            // 只解码图片尺寸
            BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();


            // Raw height and width of image
            final int height = options.outHeight;
            final int width = options.outWidth;
            // BitmapFactory reports -1 dimensions when the bounds pass could not decode the
            // stream.
            if (width == -1 || height == -1) {
                return null;
            }
            final int max = height > width ? height : width;

            double be = 1.0;
            if (max > maxWidth) {
                // Example: a 4000x3000 image with maxWidth 1000 gives max 4000 and be 4.0; a
                // 2500-pixel side gives 2.5.
                be = max / maxWidth;
            }
            options = new BitmapFactory.Options();
            // 设置采样率
            options.inSampleSize = (int) be < 1 ? 1 : (int) Math.floor(be);
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;
            // Reopened because the bounds-only decode consumed the first stream.
            inputStream = context.getContentResolver().openInputStream(photoUri);
            Bitmap bitmap =
                            FilesUtil.rotatePicture(BitmapFactory.decodeStream(inputStream, null, options),
                                            photoUri.getPath());
            inputStream.close();

            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closes the stream when an exception skipped the explicit close.
            if (inputStream != null) {
                {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
