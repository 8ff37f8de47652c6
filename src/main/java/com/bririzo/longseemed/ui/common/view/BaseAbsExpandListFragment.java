/*
 * Wraps a pull-to-refresh list in a reusable fragment base, with paging state and a fallback "no
 * data" layout. When the list inside is an ExpandableListView it also gets the adapter, its groups
 * expanded and a group-click rule. A subclass calls init or initList with view ids and a mode.
 * Pull gestures set base_isPullRefreshing, move base_currentPage and ask OnRefreshNextPageListener
 * for that page. The loader then calls checkGoOn, an updateList or updateSpecialList variant, and
 * doRefreshComplete, which ends the refresh and picks the list or the zero layout from the size of
 * base_all_beans.
 */
package com.bririzo.longseemed.ui.common.view;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.base.BaseConfig;
import com.bririzo.longseemed.base.BaseFragment;
import com.bririzo.longseemed.tools.AbsListUtil;
import com.bririzo.longseemed.tools.ViewShowUtil;
import com.bririzo.longseemed.ui.common.adapter.AbsBaseExpandableListViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于AbsListView的BaseFragment，并实现下拉加载更多
 */
@SuppressWarnings("unchecked")
public abstract class BaseAbsExpandListFragment<T extends AbsListView> extends BaseFragment
        implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<T> {
    /**
     * Returned from the group click listener set in initList; true consumes the click, so
     * ExpandableListView does not expand or collapse the group.
     */
    boolean groupInterceptCollapsed = false;
    public T base_abs_listview;

    /**
     * true正在下拉刷新
     */
    public boolean base_isPullRefreshing;
    /**
     * 分页页数
     */
    public static int PER_PAGE_NUM = 20;
    /**
     * Outer pull-to-refresh widget found by id in initList; base_abs_listview is the refreshable
     * view inside it.
     */
    public PullToRefreshAdapterViewBase<T> base_refresh_abs_listview;
    /**
     * 总页数
     */
    public int base_totalPage = 0;
    /**
     * 当前页数
     */
    public int base_currentPage = 0;
    /**
     * 存放数据的引用变量adapter
     */
    public AbsBaseExpandableListViewAdapter<T> base_adapter;
    /**
     * 存放所有数据的变量all_beans
     */
    public List base_all_beans;
    /**
     * Child data built up alongside base_all_beans, passed to the adapter's two-argument update
     * and cleared with it by clearWhenPageOne.
     */
    public List base_all_beans_child;
    /**
     * Asked for the page to load on each pull; if null, a pull still sets base_isPullRefreshing,
     * which stays true until completeRefresh.
     */
    OnRefreshNextPageListener onRefreshNextPageListener;


    //===========================================================
    //background zero data layout param
    public LinearLayout base_listview_zero_bg;
    public ImageView base_zero_imageview;
    public TextView base_zero_textview;
    public Button base_zero_button;
    OnBgZeroButtonClickToDoListener onBgZeroButtonClickToDoListener;
    OnBgZeroTextViewClickToDoListener onBgZeroTextViewClickToDoListener;

    //===========================================================
    /**
     * 只有在setStyle的时候才需要初始化几项参数
     */
    public boolean hasSetStyle;
    int refresh_listview_id;

    /**
     * Hint text, image resource and button text stored by setBgZeroHintInfo and passed to
     * whichShow by doRefreshComplete.
     */
    public CharSequence zero_button_hint;
    public int zero_imageview_hint;
    public CharSequence zero_text_hint;

    /**
     * MODE_UP = 2（上拉加载），
     * MODE_DOWN = 3（下拉刷新），
     * MODE_UP_DOWN = 1（下拉刷新与上拉加载），
     * MODE_NOT_PULL = 0（不可拉动）
     */
    public static final int MODE_NOT_PULL = 0, MODE_UP_DOWN = 1, MODE_UP = 2, MODE_DOWN = 3;
    /**
     * Set only by setMode and read only by doRefreshComplete; it is separate from the refershMode
     * given to initList, so the two should agree.
     */
    public int whichMode;

    /**
     * 滚动到底部
     */
    public void scrollToDown() {
        base_abs_listview.setSelection(base_abs_listview.getCount() - 1);
    }

    /**
     * 滚动到顶部
     */
    public void scrollToUp() {
        base_abs_listview.setSelection(0);
    }

    public T getAbsListView() {
        return base_abs_listview;
    }

    public LinearLayout getBgZeroLayout() {
        return base_listview_zero_bg;
    }

    /**
     * 初始化数据
     */
    public void setAdapter(AbsBaseExpandableListViewAdapter adapter) {
        this.base_adapter = adapter;
    }


    public ExpandableListAdapter getAdapter() {
        return base_adapter;
    }

    /**
     * 初始化listview
     */
    public void initList(int listviewId, int refershMode) {
        base_all_beans = new ArrayList();
        base_all_beans_child = new ArrayList();
        // Unchecked cast: the id must name a PullToRefreshAdapterViewBase whose refreshable view
        // is of type T.
        base_refresh_abs_listview = (PullToRefreshAdapterViewBase<T>) getViewById(listviewId);
        base_abs_listview = base_refresh_abs_listview.getRefreshableView();
        // Styling, adapter, expansion and the group listener are applied only to expandable lists;
        // the update methods cast to ExpandableListView as well, so they require that type.
        if (base_abs_listview instanceof ExpandableListView) {
            // show_bar is read here, so setListViewStyleParam or setGridViewStyleParam must run
            // before initList to take effect.
            AbsListUtil.setExpandListViewStyle(getActivity(), (ExpandableListView) base_abs_listview, show_bar, 0);


            ((ExpandableListView) base_abs_listview).setAdapter(this.base_adapter);
            // Opens every group the adapter already holds, counted from its list field; with no
            // adapter or an empty list nothing is expanded.
            if (base_adapter != null && base_adapter.list != null && base_adapter.list.size() > 0) {
                for (int i = 0; i < base_adapter.list.size(); i++) {
                    ((ExpandableListView) base_abs_listview).expandGroup(i);
                }
            }
            ((ExpandableListView) base_abs_listview).setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // Reads the field at click time, so setGroupInterceptCollapsed can change
                    // behaviour after initList.
                    return groupInterceptCollapsed;
                }
            });
        }


        // Maps the local mode constants to library modes, e.g. MODE_UP (2) becomes PULL_FROM_END;
        // any unknown value falls back to BOTH, like MODE_UP_DOWN.
        if (refershMode == MODE_NOT_PULL)
            base_refresh_abs_listview.setMode(PullToRefreshBase.Mode.DISABLED);
        else if (refershMode == MODE_UP_DOWN)
            base_refresh_abs_listview.setMode(PullToRefreshBase.Mode.BOTH);
        else if (refershMode == MODE_DOWN)
            base_refresh_abs_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        else if (refershMode == MODE_UP)
            base_refresh_abs_listview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        else
            base_refresh_abs_listview.setMode(PullToRefreshBase.Mode.BOTH);

        // Lets the user keep scrolling while a refresh is still running.
        base_refresh_abs_listview.setScrollingWhileRefreshingEnabled(true);
        base_refresh_abs_listview.setOnRefreshListener(this);
        base_abs_listview.setOnItemClickListener(this);
        // Paging restarts at page 1 for each new setup.
        base_currentPage = 1;
    }


    /**
     * 增加背景失败图片、文字、按钮
     */
    public void init(int listviewId, int linearlayoutId, int refershMode) {
        initList(listviewId, refershMode);
        initZeroLayout(linearlayoutId);
    }

    public void initZeroLayout(int linearlayoutId) {
        // The layout must contain children with ids iv_data_zero, tv_data_zero_hint and
        // bt_data_zero_do, which are looked up below.
        base_listview_zero_bg = (LinearLayout) getViewById(linearlayoutId);
        base_zero_imageview = (ImageView) base_listview_zero_bg.findViewById(R.id.iv_data_zero);
        base_zero_textview = (TextView) base_listview_zero_bg.findViewById(R.id.tv_data_zero_hint);
        base_zero_button = (Button) base_listview_zero_bg.findViewById(R.id.bt_data_zero_do);
        // Button and text clicks are routed to onClick in this class.
        base_zero_button.setOnClickListener(this);
        base_zero_textview.setOnClickListener(this);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<T> refreshView) {
        // Ignores a new pull while one is pending; the flag is cleared only by completeRefresh, so
        // every load must end with it.
        if (!base_isPullRefreshing) {
            base_isPullRefreshing = true;
            // Restarting at page 1 makes clearWhenPageOne drop the old rows when checkGoOn runs
            // for this load.
            base_currentPage = 1;
            if (onRefreshNextPageListener != null) {
                onRefreshNextPageListener.onRefreshNextPageListener(base_currentPage);
            }
        }
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<T> refreshView) {
        // Same guard as pull-down, so a refresh and a load-more never overlap.
        if (!base_isPullRefreshing) {
            base_isPullRefreshing = true;
            //加载下一页
            base_currentPage++;
            // The page was incremented first, so isBottom sees the new value, e.g. base_totalPage
            // 3 and page 3 become 4, which counts as past the end.
            if (onRefreshNextPageListener != null) {
                onRefreshNextPageListener.onRefreshNextPageListener(base_currentPage);
            }
        }
    }

    /**
     * 当刷新或加载更多，不管成功与否，数据返回，必须调用此方法
     */
    public void completeRefresh() {
        // The null check lets this run before initList.
        if (base_refresh_abs_listview != null)
            base_refresh_abs_listview.onRefreshComplete();
        base_isPullRefreshing = false;
    }

    /**
     * 判断是否是最后一页
     *
     * @return true 已经是最后一页
     */
    public boolean isBottom() {
        // Only a known, positive total can end paging; with the default 0 no page ever counts as
        // the bottom. The page number is not rolled back, so the next pull goes one past again.
        if (base_totalPage != 0 && base_currentPage > base_totalPage && base_totalPage > 0) {
            completeRefresh();
            AppContext.base_log.shortToast("已经是最后一页了");
            return true;
        } else
            return false;
    }

    /**
     * 当刷新时判断是否为首页，若为首页则清空数据
     */
    public void clearWhenPageOne() {
        // Page 1 means a fresh load, so old rows are dropped before the update methods append the
        // new ones.
        if (base_currentPage == 1) {
            base_all_beans.clear();
            base_all_beans_child.clear();
        }
    }

    public boolean hasSetStyle() {
        return hasSetStyle;
    }

    //set gridview parms
    int grid_line_num = 1;
    int grid_space_h_dp = 1, grid_space_v_dp = 1;

    public void setGridViewStyleParam(boolean show_bar, int grid_line_num) {
        // Keeps the stored spacing and replaces only the column count and the bar flag.
        setGridViewStyleParam(show_bar, this.grid_space_h_dp, this.grid_space_v_dp, grid_line_num);
    }

    public void setGridViewStyleParam(boolean show_bar) {
        setGridViewStyleParam(show_bar, this.grid_space_h_dp, this.grid_space_v_dp, this.grid_line_num);
    }

    /**
     * Every overload ends here and sets hasSetStyle, which hasSetStyle() reports.
     */
    public void setGridViewStyleParam(boolean show_bar, int grid_space_h_dp, int grid_space_v_dp, int grid_line_num) {
        this.show_bar = show_bar;
        this.hasSetStyle = true;
        this.grid_space_h_dp = grid_space_h_dp;
        this.grid_space_v_dp = grid_space_v_dp;
        this.grid_line_num = grid_line_num;
    }

    //set listview parms
    Drawable list_divider_drawable = new ColorDrawable(0x666666);
    int list_height_dp = 1;
    /**
     * Passed to AbsListUtil.setExpandListViewStyle in initList.
     */
    boolean show_bar = false;

    /**
     * Like the grid setter, this marks hasSetStyle and overwrites show_bar, so whichever setter
     * runs last decides the flag.
     */
    public void setListViewStyleParam(Drawable list_divider_drawable, int list_height_dp, boolean show_bar) {
        this.hasSetStyle = true;
        this.list_divider_drawable = list_divider_drawable;
        this.list_height_dp = list_height_dp;
        this.show_bar = show_bar;
    }

    public void setListViewStyleParam(boolean show_bar) {
        setListViewStyleParam(this.list_divider_drawable, this.list_height_dp, show_bar);
    }

    public interface OnRefreshNextPageListener {
        /**
         * Receives base_currentPage, which starts at 1.
         */
        void onRefreshNextPageListener(int pagenum);
    }

    public interface OnBgZeroButtonClickToDoListener {
        void onBgZeroButtonClickToDo();
    }

    public interface OnBgZeroTextViewClickToDoListener {
        /**
         * Its method shares the name onBgZeroButtonClickToDo with the button listener, but onClick
         * calls it only for text-view clicks.
         */
        void onBgZeroButtonClickToDo();
    }

    @Override
    public void onClick(View v) {
        // Calls the base fragment first so its own click handling still runs.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_data_zero_do:
            // Button and image share one listener; initZeroLayout registers the button and the
            // text view.
            case R.id.iv_data_zero:
                if (onBgZeroButtonClickToDoListener != null) {
                    onBgZeroButtonClickToDoListener.onBgZeroButtonClickToDo();
                }
                break;

            case R.id.tv_data_zero_hint:
                if (onBgZeroTextViewClickToDoListener != null) {
                    onBgZeroTextViewClickToDoListener.onBgZeroButtonClickToDo();
                }
                break;

            default:
                break;
        }

    }

    /**
     * 选择哪一个view显示
     *
     * @param whichview 大于0显示list view，否则显示zerolayout
     */
    public void whichShow(int whichview, CharSequence info, int imageview, CharSequence button) {
        // Callers pass a count, as doRefreshComplete does with base_all_beans.size(): 0 shows the
        // zero layout with the hints, any positive value shows the list.
        if (whichview > 0) {
            ViewShowUtil.setGone(false, base_listview_zero_bg);
            ViewShowUtil.setVisible(true, base_refresh_abs_listview);
        } else {
            // Each widget is updated only if initZeroLayout found it.
            if (base_zero_button != null)
                base_zero_button.setText(button);
            if (base_zero_imageview != null)
                base_zero_imageview.setImageResource(imageview);
            if (base_zero_textview != null)
                base_zero_textview.setText(info);
            ViewShowUtil.setGone(true, base_listview_zero_bg);
            ViewShowUtil.setVisible(false, base_refresh_abs_listview);
        }
    }

    public void setOnRefreshNextPageListener(OnRefreshNextPageListener onRefreshNextPageListener) {
        this.onRefreshNextPageListener = onRefreshNextPageListener;
    }

    public void setOnBgZeroButtonClickToDoListener(OnBgZeroButtonClickToDoListener onBgZeroButtonClickToDoListener) {
        this.onBgZeroButtonClickToDoListener = onBgZeroButtonClickToDoListener;
    }

    /**
     * Stores the listener that onClick uses for clicks on the zero-layout text.
     */
    public void OnBgZeroTextViewClickToDoListener(OnBgZeroTextViewClickToDoListener onBgZeroTextViewClickToDoListener) {
        this.onBgZeroTextViewClickToDoListener = onBgZeroTextViewClickToDoListener;
    }

    OnAbsListItemClickListener onAbsListItemClickListener;

    public interface OnAbsListItemClickListener {
        void onAbsListItemClickListener(AdapterView<?> parent, View view,
                                        int position, long id);
    }

    /**
     * 设置条件点击监控
     */
    public void setOnListItemClickListener(OnAbsListItemClickListener onAbsListItemClickListener) {
        this.onAbsListItemClickListener = onAbsListItemClickListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no listener set, item clicks are ignored.
        if (onAbsListItemClickListener != null) {
            onAbsListItemClickListener.onAbsListItemClickListener(parent, view, position, id);
        }
    }

    //有关分页数目的设置===========================================================

    /**
     * 设置总页数
     */
    public void setTotalPage(String totalPage) {
        // Null or empty becomes one page; a non-numeric string throws NumberFormatException.
        if (TextUtils.isEmpty(totalPage))
            totalPage = "1";

        base_totalPage = Integer.parseInt(totalPage);
    }

    /**
     * 设置每页数目
     */
    public void setPerPageNum(String perPageNum) {
        // The field is static, so this changes the page size for every instance of this class and
        // its subclasses.
        PER_PAGE_NUM = Integer.parseInt(perPageNum);
    }

    /**
     * 设置总数
     */
    public void setTotalNum(String totalNum) {
        // Reuses the current page size; an empty total counts as one item, which gives one page.
        if (TextUtils.isEmpty(totalNum))
            totalNum = "1";
        setTotalNum("" + PER_PAGE_NUM, totalNum);

    }

    /**
     * 设置每页数目/总数
     */
    public void setTotalNum(String perPageNum, String totalNum) {
        setPerPageNum(perPageNum);
        Integer totalInt = Integer.parseInt(totalNum);
        // Rounds up, e.g. 45 items at 20 per page gives 45 % 20 = 5, so 2 + 1 = 3 pages; 40 gives
        // exactly 2. A page size of 0 throws ArithmeticException.
        base_totalPage = (totalInt % PER_PAGE_NUM == 0) ? totalInt / PER_PAGE_NUM : totalInt / PER_PAGE_NUM + 1;
    }

    /**
     * 追加数据并刷新adapter，展开所有分组
     */
    public void updateList(List beans) {
        // Appends instead of replacing; a null page is treated as empty.
        if (base_all_beans == null)
            base_all_beans = new ArrayList();
        if (beans == null)
            beans = new ArrayList();
        base_all_beans.addAll(beans);
        // The adapter gets the whole accumulated list, not just the new page.
        base_adapter.update(base_all_beans);
        base_adapter.notifyDataSetChanged();
        ((ExpandableListView) base_abs_listview).setAdapter(base_adapter);
        // Setting the adapter on the view again resets its expansion state, so every group is
        // expanded again afterwards.
        if (base_adapter != null && base_adapter.list != null && base_adapter.list.size() > 0) {
            for (int i = 0; i < base_adapter.list.size(); i++) {
                ((ExpandableListView) base_abs_listview).expandGroup(i);
            }
        }
    }

    /**
     * Two-list form of updateList: groups and children are each appended, with null treated as
     * empty.
     */
    public void updateList(List beans, List beans_child) {
        if (base_all_beans == null)
            base_all_beans = new ArrayList();
        if (base_all_beans_child == null)
            base_all_beans_child = new ArrayList();
        if (beans == null)
            beans = new ArrayList();
        if (beans_child == null)
            beans_child = new ArrayList();
        base_all_beans.addAll(beans);
        base_all_beans_child.addAll(beans_child);
        base_adapter.update(base_all_beans, base_all_beans_child);
        base_adapter.notifyDataSetChanged();
        ((ExpandableListView) base_abs_listview).setAdapter(base_adapter);
        if (base_adapter != null && base_adapter.list != null && base_adapter.list.size() > 0) {
            for (int i = 0; i < base_adapter.list.size(); i++) {
                ((ExpandableListView) base_abs_listview).expandGroup(i);
            }
        }
    }

    /**
     * 用指定数据替换当前数据并刷新adapter
     */
    public void updateSpecialList(List beans, List beans_child) {
        // Replacement happens only when the lists already exist, as after initList; otherwise they
        // are just created empty and the adapter's data is left as it was.
        if (base_all_beans == null) {
            base_all_beans = new ArrayList();
            base_all_beans_child = new ArrayList();
        } else {
            base_all_beans.clear();
            base_all_beans.addAll(beans);
            base_all_beans_child.clear();
            base_all_beans_child.addAll(beans_child);
            base_adapter.update(base_all_beans, beans_child);
        }
        base_adapter.notifyDataSetChanged();
        ((ExpandableListView) base_abs_listview).setAdapter(base_adapter);
        if (base_adapter != null && base_adapter.list != null && base_adapter.list.size() > 0) {
            for (int i = 0; i < base_adapter.list.size(); i++) {
                ((ExpandableListView) base_abs_listview).expandGroup(i);
            }
        }
    }

    /**
     * Replaces only the group list, then redraws and expands as the two-list form does.
     */
    public void updateSpecialList(List beans) {
        if (base_all_beans == null) {
            base_all_beans = new ArrayList();
        } else {
            base_all_beans.clear();
            base_all_beans.addAll(beans);
            base_adapter.update(base_all_beans);
        }
        base_adapter.notifyDataSetChanged();
        ((ExpandableListView) base_abs_listview).setAdapter(base_adapter);
        if (base_adapter != null && base_adapter.list != null && base_adapter.list.size() > 0) {
            for (int i = 0; i < base_adapter.list.size(); i++) {
                ((ExpandableListView) base_abs_listview).expandGroup(i);
            }
        }
    }

    /**
     * 看后续是否继续去服务器拿
     */
    public boolean checkGoOn() {
        // Call before asking the server for a page: false past the last page, where isBottom has
        // already ended the refresh and shown a toast.
        if (isBottom()) {
            return false;
        } else {
            // Otherwise clears stored rows when this is page 1, so the next update starts fresh.
            clearWhenPageOne();
            return true;
        }
    }

    //---------------------------------------------------------------------------------------------------
    public void setMode(int whichmode) {
        // Only stores the value; the pull mode of the widget is set in initList.
        this.whichMode = whichmode;

    }

    /**
     * Arguments come in the order text, button text, image, which differs from whichShow's order.
     */
    public void setBgZeroHintInfo(CharSequence zeroTxt1, CharSequence zeroBtnTxt, int zeroImgRes) {
        this.zero_button_hint = zeroBtnTxt;
        this.zero_imageview_hint = zeroImgRes;
        this.zero_text_hint = zeroTxt1;
    }

    /**
     * 是否拦截分组点击
     */
    public boolean isGroupInterceptCollapsed() {
        return groupInterceptCollapsed;
    }

    /**
     * 是否拦截分组点击（拦截后分组不会折叠）
     */
    public void setGroupInterceptCollapsed(boolean groupInterceptCollapsed) {
        // Takes effect on the next group click, because the listener reads the field each time.
        this.groupInterceptCollapsed = groupInterceptCollapsed;
    }
    /**
     * 完成刷新后，判断是否显示错误提示的背景
     */
    public void doRefreshComplete() {
        // Skips the UI work when the fragment has no activity or it is finishing.
        if (null != getActivity() && !getActivity().isFinishing()) {
            // In MODE_NOT_PULL completeRefresh is not called, so base_isPullRefreshing is not
            // reset here.
            if (whichMode != MODE_NOT_PULL) {
                completeRefresh();
                AppContext.base_log.i(BaseConfig.TAG_SYSTEM_OUT, "completeRefresh()");
            }
            // Needs base_all_beans to be non-null, as it is after initList; an empty list shows
            // the zero layout.
            whichShow(base_all_beans.size(), zero_text_hint, zero_imageview_hint, zero_button_hint);
        }
    }
}
