package com.bririzo.longseemed.tools;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 加载选项
 */
public class ImageLoadOption {

    /** 内存和磁盘都缓存 */
    public static RequestOptions getCacheOption() {
        return new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /** 加载中和失败时显示 defaultImage */
    public static RequestOptions getOption(int defaultImage) {
        return getCacheOption().placeholder(defaultImage).error(defaultImage);
    }
}
