package function.utils.imageloader;

import android.app.Application;
import android.content.Context;

/**
 * Makes and sets up the image loading back end (its LoadHandler) that ImageLoader uses.
 */
public interface ImageFactory<T extends LoadHandler> {

    /** A new handler; ImageLoader keeps it. */
    T create();

    /** Sets up the handler from create(), e.g. its placeholder pictures. */
    void init(Application application, T loadHandler);

    int getLoadingPic(Context context);

    int getErrorPic(Context context);

    /** Drops the cached pictures. */
    void clear(Context context);

    /** The handler made by the last create(). */
    T LoadHandler();
}
