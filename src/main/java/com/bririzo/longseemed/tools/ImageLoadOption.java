/*
 * Builds Glide RequestOptions in layers: caching, then placeholder and error image, then the
 * default patient avatar.
 */
package com.bririzo.longseemed.tools;

import com.bririzo.longseemed.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 加载选项
 */
public class ImageLoadOption {

    /** 内存和磁盘都缓存 */
    public static RequestOptions getCacheOption() {
        // Each call returns a new object, so callers can add options without affecting one
        // another. ALL caches both the original data and the transformed result.
        return new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /** 加载中和失败时显示 defaultImage */
    public static RequestOptions getOption(int defaultImage) {
        return getCacheOption().placeholder(defaultImage).error(defaultImage);
    }

    /** 聊天里患者的头像：没有时显示默认头像 */
    public static RequestOptions getChatPatientOption() {
        return getOption(R.mipmap.no_header_default);
    }
}
