/*
 * Loads images into ImageView targets through Glide, with one method per source kind (URL or path
 * string, drawable resource id, File) and per shape (plain, circle, circle with border, rounded
 * corners). Each request reads the placeholder and error drawables from two fields at the moment
 * it is built, so whichever call set them last applies.
 */
package function.utils.imageloader;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.ColorInt;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import function.utils.imageloader.transformation.CircleWithBorderTransformation;

import java.io.File;

/**
 *@Description <图片加载>
 */
public class GlideHandler implements LoadHandler {
    /**
     * Drawable id shown while a request loads, zero until setPlaceholder runs. ImageLoader's
     * defaultRes overloads overwrite it, and the new value stays for every later request on this
     * handler.
     */
    private int mPlaceholder;
    /**
     * Drawable id shown when a request fails; it is shared and overwritten in the same way as
     * mPlaceholder.
     */
    private int mError;

    public void setPlaceholder(int holder) {
        mPlaceholder = holder;
    }

    public void setError(int error) {
        mError = error;
    }

    @Override
    public void loadCoverImage(Context context, ImageView imageView, String cover) {
        // Sets no error drawable. frame(4000L) asks Glide to take the video frame at 4000
        // microseconds when cover points at a video.
        Glide.with(context)
                .load(cover)
                .apply(new RequestOptions()
                .placeholder(mPlaceholder)
                .frame(4000L)).into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String path) {
        Glide.with(context)
                .load(path)
                .apply(new RequestOptions()
                        .placeholder(mPlaceholder)
                        .error(mError)).into(imageView);
    }

    @Override
    public void loadResourceImage(Context context, ImageView imageView, int resId) {
        Glide.with(context)
                .load(resId)
                .apply(new RequestOptions()
                        .placeholder(mPlaceholder)
                        .error(mError)).into(imageView);
    }

    @Override
    public void loadFileImage(Context context, ImageView imageView, File file) {
        // Only a placeholder is applied here, so a failed file load shows no error drawable.
        Glide.with(context)
                .load(file)
                .apply(new RequestOptions()
                        .placeholder(mPlaceholder)).into(imageView);
    }

    @Override
    public void loadLocalImage(Context context, ImageView view, String path) {
        // A path with no file behind it returns without touching the view, leaving whatever it
        // showed before.
        if (new File(path).exists()){
            Glide.with(context)
                    .load(new File(path))
                    .apply(new RequestOptions().placeholder(mPlaceholder))
                    .into(view);
        }
    }

    @Override
    public void loadCircleImageI(Context context, ImageView imageView, String path) {
        // CircleCrop crops the bitmap to a centered circle before the placeholder and error
        // options are added.
        Glide.with(context)
                .load(path)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                        .placeholder(mPlaceholder)
                        .error(mError)).into(imageView);
    }

    @Override
    public void loadCircleImageI(Context context, ImageView imageView, String path, @ColorInt int color, int borderWidth) {
        // CircleWithBorderTransformation takes borderWidth first and color second, the reverse of
        // this method's parameter order.
        Glide.with(context)
                .load(path)
                .apply(RequestOptions.bitmapTransform(new CircleWithBorderTransformation(borderWidth, color))
                        .placeholder(mPlaceholder)
                        .error(mError)).into(imageView);
    }

    @Override
    public void loadCircleImageI(Context context, ImageView imageView, int resId) {
        Glide.with(context)
                .load(resId)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                        .placeholder(mPlaceholder)
                        .error(mError)).into(imageView);
    }

    @Override
    public void loadRoundImageI(Context context, ImageView imageView, String path, int radius) {
        // RoundedCorners rounds all four corners by radius, given in pixels.
        Glide.with(context)
                .load(path)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(radius))
                        .placeholder(mPlaceholder)
                        .error(mError)).into(imageView);
    }

    @Override
    public void loadRoundImageI(Context context, ImageView imageView, int resId, int radius) {
        Glide.with(context)
                .load(resId)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(radius))
                        .placeholder(mPlaceholder)
                        .error(mError)).into(imageView);
    }
}
