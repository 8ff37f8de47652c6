package com.bririzo.longseemed.ui.im.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.tools.ImageUtil;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.ui.im.model.ChatModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

/**
 * 用来返回不同场景下的图片uri
 */
public class ChatPhotoUtil {
    /**
     * Bound to the main looper, so work posted from the thumbnail thread runs on the UI thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 优先返回本地生成的文件，本地文件不存在，就返回远程的
     *
     * @param model
     * @return
     */
    public static String getPhotoUrl(ChatModel model) {
        // A non-blank local path wins. Otherwise the remote address is returned as it is, even if
        // it is blank.
        if (!StringUtils.isBlank(model.getChatModelPhoto().getPhotoLocalUri())) {
            return FILE_HEAD + model.getChatModelPhoto().getPhotoLocalUri();
        } else {
            return model.getChatModelPhoto().getPhotoHttpUri();
        }
    }

    public static String getSmallUrl(ChatModel model) {
        String url = getPhotoUrl(model);
        Log.i("http", "getSmallUrl----url" + url);
        if (!StringUtils.isBlank(url)) {
            // Local files start with FILE_HEAD and are returned unchanged. Only remote addresses
            // get HTTP_SMALL, so an address ending in /a.jpg becomes /a.jpg?s=t.
            if (url.startsWith(FILE_HEAD)) {
                return url;
            } else {
                return url + HTTP_SMALL;
            }
        } else {
            // An empty string is returned when neither a local nor a remote address is set.
            return "";
        }
    }

    /**
     * Prefix added to local paths; getSmallUrl relies on it to tell local from remote addresses.
     */
    public static String FILE_HEAD = "file://";
    private static final String HTTP_SMALL = "?s=t";


    /**
     * 用来设置视频缩略图
     *
     * @param context
     * @param img
     */
    public static void setMovieFirstFrame(Context context, final ImageView img, final ChatModel model) {

        // Each call starts a new thread, because decoding a frame and writing the file are slow;
        // the image view is touched only through handler.
        new Thread(new Runnable() {

            File cache_file;
            Bitmap bitmap;

            @Override
            public void run() {
                // With no local video there is nothing to decode, so the view is left untouched
                // until the video is downloaded.
                if (StringUtils.isBlank(model.getMoveLocalUri())) {
                    AppContext.base_log.i("tag_chat", "视频本地缓存不存在， 路径为空 ，不读图片了，待点击下载");
                    return;
                }
                // The thumbnail is stored in the video's own folder and named from the last part
                // of the video path, with .jpg added.
                String cache_dir = StringUtils.getStringWithoutLast(model.getMoveLocalUri(), "/");
                String imgName = StringUtils.getHttplastnameWithoutDotAndLine(model.getMoveLocalUri());


                File file = new File(cache_dir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                cache_file = new File(file, imgName + ".jpg");

                //如果缓存存在并且大于0 ，就读取缓存
                if (cache_file.exists() && cache_file.length() > 0) {
                    AppContext.base_log.i("tag_chat", "聊天视频第一帧读缓存了");
                    handler.post(() -> AppContext.displayImage(context, FILE_HEAD + cache_file.getAbsolutePath(), img));
                } else {
                    FileOutputStream fos = null;
                    try {
                        // The output file is opened before decoding, so a failed decode can leave
                        // an empty file. The length check above then makes the next call try again
                        // instead of showing that file.
                        fos = new FileOutputStream(cache_file);
                        bitmap = ImageUtil.getVideoFirstFrameFull(new File(model.getMoveLocalUri()));
                        // The target size is 160 by 100 dp converted to pixels. extractThumbnail
                        // scales and crops the frame to exactly that size, and the result is
                        // written as JPEG at quality 100.
                        int dstWidth = ImageUtil.dip2px(AppContext.getInstance(), 160);
                        int dstHeight = ImageUtil.dip2px(AppContext.getInstance(), 100);
                        bitmap = ThumbnailUtils.extractThumbnail(bitmap, dstWidth, dstHeight);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.close();
                        bitmap.recycle();
                        bitmap = null;
                        AppContext.base_log.i("tag_chat", "聊天视频第一帧去生成缓存了");
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The finally block closes the stream and recycles the bitmap for the case
                        // where an exception skipped the normal path. The bitmap is nulled after
                        // its first recycle, so it is not recycled twice.
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (bitmap != null) {
                            bitmap.recycle();
                            bitmap = null;
                        }
                    }

                    // The cache path is posted even if generation failed, so the view may be given
                    // a missing or empty file.
                    handler.post(() -> AppContext.displayImage(context, FILE_HEAD + cache_file.getAbsolutePath(), img));
                }

            }
        }).start();
    }


    //保存文件到系统相册
    public static void saveFileToSystem(Context context, String imgUrl) throws ExecutionException, InterruptedException {
        // submit().get() blocks until Glide has the image as a local file, so callers must run
        // this off the main thread. Its checked exceptions are passed on to the caller.
        File source = Glide.with(context).asFile().load(imgUrl).submit().get();
        // 首先保存图片
        try {
            // MediaStore inserts a copy of the file into the gallery, titled with the cache file's
            // name.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), source.getAbsolutePath(), source.getName(), null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + source.getAbsolutePath())));
    }

}
