/*
 * Small media helpers: a dp-to-pixel pass-through and extracting a video's first frame with
 * MediaMetadataRetriever.
 */
package com.bririzo.longseemed.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;

/**
 * 图片工具
 */
public class ImageUtil {

    public static int dip2px(Context context, float dpValue) {
        // Delegates to ScreenUtil.dip2px, so both give the same rounding.
        return ScreenUtil.dip2px(context, dpValue);
    }

    /**
     * 视频第一帧（原尺寸）；读不出时返回 null
     */
    public static Bitmap getVideoFirstFrameFull(File videoFile) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoFile.getAbsolutePath());
            // Time 0 (in microseconds) with CLOSEST_SYNC takes the sync frame nearest the start,
            // returned at full size.
            return retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                // The retriever is released on every path, and any exception from release is
                // ignored so it cannot hide the result.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
