/*
 * Launches the PictureSelector gallery or camera screen from a Fragment or Activity with preset
 * options. Every chain uses GlideEngine as its image loader and ends with forResult(188), so the
 * caller's result handling has to look for request code 188 to read the picked media. Each method
 * builds one fluent chain that starts the screen, and nothing is kept between calls. The variants
 * differ in source (gallery or camera), media kinds, cropping, circular crop overlay and selection
 * mode.
 */
package function.help;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

import function.imageload.GlideCacheEngine;
import function.imageload.GlideEngine;

public class PictureSelectorHelper {
    /**
     * Unlike the others this is an instance method, so callers need an object. It opens every
     * media kind, and maxnum caps the total while videos stay capped at 1. Crops are fixed at 3:4
     * in a frame that cannot be dragged. Images are compressed to quality 80, except those under
     * 100 KB, which stay as they are. GIFs are hidden, and the cache engine supplies
     * already-loaded resources.
     */
    public void selectImage(Fragment context, int maxnum){
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofAll())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .maxSelectNum(maxnum)// 最大图片选择数量
                .maxVideoSelectNum(1)// 视频最大选择数量，如果没有设置maxVideoSelectNum，则与maxSelectNum数量一致
                .imageSpanCount(4)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())// 缓存资源加载引擎
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置相册Activity方向，不设置默认使用系统
                .isOriginalImageControl(true)//可以选择原图
                .isSingleDirectReturn(true)//配合单选
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(true)// 是否可预览视频
                .isEnablePreviewAudio(true) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮，true调用默认相机
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .isEnableCrop(true)// 是否裁剪
                .isCompress(true)// 是否压缩
                .compressQuality(80)// 图片压缩后输出质量
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .withAspectRatio(3, 4)// 裁剪比例，如16:9 3:2 3:4 1:1 可自定义
                .isGif(false)// 是否显示gif图
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框
                .showCropGrid(false)// 是否显示裁剪矩形网格
                .isOpenClickSound(false)// 是否开启点击声音
                .isPreviewEggs(false)
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(188);
    }
    /**
     * Avatar picking: isCamera true opens the camera directly, and false opens an image-only
     * gallery. Both branches crop under a circular dimmed overlay and compress the result.
     */
    public static void chooseAvatar(Fragment fragment, boolean isCamera) {
        if (isCamera) {
            PictureSelector.create(fragment)
                    .openCamera(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                    .isCompress(true)// 是否压缩
                    .isEnableCrop(true)// 是否裁剪
                    .showCropFrame(false)// 是否显示裁剪矩形边框
                    .showCropGrid(false)// 是否显示裁剪矩形网格
                    .isPreviewImage(true)// 是否可预览图片
                    .circleDimmedLayer(true) // 是否显示圆形图片
                    .forResult(188);

        } else {
            // The gallery branch forces single selection. The camera branch above sets no
            // selection mode.
            PictureSelector.create(fragment)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                    .isCompress(true)// 是否压缩
                    .isEnableCrop(true)// 是否裁剪
                    .selectionMode(PictureConfig.SINGLE)// 单选or多选
                    .showCropFrame(false)// 是否显示裁剪矩形边框
                    .showCropGrid(false)// 是否显示裁剪矩形网格
                    .isPreviewImage(true)// 是否可预览图片
                    .circleDimmedLayer(true) // 是否显示圆形图片
                    .forResult(188);
        }
    }
    /**
     * @param isSingle true single,false multi.
     */
    public static void chooseImage(Activity activity, boolean isSingle) {
        // Images only, compressed, not cropped and with no circle overlay. isSingle chooses
        // between SINGLE and MULTIPLE selection mode.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .isCompress(true)// 是否压缩
                .isEnableCrop(false)// 是否裁剪
                .selectionMode(isSingle?PictureConfig.SINGLE:PictureConfig.MULTIPLE)// 单选or多选
                .showCropFrame(false)// 是否显示裁剪矩形边框
                .showCropGrid(false)// 是否显示裁剪矩形网格
                .isPreviewImage(true)// 是否可预览图片
                .circleDimmedLayer(false) // 是否显示圆形图片
                .forResult(188);
    }

    /**
     * @param isSingle true single,false multi.
     */
    public static void chooseImage(Fragment fragment, boolean isSingle) {
        // Same options as the Activity overload, so a change to one normally belongs in both. Only
        // the launcher differs, and it decides whether the result reaches the Fragment or the
        // Activity.
        PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .isCompress(true)// 是否压缩
                .isEnableCrop(false)// 是否裁剪
                .selectionMode(isSingle?PictureConfig.SINGLE:PictureConfig.MULTIPLE)// 单选or多选
                .showCropFrame(false)// 是否显示裁剪矩形边框
                .showCropGrid(false)// 是否显示裁剪矩形网格
                .isPreviewImage(true)// 是否可预览图片
                .circleDimmedLayer(false) // 是否显示圆形图片
                .forResult(188);
    }
    /**
     * Camera capture of images without cropping. isSingle still sets the selection mode passed to
     * the library.
     */
    public static void openCamera(Activity activity, boolean isSingle) {
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .isCompress(true)// 是否压缩
                .isEnableCrop(false)// 是否裁剪
                .selectionMode(isSingle?PictureConfig.SINGLE:PictureConfig.MULTIPLE)// 单选or多选
                .showCropFrame(false)// 是否显示裁剪矩形边框
                .showCropGrid(false)// 是否显示裁剪矩形网格
                .isPreviewImage(true)// 是否可预览图片
                .circleDimmedLayer(false) // 是否显示圆形图片
                .forResult(188);
    }

    /**
     * @param isSingle true single,false multi.
     */
    public static void openCamera(Fragment fragment, boolean isSingle) {
        // Fragment counterpart of the Activity camera method with identical options. The result
        // comes back to this Fragment with request code 188.
        PictureSelector.create(fragment)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .isCompress(true)// 是否压缩
                .isEnableCrop(false)// 是否裁剪
                .selectionMode(isSingle?PictureConfig.SINGLE:PictureConfig.MULTIPLE)// 单选or多选
                .showCropFrame(false)// 是否显示裁剪矩形边框
                .showCropGrid(false)// 是否显示裁剪矩形网格
                .isPreviewImage(true)// 是否可预览图片
                .circleDimmedLayer(false) // 是否显示圆形图片
                .forResult(188);
    }

}
