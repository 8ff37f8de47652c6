/*
 * Shows one pop-up ad passed in as a serialized BannerInfoBean. launch puts the bean in the
 * intent, and initWidgets reads it back, records its version code and loads its image. Tapping the
 * image hands the target URL to NativeHtml5 and closes the screen; the close text only closes it.
 */
package com.bririzo.longseemed.ui.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.tools.SP.GlobalSPUtils;
import com.bririzo.longseemed.ui.home.model.BannerInfoBean;
import com.bririzo.longseemed.ui.web.utils.NativeHtml5;

/**
 * 首页弹窗广告：显示图片，点图片打开它的链接，点关闭离开；打开过的版本号记下来，同一版本不再弹
 */
public class AdvertisementActivity extends BaseActivity {

    private static final String BANNER = "banner";
    private BannerInfoBean banner;

    /**
     * initWidgets uses the banner without a check, so callers pass a non-null one.
     */
    public static void launch(Activity activity, BannerInfoBean banner) {
        Intent intent = new Intent(activity, AdvertisementActivity.class);
        intent.putExtra(BANNER, banner);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_advertisement);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidgets() {
        banner = (BannerInfoBean) getIntent().getSerializableExtra(BANNER);
        // The version is recorded as soon as the ad is shown, so closing it without tapping still
        // counts as seen.
        GlobalSPUtils.setLookedLayerCode(banner.getVersionCode());
        ImageView image = getViewById(R.id.iv_advertisement);
        AppContext.displayImage(this, banner.getImageUrl(), image);
    }

    @Override
    public void listeners() {
        getViewById(R.id.iv_advertisement).setOnClickListener(v -> {
            NativeHtml5.newInstance(this).webToAppPage(banner.getTargetUrl());
            finish();
        });
        getViewById(R.id.tv_advertisement_close).setOnClickListener(v -> finish());
    }
}
