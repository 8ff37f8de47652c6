/*
 * Supplies the Glide-backed handler. create builds a new GlideHandler and keeps it for LoadHandler
 * to return. init gives that handler one default drawable as both its placeholder and its error
 * image, and the two getters report the same drawable.
 */
package function.utils.imageloader;

import android.app.Application;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.qcdl.foundation.R;

/**
 * @Description <ImageLoadFactory>
 */
public class GlideFactory implements ImageFactory<GlideHandler> {

    private GlideHandler glideHandler;

    @Override
    public GlideHandler create() {
        glideHandler = new GlideHandler();
        return glideHandler;
    }

    @Override
    public void init(Application application, GlideHandler loadHandler) {
        loadHandler.setPlaceholder(R.drawable.shape_default_image);
        loadHandler.setError(R.drawable.shape_default_image);
    }

    @Override
    public int getLoadingPic(Context context) {
        return R.drawable.shape_default_image;
    }

    @Override
    public int getErrorPic(Context context) {
        return R.drawable.shape_default_image;
    }

    @Override
    public void clear(Context context) {
        Glide.get(context).clearMemory();
        // Glide requires clearDiskCache to run off the main thread, so it gets a new thread, while
        // clearMemory above runs on the caller's thread.
        new Thread(() -> Glide.get(context).clearDiskCache()).start();
    }

    @Override
    public GlideHandler LoadHandler() {
        return glideHandler;
    }
}
