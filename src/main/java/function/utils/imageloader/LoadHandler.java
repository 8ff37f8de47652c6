/*
 * Declares the loading operations that ImageLoader forwards to, split by source kind (URL or path
 * string, drawable id, File) and by shape (plain, circle, bordered circle, rounded corners).
 */
package function.utils.imageloader;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.ColorInt;

import java.io.File;

/**
 *@Description <图片加载接口>
 */
public interface LoadHandler {

    void loadCoverImage(Context context, ImageView imageView, String cover);

    void loadImage(Context context, ImageView imageView, String path);

    void loadResourceImage(Context context, ImageView imageView, int resId);

    void loadFileImage(Context context, ImageView imageView, File file);

    /**
     * Takes a path string rather than a File; GlideHandler skips the load when no file exists
     * there.
     */
    void loadLocalImage(Context context, ImageView imageView, String file);

    void loadCircleImageI(Context context, ImageView imageView, String path);

    void loadCircleImageI(Context context, ImageView imageView, String path,@ColorInt int color,int borderWidth);

    void loadCircleImageI(Context context, ImageView imageView, int resId);

    void loadRoundImageI(Context context, ImageView imageView, String path, int radius);

    void loadRoundImageI(Context context, ImageView imageView, int resId, int radius);
}
