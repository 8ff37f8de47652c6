/*
 * Shows a list of image URLs as swipeable, zoomable pages with an "n / total" counter. The host
 * supplies the URLs, a start index, listeners and an image loader through setters before the view
 * is built. initWidgets then creates one ZoomImageView per URL, hands each one to the loader and
 * puts them in a pager adapter. A page-change listener keeps current_location in step with the
 * pager and refreshes the counter. Taps and long presses on a page, and taps on the surrounding
 * layout, go to the host's listeners.
 */
package com.bririzo.longseemed.view.zoomimageview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseFragment;
import com.bririzo.longseemed.view.AdapterViewPagerRecyle;

import java.util.ArrayList;
import java.util.List;

/**
 * 带缩放功能的ViewPager
 *
 */
public class ViewPagerFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener {

    ViewPager viewPager;
    AdapterViewPagerRecyle adapter;
    List<ImageView> imageviews;
    TextView tv_fragment_viewpager_count;
    List<String> urls;
    private boolean isShowIndex = true;
    int total_images;
    /**
     * Zero-based index of the page being shown. It sets the pager's first position and the counter
     * text, and each page change rewrites it.
     */
    int current_location = 0;
    OnLoadImage on_load_image_listener;
    OnImageClickListener listener;
    OnImageLongClickListener longListener;

    /**
     * 设置默认图片位置
     *
     * @param current_location
     */
    public void setDefaultSelectedIndex(int current_location) {
        // It only moves the pager if called before initWidgets. A later call changes only the
        // counter, at its next update.
        this.current_location = current_location;
    }

    /**
     * 设置监听加载图片 请在创建Fragment的时候使用
     *
     * @param on_load_image_listener
     */
    public void setOnLoadImageListener(OnLoadImage on_load_image_listener) {
        this.on_load_image_listener = on_load_image_listener;
    }

    /**
     * 设置监听点击 请在创建Fragment的时候使用
     *
     * @param listener
     */
    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置监听长按操作 请在创建Fragment的时候使用
     *
     * @param listener
     */
    public void setOnImageLongClickListener(OnImageLongClickListener listener) {
        this.longListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return init(inflater, R.layout.fragment_viewpager);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onImageClickListener();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (longListener != null) {
            // The tag holds the page index set in getZoomImageView, so the cast yields the
            // position of the pressed image. Returning true consumes the long press so no click
            // follows it.
            longListener.OnImageLongClickListener(v, (int) v.getTag());
        }
        return true;
    }

    /**
     * Read only in initWidgets, so URLs set after the view is built create no pages.
     */
    public void setData(List<String> urls) {
        this.urls = urls;
    }

    /**
     * 是否显示1/5提示
     *
     * @param isShow
     */
    public void setIsShowIndex(boolean isShow) {
        this.isShowIndex = isShow;
    }

    private void createImageViews() {
        imageviews = new ArrayList<>();
        total_images = urls.size();
        for (int i = 0; i < total_images; i++) {
            ZoomImageView view = getZoomImageView(i);
            // Each page's image comes only from the loader; this class never loads the URL itself.
            if (on_load_image_listener != null) {
                on_load_image_listener.onLoadImage(view, urls.get(i));
            } else {
                break;
            }
            imageviews.add(view);
        }
    }


    @NonNull
    private ZoomImageView getZoomImageView(int i) {
        ZoomImageView view = new ZoomImageView(getActivity());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.enable();
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        // This index tag is what onLongClick reports as the page number.
        view.setTag(i);
        return view;
    }
    protected void createViewPager() {
        adapter = new AdapterViewPagerRecyle(imageviews);
        viewPager.setAdapter(adapter);
        // ViewPager clamps an index past the last page, so an out-of-range default lands on the
        // last page.
        viewPager.setCurrentItem(current_location);
    }

    @Override
    public void initWidgets() {
        viewPager = (ViewPager) getViewById(R.id.vp_fragment);
        tv_fragment_viewpager_count = (TextView) getViewById(R.id.tv_fragment_viewpager_count);

        // Without data no adapter is set, so the pager stays empty and the counter is never filled
        // in.
        if (urls != null) {
            total_images = urls.size();
            createImageViews();
            createViewPager();
            update();
        }

        // Taps outside the images reach the same click listener as taps on an image.
        getViewById(R.id.rl_layout).setOnClickListener(v -> {
            if (listener != null) {
                listener.onImageClickListener();
            }
        });
    }


    public void update() {
        // Example: on the first of five pages current_location is 0 and total_images is 5, giving
        // "1 / 5". Visibility is reapplied on every call, so setIsShowIndex takes effect at the
        // next page change.
        int num = this.current_location + 1;
        if (isShowIndex) {
            tv_fragment_viewpager_count.setVisibility(View.VISIBLE);
        } else {
            tv_fragment_viewpager_count.setVisibility(View.GONE);
        }
        tv_fragment_viewpager_count.setText(num + " / " + this.total_images);
    }

    @Override
    public void listeners() {
        // This reads viewPager, so it must run after initWidgets has looked the pager up.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int current_location) {
                ViewPagerFragment.this.current_location = current_location;
                update();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }


    public interface OnImageClickListener {
        void onImageClickListener();
    }

    public interface OnImageLongClickListener {
        /**
         * page is the index stored in the pressed view's tag.
         */
        void OnImageLongClickListener(View scrollView, int page);
    }

    public interface OnLoadImage {
        void onLoadImage(ImageView imageView, String load_later_on_path);
    }

}
