/*
 * Full-screen image viewer. A list of picture addresses from the intent feeds a ViewPager, whose
 * adapter builds one ImageView per page, and the title shows the current position as n/total.
 * Tapping any image closes the viewer.
 */
package com.bririzo.longseemed.ui.common.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.view.TitleCommonLayout;

import java.util.ArrayList;

/**
 * 看大图：PICTURES_KEY 图片地址列表，从第 INDEX 张开始，左右滑动翻看
 */
public class ChatImageShowActivity extends BaseActivity {

    public static final String PICTURES_KEY = "pictures";
    public static final String INDEX = "index";
    private ArrayList<String> pictures;
    private TitleCommonLayout titlebar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each extra element is turned into a string with String.valueOf, so entries that are not
        // strings are still accepted. A missing extra leaves an empty list.
        pictures = new ArrayList<>();
        ArrayList<?> extra = (ArrayList<?>) getIntent().getSerializableExtra(PICTURES_KEY);
        if (extra != null) {
            for (Object picture : extra) {
                pictures.add(String.valueOf(picture));
            }
        }
        setContentView(R.layout.activity_chat_image_show);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidgets() {
        titlebar = getViewById(R.id.titlebar);
        titlebar.setTitleLeft(true, "");
        ViewPager pager = getViewById(R.id.vp_images);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page key, so the key and the
                // view are the same object.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(ChatImageShowActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> finish());
                AppContext.displayImage(ChatImageShowActivity.this, pictures.get(position), image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes exactly the view that instantiateItem added for this page.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Clamps the requested index into the list. With 5 pictures and INDEX 9, min(9, 4) gives
        // 4, the fifth page, titled 5/5. With an empty list, min(0, -1) is -1, and max brings it
        // back to 0.
        int index = Math.max(0, Math.min(getIntent().getIntExtra(INDEX, 0), pictures.size() - 1));
        pager.setCurrentItem(index);
        // Sets the title directly so it is right even if no page change is reported for the
        // starting item.
        showIndex(index);
    }

    private void showIndex(int position) {
        // Positions are 0-based, so page 0 of 3 reads 1/3. An empty list shows no counter.
        titlebar.setTitleCenter(true, pictures.isEmpty() ? "" : (position + 1) + "/" + pictures.size());
    }

    @Override
    public void listeners() {
    }
}
