/*
 * Looks up a local file for an image URL through Glide's download-only path: one helper for the
 * Glide 4 request style and one for the Glide 3 style. Both block until the file is ready, print
 * any exception and return null on failure.
 */
package function.imageload;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;

import java.io.File;

public class ImageCacheUtils {

    /*
     * @describe : 获取glide4.0缓存文件
     */
    public static File getCacheFileTo4x(Context context, String url) {
        File file = null;
        try {
            FutureTarget<File> future = Glide.with(context)
                            .downloadOnly()
                            .load(url)
                            .submit();
            // Waits on the future, so the calling thread stays blocked until Glide has downloaded
            // or found the file.
            file = future.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }


    /*
     * @describe : 获取glide3.0缓存文件
     */
    public static File getCacheFileTo3x(Context context, String url) {
        File file = null;
        try {
            file = Glide.with(context)
                            .load(url)
                            .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }


}
