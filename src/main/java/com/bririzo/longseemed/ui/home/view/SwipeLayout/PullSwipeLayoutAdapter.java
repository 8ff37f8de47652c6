/*
 * Base list adapter for rows that slide sideways: each row is an item_swipe layout whose
 * HorizontalScrollView holds a container with the subclass's content view as child 0 and its
 * action view as child 1. The content is sized to the given width or to the screen width, so the
 * action view sits past the right edge until the row is scrolled. getView builds or reuses the
 * row, then passes both children, the scroll view, the holder and a new SwipeOnTouchListener to
 * setContentView and setActionView for binding.
 */
package com.bririzo.longseemed.ui.home.view.SwipeLayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseAdapter;
import com.bririzo.longseemed.tools.ScreenUtil;

import java.util.List;

/**
 * 带下拉刷新的滑动item适配器<br>
 * 全局通用<br>
 * adapter需要继承本adapter，并重写setContentView和setActionView方法，在这两个方法里对item数据进行展示<br>
 */
public abstract class PullSwipeLayoutAdapter<T> extends BaseAdapter<T> {


    /**
     * Layout for the content area, inflated once per new row and kept as child 0 of the container.
     */
    int _contentViewResourceId;
    /**
     * Layout for the action area, kept as child 1; the swipe listeners use this child's width as
     * the scroll distance when opening a row.
     */
    int _actionViewResourceId;
    private int _resourceId = R.layout.item_swipe; // 默认的item布局文件ID
    /**
     * Content width in pixels; zero or less means the screen width is used.
     */
    private int _contentWidth = 0;
    /**
     * Scroll view width in pixels; zero or less leaves the layout's own width in place.
     */
    private int _itemWidth = 0;

    /**
     * 构造方法
     *
     * @param context
     * @param contentViewResourceId 内容区域布局
     * @param actionViewResourceId  滑动区域布局
     */
    public PullSwipeLayoutAdapter(Context context, int contentViewResourceId, int actionViewResourceId, int itemWidth, int contentWidth,
                                  List<T> list) {
        super(context, list);
        _contentWidth = contentWidth;
        _itemWidth = itemWidth;
        _contentViewResourceId = contentViewResourceId;
        _actionViewResourceId = actionViewResourceId;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        SwipeViewHolder holder = null;

        if (view == null) {
            // 加载item布局
            view = LayoutInflater.from(context).inflate(_resourceId, parent, false);
            // 加载内容区域布局
            View contentView = LayoutInflater.from(context).inflate(_contentViewResourceId, parent, false);
            // 加载滑动区域布局
            View actionView = LayoutInflater.from(context).inflate(_actionViewResourceId, parent, false);
            holder = new SwipeViewHolder();
            holder.hSView = (HorizontalScrollView) view.findViewById(R.id.hsv);
            if (_itemWidth > 0) {
                ViewGroup.LayoutParams lp = holder.hSView.getLayoutParams();
                lp.width = _itemWidth;
            }
            holder.viewContainer = (LinearLayout) view.findViewById(R.id.item_view_container);
            holder.viewContainer.addView(contentView); //添加内容区域
            holder.viewContainer.addView(actionView); //添加滑动区域
            // The tag must be the SwipeViewHolder, because SwipeOnTouchListener reads it back from
            // the touched view and casts it.
            view.setTag(holder);
        } else {
            holder = (SwipeViewHolder) view.getTag();
            // A reused row may have been left scrolled open, so it is reset to show only the
            // content.
            holder.hSView.scrollTo(0, 0);
        }

        // 设置内容区域样式
        ViewGroup.LayoutParams lp = holder.viewContainer.getChildAt(0).getLayoutParams();
        // The width is set again on every bind, reused rows included.
        if (_contentWidth > 0) {
            lp.width = _contentWidth; //设置内容的宽度
        } else {
            lp.width = ScreenUtil.getScreenWidthPx(context);
        }

        // A new listener is made on each bind, but its open row is a static field, so opening one
        // row still closes any other.
        SwipeOnTouchListener listener = new SwipeOnTouchListener();
        //设置滑动监听
        view.setOnTouchListener(listener);

        // 设置内容区域值
        setContentView(holder.viewContainer.getChildAt(0), position, holder.hSView, holder, listener);

        // 设置滑动区域值
        setActionView(holder.viewContainer.getChildAt(1), position, holder.hSView);

        return view;
    }


    /**
     * 设置内容区域
     *
     * @param contentView
     * @param pos
     * @param hSView
     * @param holder
     * @param listener
     */
    public abstract void setContentView(View contentView, final int pos, final HorizontalScrollView hSView, final SwipeViewHolder holder,
                                        final SwipeOnTouchListener listener);

    /**
     * 设置滑动区域
     *
     * @param swipeView
     * @param pos
     * @param hSView
     */
    public abstract void setActionView(View swipeView, final int pos, final HorizontalScrollView hSView);


}
