/*
 * Base screen that shows one list in a RecyclerView, with no refresh gestures. initView picks a
 * linear or grid layout and attaches an empty view. It then wraps _dataSource in an inner adapter
 * that forwards view creation, view types and binding to the subclass, and finally calls
 * loadListData. The subclass fetches its data there and hands it back through setListData. That
 * call replaces the adapter's items and keeps _dataSource pointing at the adapter's list.
 */
package function.base.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qcdl.foundation.R;

import function.adapter.BaseRecyclerViewAdapter;
import function.base.EmptyMessage;
import function.widget.ListRefreshState;
import function.widget.RecyclerViewEmptySupport;
import function.widget.decortion.FixLinearLayoutManager;
import function.widget.decortion.GridSpaceItemDecoration;
import function.widget.decortion.SpaceItemDecoration;

import java.util.ArrayList;

public abstract class ListActivity<T> extends BaseActivity {
    /**
     * Page size returned by pageSize, and so by getItemCount.
     */
    protected final int kPageSize = 10;
    /**
     * Page number, reset to 1 in initView before the first load.
     */
    public int kPage = 1;
    protected BaseRecyclerViewAdapter _adapter;

    private ListRefreshState _RefreshState;
    protected int spanCount = 2;
    protected int orientation = LinearLayoutManager.HORIZONTAL;
    protected int spacingInPixels;
    public RecyclerViewEmptySupport mRecyclerView;
    private int preScrollState;
    private LinearLayout mEmptyLayout;
    private boolean isEnableLoadMore = true;
    /**
     * Holds the items shown by the list. The adapter is built on this list, and after each
     * setListData it is reassigned to the adapter's own data, which getCount and getItem read.
     */
    protected ArrayList<T> _dataSource = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.base_list_layout;
    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.base_recycle_view);
        mEmptyLayout = findViewById(R.id.layout_content);
        spacingInPixels = getSpacingInPixels();
        orientation = getOrientation();
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // A change duration of zero stops changed items from cross-fading when they are rebound.
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        RecyclerView.LayoutManager mManager = null;

        // When getSortType returns false, the list uses FixLinearLayoutManager with
        // SpaceItemDecoration. When it returns true, the list is a grid of getSpanCount columns
        // laid out in getOrientation, with GridSpaceItemDecoration. The default orientation is
        // HORIZONTAL, so a grid subclass that needs vertical scrolling must override
        // getOrientation.
        if (!getSortType()) {//线性流布局
            if (showDivider()) {
                mRecyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
            }
            mManager = new FixLinearLayoutManager(this);
            mRecyclerView.setLayoutManager(mManager);

        } else {//网格布局
            if (showDivider()) {
                mRecyclerView.addItemDecoration(new GridSpaceItemDecoration(getSpanCount(), spacingInPixels, false));
            }
            mManager = new GridLayoutManager(this, getSpanCount(), orientation, false);
            mRecyclerView.setLayoutManager(mManager);
        }
        // The empty view comes from getEmptyView if a subclass provides one, otherwise it is
        // inflated from empty_layout. It is placed in the content layout, registered with the
        // RecyclerView and starts hidden.
        final View emptyView = emptyView();
        mEmptyLayout.addView(emptyView);
        _adapter = new ListViewAdapter(this,_dataSource);
        mRecyclerView.setAdapter(_adapter);
        mRecyclerView.setEmptyView(emptyView);
        emptyView.setVisibility(View.GONE);

        // The state and page are set before updateData, so reloadData treats the first delivered
        // list as a replacement.
        _RefreshState = ListRefreshState.LS_INIT;
        kPage = 1;
        updateData();


    }


    protected int getEmptyIcon(){
        return R.mipmap.no_data;
    }

    protected int getSpanCount() {
        return spanCount;
    }

    protected int getOrientation() {
        return orientation;
    }

    protected int getSpacingInPixels() {
        return this.getResources().getDimensionPixelSize(R.dimen.widget_size_5);
    }

    private void updateData() {
        loadListData();
    }


    /**
     * 请求数据
     */
    public abstract void loadListData();

    /**
     * 刷新数据
     */
    private void reloadData(ArrayList<T> data) {
        // A non-null list replaces the adapter's items in LS_INIT and LS_Refresh and is appended
        // otherwise; null clears the list. Example: setting a list of 3 items shows exactly those
        // 3, and getCount then returns 3.
        if (data != null) {
            if (_RefreshState == ListRefreshState.LS_INIT
                    || _RefreshState == ListRefreshState.LS_Refresh) {
                _dataSource = data;
                // If data arrives before initView has created the adapter, only _dataSource is
                // updated. initView later builds the adapter on _dataSource, so the items still
                // appear.
                if (_adapter == null){
                    return;
                }
                _adapter.setDatas(data);
            } else {
                _adapter.addItems(data);
            }
            _dataSource = _adapter.getData();
        } else {
            _adapter.setDatas(new ArrayList<T>());
        }
    }

    /**
     * 刷新数据
     */
    private void reloadData(ArrayList<T> data, boolean isPage) {
        // Replaces the items in LS_INIT and LS_Refresh and clears them on null. Unlike the
        // one-argument form, it has no append branch.
        if (data != null) {
            if (_RefreshState == ListRefreshState.LS_INIT
                    || _RefreshState == ListRefreshState.LS_Refresh) {
                _dataSource = data;
                _adapter.setDatas(_dataSource);
            }
            _dataSource = _adapter.getData();
        } else {
            _adapter.setDatas(new ArrayList<T>());
        }

    }


    /**
     * The subclass calls these to hand back the result of loadListData.
     */
    public void setListData(ArrayList<T> list, boolean isPage) {
        reloadData(list, isPage);
    }

    public void setListData(ArrayList<T> list) {
        reloadData(list);
    }


    protected View emptyView() {
        View view = getEmptyView();
        if (view == null) {
            view = View.inflate(this, R.layout.empty_layout, null);
        }
        return view;
    }

    protected View getEmptyView() {
        return null;
    }

    /**
     * 每页分页个数
     *
     * @return
     */
    protected int pageSize() {
        return kPageSize;
    }

    protected boolean showDivider() {
        return true;
    }

    protected boolean isPaged() {
        return true;
    }


    /**
     * Returns the page size, not the number of items shown; getCount gives that.
     */
    protected int getItemCount() {
        return pageSize();
    }

    protected int getCount() {
        return _dataSource.size();
    }

    /**
     * Reads _dataSource, so it throws IndexOutOfBoundsException for any pos outside 0 to getCount
     * minus 1.
     */
    protected T getItem(int pos) {
        return _dataSource.get(pos);
    }

    public abstract RecyclerView.ViewHolder getViewHolder(int viewType);

    /**
     * Adapter bound to _dataSource that forwards view creation, view types and binding to the
     * enclosing activity. Items reach BindViewHolder as Object and must be cast by the subclass.
     */
    protected class ListViewAdapter extends BaseRecyclerViewAdapter {

        public ListViewAdapter(Context context,ArrayList<T> list) {
            super(context, list);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return ListActivity.this.getViewHolder(viewType);
        }

        @Override
        public int getItemViewType(int pos) {
            return getListItemViewType(pos);
        }

        @Override
        public void setUpData(RecyclerView.ViewHolder holder, int position, int viewType, Object data) {
            ListActivity.this.BindViewHolder(holder, position, viewType, data);
        }
    }

    /**
     * 获取相应item 的类型
     *
     * @param pos
     * @return
     */
    public int getListItemViewType(int pos) {
        // There is a single view type by default; override this together with getViewHolder to mix
        // item layouts.
        return 0;
    }

    public abstract void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, Object object);

    /**
     * Replaces the adapter that reloadData writes to; it is not passed to the RecyclerView here.
     */
    public void setListAdapter(BaseRecyclerViewAdapter _adapter) {
        this._adapter = _adapter;
    }

    protected boolean getSortType() {
        // Returning false selects the linear layout in initView, and true selects the grid.
        return false;
    }

    protected EmptyMessage getEmptyMessage() {
        EmptyMessage _emptyMessage = new EmptyMessage();
        _emptyMessage.setImage(R.mipmap.no_data);
        _emptyMessage.setMessage("暂无数据");
        return _emptyMessage;
    }

    protected String getEmptyText() {
        return "暂无数据";
    }

    protected BaseRecyclerViewAdapter getAdapter() {
        return null;
    }
}
