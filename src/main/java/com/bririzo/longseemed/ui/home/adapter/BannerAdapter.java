/*
 * Feeds a pager carousel with one full-size, center-cropped ImageView per banner, loading each
 * bean's imageUrl through AppContext. Pages are created in instantiateItem and removed again in
 * destroyItem, and the created view itself serves as the page key.
 */
package com.bririzo.longseemed.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.ui.home.model.BannerInfoBean;
import com.jude.rollviewpager.RollPagerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图：每页一张图（BannerInfoBean.imageUrl）
 */
public class BannerAdapter extends PagerAdapter {

    private final Context context;
    private final List<BannerInfoBean> list;

    /**
     * @param rollPagerView 承载这些页面的轮播控件（页面本身不需要它）
     */
    public BannerAdapter(Context context, RollPagerView rollPagerView, ArrayList<BannerInfoBean> list) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 and never throws.
        this.list = list == null ? new ArrayList<>() : list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the ImageView as the key, so a page matches only its own view.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        AppContext.displayImage(context, list.get(position).getImageUrl(), imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes exactly the view added in instantiateItem, because the key object is that view.
        container.removeView((View) object);
    }
}
