package com.bririzo.longseemed.ui.common.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.base.BaseActivity;

import java.util.ArrayList;

/**
 * 看大图：左右滑动浏览一组图片（地址或本地路径），从第 INDEX 张开始，点图片返回
 */
public class ChatImageShowActivity extends BaseActivity {

    public static final String PICTURES_KEY = "pictures";
    public static final String INDEX = "index";

    private ArrayList<String> pictures;
    private TextView tv_index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat_image_show);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidgets() {
        pictures = getIntent().getStringArrayListExtra(PICTURES_KEY);
        if (pictures == null) {
            pictures = new ArrayList<>();
        }
        tv_index = getViewById(R.id.tv_image_index);
        ViewPager pager = getViewById(R.id.vp_images);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ChatImageShowActivity.this);
                image.setOnClickListener(v -> finish());
                AppContext.displayImage(ChatImageShowActivity.this, pictures.get(position), image);
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int index = getIntent().getIntExtra(INDEX, 0);
        pager.setCurrentItem(index);
        showIndex(index);
    }

    private void showIndex(int position) {
        tv_index.setText((position + 1) + "/" + pictures.size());
    }

    @Override
    public void listeners() {
    }
}
