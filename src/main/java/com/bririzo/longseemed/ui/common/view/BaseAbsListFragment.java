/*
 * Generic pull-to-refresh list fragment. Subclasses call setMode, setAdapter and the style and
 * empty-hint setters, then call init from initWidgets to wire the views. After that, the owner
 * pushes data with updateSpecialList and calls doRefreshComplete when a load ends, which stops the
 * refresh spinner and switches between the list and the empty layout. base_all_beans is the one
 * list shared with the adapter, so it is changed in place and never replaced.
 */
package com.bririzo.longseemed.ui.common.view;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.text.TextUtils;

import com.bririzo.longseemed.base.BaseAdapter;
import com.bririzo.longseemed.base.BaseFragment;
import com.bririzo.longseemed.tools.AbsListUtil;
import com.bririzo.longseemed.tools.ViewShowUtil;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于 AbsListView 的列表片段（BaseAbsExpandListFragment 的普通列表版）：数据放在 base_all_beans，
 * 交给 base.BaseAdapter 显示；没有数据时显示“无数据”布局
 */
@SuppressWarnings("unchecked")
public abstract class BaseAbsListFragment<T extends AbsListView> extends BaseFragment implements AdapterView.OnItemClickListener {

    /** MODE_NOT_PULL = 0（不可拉动），MODE_UP_DOWN = 1（下拉刷新与上拉加载） */
    public static final int MODE_NOT_PULL = 0, MODE_UP_DOWN = 1;
    /** 分页页数 */
    public static int PER_PAGE_NUM = 20;

    public T base_abs_listview;
    public PullToRefreshAdapterViewBase<T> base_refresh_abs_listview;
    public BaseAdapter base_adapter;
    /**
     * The adapter's list field points at this same object, so it must be edited in place.
     * Assigning a new list here would leave the adapter showing the old one.
     */
    public List base_all_beans = new ArrayList();
    /**
     * Only init reads this field, so setMode must be called before init to take effect.
     */
    public int whichMode;

    public LinearLayout base_listview_zero_bg;
    public ImageView base_zero_imageview;
    public TextView base_zero_textview;
    public Button base_zero_button;
    public CharSequence zero_text_hint, zero_button_hint;
    public int zero_imageview_hint;

    /**
     * Divider, height and scrollbar settings apply only to ListView subclasses, and only when init
     * runs.
     */
    Drawable list_divider_drawable = new ColorDrawable(0x666666);
    int list_height_dp = 1;
    boolean show_bar = false;

    OnAbsListItemClickListener onAbsListItemClickListener;

    public interface OnAbsListItemClickListener {
        void onAbsListItemClickListener(AdapterView<?> parent, View view, int position, long id);
    }

    public void setAdapter(BaseAdapter adapter) {
        this.base_adapter = adapter;
    }

    /**
     * 找到列表和“无数据”布局并装上 adapter（在 initWidgets 里调用）
     */
    public void init(int listviewId, int zeroLayoutId) {
        base_refresh_abs_listview = (PullToRefreshAdapterViewBase<T>) getViewById(listviewId);
        base_abs_listview = base_refresh_abs_listview.getRefreshableView();
        // Any mode other than MODE_NOT_PULL enables both pull directions.
        base_refresh_abs_listview.setMode(whichMode == MODE_NOT_PULL ? PullToRefreshBase.Mode.DISABLED : PullToRefreshBase.Mode.BOTH);
        // The adapter is attached only if setAdapter was called before init. An adapter set later
        // is stored but not attached here.
        if (base_adapter != null) {
            base_adapter.list = base_all_beans;
            ((AdapterView<ListAdapter>) base_abs_listview).setAdapter(base_adapter);
        }
        if (base_abs_listview instanceof ListView) {
            AbsListUtil.setListViewStyle((ListView) base_abs_listview, list_divider_drawable, list_height_dp, show_bar);
        }
        base_abs_listview.setOnItemClickListener(this);
        base_listview_zero_bg = (LinearLayout) getViewById(zeroLayoutId);
        // The empty layout must contain iv_data_zero, tv_data_zero_hint and bt_data_zero_do.
        base_zero_imageview = (ImageView) base_listview_zero_bg.findViewById(com.bririzo.longseemed.R.id.iv_data_zero);
        base_zero_textview = (TextView) base_listview_zero_bg.findViewById(com.bririzo.longseemed.R.id.tv_data_zero_hint);
        base_zero_button = (Button) base_listview_zero_bg.findViewById(com.bririzo.longseemed.R.id.bt_data_zero_do);
    }

    public void setMode(int whichmode) {
        this.whichMode = whichmode;
    }

    /** 设置每页数目 */
    public void setPerPageNum(String perPageNum) {
        // Integer.parseInt throws NumberFormatException for text that is not a number. The field
        // is static, so the value changes the page size for every instance.
        PER_PAGE_NUM = Integer.parseInt(perPageNum);
    }

    public void setBgZeroHintInfo(CharSequence zeroTxt, CharSequence zeroBtnTxt, int zeroImgRes) {
        this.zero_text_hint = zeroTxt;
        this.zero_button_hint = zeroBtnTxt;
        this.zero_imageview_hint = zeroImgRes;
    }

    public void setListViewStyleParam(Drawable list_divider_drawable, int list_height_dp, boolean show_bar) {
        this.list_divider_drawable = list_divider_drawable;
        this.list_height_dp = list_height_dp;
        this.show_bar = show_bar;
    }

    public void setOnListItemClickListener(OnAbsListItemClickListener onAbsListItemClickListener) {
        this.onAbsListItemClickListener = onAbsListItemClickListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (onAbsListItemClickListener != null) {
            onAbsListItemClickListener.onAbsListItemClickListener(parent, view, position, id);
        }
    }

    /**
     * 用指定数据替换当前数据并刷新 adapter
     */
    public void updateSpecialList(List beans) {
        // Passing base_all_beans itself skips the clear, which would otherwise empty the source as
        // well. Passing null clears the data.
        if (beans != base_all_beans) {
            base_all_beans.clear();
            if (beans != null) {
                base_all_beans.addAll(beans);
            }
        }
        if (base_adapter != null) {
            // The list is re-pointed in case the adapter was set after init.
            base_adapter.list = base_all_beans;
            base_adapter.notifyDataSetChanged();
        }
    }

    /**
     * 数据返回后（不管成功与否）调用：结束刷新，没有数据时显示“无数据”布局
     */
    public void doRefreshComplete() {
        // Returns early when the fragment is detached, the activity is finishing, or init has not
        // run yet.
        if (getActivity() == null || getActivity().isFinishing() || base_refresh_abs_listview == null) {
            return;
        }
        base_refresh_abs_listview.onRefreshComplete();
        boolean empty = base_all_beans.isEmpty();
        if (empty) {
            base_zero_textview.setText(zero_text_hint);
            base_zero_button.setText(zero_button_hint);
            // The button's visibility depends on whether a button hint was set.
            ViewShowUtil.setGone(!TextUtils.isEmpty(zero_button_hint), base_zero_button);
            // 0 means no image was given, so the layout's own image is kept.
            if (zero_imageview_hint != 0) {
                base_zero_imageview.setImageResource(zero_imageview_hint);
            }
        }
        // The zero layout and the list get opposite conditions from the same empty flag.
        ViewShowUtil.setGone(empty, base_listview_zero_bg);
        ViewShowUtil.setVisible(!empty, base_refresh_abs_listview);
    }
}
