/*
 * Shows a fixed list of ready-made View objects as ViewPager pages. Each page is the list's View
 * itself: it is added to the pager's container when the page is instantiated, removed when the
 * page is destroyed, and used as its own page key.
 */
package com.bririzo.longseemed.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class AdapterViewPagerRecyle extends PagerAdapter {

    /**
     * Kept as passed in; getCount turns a null list into zero pages.
     */
    private List<? extends View> viewList;


    public AdapterViewPagerRecyle(List<? extends View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        if (viewList != null) {
            return viewList.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the View itself as the key, so an identity comparison matches a
        // page to its view.
        return view == o;
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = viewList.get(position);
        container.addView(view);
        return view;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(viewList.get(position));
    }
}
