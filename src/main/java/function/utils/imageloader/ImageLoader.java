/*
 * Static entry point for image loading. init stores a factory, asks it for a handler and lets it
 * configure that handler, and each load method then forwards to the stored handler. Until init
 * runs, both static fields are null, so any other call throws NullPointerException. The defaultRes
 * overloads show that drawable directly when input is missing; otherwise they write it into the
 * shared handler as placeholder and error before loading.
 */
package function.utils.imageloader;

import android.app.Application;
import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import java.io.File;

public class ImageLoader {

    /**
     * Kept for clear, and replaced whenever init is called again.
     */
    private static ImageFactory sImageFactory;
    private static LoadHandler sLoadHandler;

    public static void init(Application application) {
        // Defaults to Glide, with the library's default drawable as both placeholder and error
        // image.
        init(application, new GlideFactory());
    }

    public static void init(Application application, ImageFactory factory) {
        sImageFactory = factory;
        // create must run before factory.init, because init receives the handler that create
        // produced.
        sLoadHandler = sImageFactory.create();
        sImageFactory.init(application, sLoadHandler);
    }

    public static void clear(Context context) {
        sImageFactory.clear(context);
    }

    public static void loadImage(Context mContext, ImageView head_pic, String url) {
        // Checked after trim(), so a blank string like " " is rejected by this test.
        if (url == null || "".equals(url.trim())) {
            return;
        }
        // Any "http" prefix, https included, loads remotely; everything else is treated as a file
        // path. Leading whitespace is trimmed before the prefix test.
        if (url.trim().startsWith("http")) {
            sLoadHandler.loadImage(mContext, head_pic, url.trim());
        } else {
            sLoadHandler.loadLocalImage(mContext, head_pic, url.trim());
        }
    }

    public static void loadCover(Context mContext, ImageView head_pic, String url, int defaultRes) {
        // Tested without trim, so " " gets past this check and reaches Glide as an empty string.
        if (url == null || "".equals(url)) {
            head_pic.setImageResource(defaultRes);
            return;
        }
        // Requires a GlideHandler; a factory returning another LoadHandler makes this cast throw
        // ClassCastException. The drawable set here stays for later calls that pass no defaultRes.
        GlideHandler handler = (GlideHandler) sLoadHandler;
        handler.setPlaceholder(defaultRes);
        handler.setError(defaultRes);
        sLoadHandler.loadCoverImage(mContext, head_pic, url.trim());
    }

    public static void loadImage(Context mContext, ImageView head_pic, String url, int defaultRes) {
        if (url == null || "".equals(url)) {
            head_pic.setImageResource(defaultRes);
            return;
        }
        GlideHandler handler = (GlideHandler) sLoadHandler;
        handler.setPlaceholder(defaultRes);
        handler.setError(defaultRes);
        sLoadHandler.loadImage(mContext, head_pic, url.trim());
    }

    public static void loadImage(Context mContext, ImageView head_pic, File file) {
        // A null or missing file is skipped silently, leaving the view as it was.
        if (file == null || !file.exists()) {
            return;
        }
        sLoadHandler.loadFileImage(mContext, head_pic, file);
    }

    public static void loadImage(Context mContext, ImageView head_pic, @DrawableRes int id) {
        sLoadHandler.loadResourceImage(mContext, head_pic, id);
    }

    public static void loadImage(Context mContext, ImageView head_pic, @DrawableRes int id, int defaultRes) {
        // Zero is never a valid Android resource id, so this case falls back to defaultRes.
        if (id == 0) {
            head_pic.setImageResource(defaultRes);
            return;
        }
        GlideHandler handler = (GlideHandler) sLoadHandler;
        handler.setPlaceholder(defaultRes);
        handler.setError(defaultRes);
        sLoadHandler.loadResourceImage(mContext, head_pic, id);
    }

    public static void loadCircleImage(Context mContext, ImageView cover, @DrawableRes int id) {
        // The circle and round overloads have no blank check and use whatever placeholder and
        // error drawables the handler last received.
        sLoadHandler.loadCircleImageI(mContext, cover, id);
    }

    public static void loadCircleImage(Context mContext, ImageView cover, String id) {
        sLoadHandler.loadCircleImageI(mContext, cover, id);
    }

    public static void loadCircleImage(Context context, ImageView view, String id, @ColorInt int borderColor, int borderWidth) {
        sLoadHandler.loadCircleImageI(context, view, id, borderColor, borderWidth);
    }

    public static void loadRoundImage(Context context, ImageView view, @DrawableRes int id, int radius) {
        sLoadHandler.loadRoundImageI(context, view, id, radius);
    }

    public static void loadRoundImage(Context context, ImageView view, String url, int radius) {
        sLoadHandler.loadRoundImageI(context, view, url, radius);
    }
}
