/*
 * Binds one BannerModel to a banner page: initView finds the rounded image view by id, and
 * updateUI loads the model's image into it through ImageLoader.
 */
package com.bririzo.longseemed.ui.doctor.frgment.viewholder;

import android.view.View;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.ui.doctor.frgment.model.BannerModel;

import function.utils.imageloader.ImageLoader;
import function.widget.banner.Holder;

/**
 * @description 主页banner view holder
 */
public class HomeBannerViewHolder extends Holder<BannerModel> {
    private RoundedImageView imageView;

    public HomeBannerViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        imageView = (RoundedImageView) itemView.findViewById(R.id.iv_banner);
    }

    @Override
    public void updateUI(BannerModel data) {
        // imageView is set only in initView, so initView must run before updateUI.
        ImageLoader.loadImage(AppContext.getAppInstance(), imageView, data.getImg());
    }
}
