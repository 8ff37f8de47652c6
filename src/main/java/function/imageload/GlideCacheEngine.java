/*
 * Turns a remote media URL into a local file path for the picture library by having Glide fetch
 * the file or read it from its own cache. One instance is created on first use and handed out on
 * every later call.
 */
package function.imageload;

import android.content.Context;

import com.luck.picture.lib.engine.CacheResourcesEngine;

import java.io.File;

public class GlideCacheEngine implements CacheResourcesEngine {

    private static final int GLIDE_VERSION = 4;
    private static GlideCacheEngine instance;

    @Override
    public String onCachePath(Context context, String cacheUrl) {
        File cacheFile = ImageCacheUtils.getCacheFileTo4x(context, cacheUrl);
        // An empty string is returned when the helper yields null, which happens when the Glide
        // download throws.
        return cacheFile == null ? "" : cacheFile.getAbsolutePath();
    }

    private GlideCacheEngine() {
    }

    public static GlideCacheEngine createCacheEngine() {
        if (null == instance) {
            synchronized (GlideCacheEngine.class) {
                if (null == instance) {
                    instance = new GlideCacheEngine();
                }
            }
        }

        return instance;
    }
}
