/*
 * Base screen for a pull-to-refresh, load-more list built on SmartRefreshLayout and a
 * RecyclerView. It uses the same linear or grid layout, empty view and forwarding adapter setup as
 * the plain list base. The activity is its own refresh and load-more listener. Each gesture, or a
 * call to refresh, sets _RefreshState and kPage and then calls loadListData. The subclass answers
 * by passing the fetched list to setListData. That call replaces or appends items depending on the
 * state, ends the running animation and may switch off further loading.
 */
package function.base.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qcdl.foundation.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import function.adapter.BaseRecyclerViewAdapter;
import function.base.EmptyMessage;
import function.widget.ListRefreshState;
import function.widget.RecyclerViewEmptySupport;
import function.widget.decortion.FixLinearLayoutManager;
import function.widget.decortion.GridSpaceItemDecoration;
import function.widget.decortion.SpaceItemDecoration;

import java.util.ArrayList;

public abstract class RefreshActivity<T> extends BaseActivity implements
        OnRefreshLoadMoreListener {
    /**
     * Page size used to decide whether more data exists: a first page shorter than this turns
     * load-more off. Example: a refresh that returns 25 items is below 10000, so no more data is
     * flagged.
     */
    protected final int kPageSize = 10000;
    public int kPage = 1;
    protected BaseRecyclerViewAdapter _adapter;

    /**
     * The state is LS_INIT after initView, LS_Refresh after a pull or refresh, and LS_LoadMore
     * after a load-more gesture. reloadData branches on it to replace or append items.
     */
    private ListRefreshState _RefreshState;
    protected int spanCount = 2;
    protected int orientation = LinearLayoutManager.HORIZONTAL;
    protected int spacingInPixels;
    public RecyclerViewEmptySupport mRecyclerView;
    private int preScrollState;
    public SmartRefreshLayout refreshLayout;
    private LinearLayout mEmptyLayout;
    /**
     * Controls whether load-more may be used at all. reloadData and refresh only re-enable the
     * footer when this is true.
     */
    private boolean isEnableLoadMore = true;
    protected ArrayList<T> _dataSource = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.base_refresh_layout;
    }

    /**
     * Enables or disables the whole refresh layout, with the same effect as setRefreshEnabled.
     */
    protected void setRefreshEnabeld(boolean isEnabled){
        refreshLayout.setEnabled(isEnabled);
    }
    @Override
    protected void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        mRecyclerView = findViewById(R.id.base_recycle_view);
        mEmptyLayout = findViewById(R.id.layout_content);
        // The listener must be set before the first load so that gestures reach onRefresh and
        // onLoadMore.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        spacingInPixels = getSpacingInPixels();
        orientation = getOrientation();
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        RecyclerView.LayoutManager mManager = null;
        // The initial load-more setting comes from isEnableLoadMore, so setLoadMoreEnabled must be
        // called before initView to affect it.
        refreshLayout.setEnableLoadMore(isEnableLoadMore());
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
        final View emptyView = emptyView();
        mEmptyLayout.addView(emptyView);
        _adapter = new ListViewAdapter(this,_dataSource);
        mRecyclerView.setAdapter(_adapter);
        mRecyclerView.setEmptyView(emptyView);
        emptyView.setVisibility(View.GONE);

        _RefreshState = ListRefreshState.LS_INIT;
        kPage = 1;
        // The first load runs with kPage 1 and LS_INIT, so its result replaces the empty list.
        updateData();


    }
    protected void setRefreshEnabled(boolean enable){
        refreshLayout.setEnabled(enable);
    }
    /**
     * Only stores the flag. The refresh layout is not changed until initView, reloadData or
     * refresh reads it.
     */
    protected void setLoadMoreEnabled(boolean loadMoreFlag){
        this.isEnableLoadMore = loadMoreFlag;
    }

    protected boolean isEnableLoadMore(){
        return this.isEnableLoadMore;
    }

    protected int getEmptyIcon(){
        return R.mipmap.no_data;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (refreshLayout != null){
            if (refreshLayout.getState() == RefreshState.RefreshFinish){//（刷新结束）结束刷新（不带回调）
                refreshLayout.finishRefresh();
            }
        }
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
        // An empty list is handled like null: the adapter is cleared in every state except
        // load-more.
        if (data != null && data.size() != 0) {
            // Replace branch. Example: a refresh that returns 8 items shows those 8. Because 8 is
            // under kPageSize, the footer is flagged as having no more data and, when load-more is
            // allowed, is disabled.
            if (_RefreshState == ListRefreshState.LS_INIT
                    || _RefreshState == ListRefreshState.LS_Refresh) {
                _dataSource = data;
                // Before initView there is no adapter and no refresh layout; returning here also
                // skips the finish calls below. initView later builds the adapter on _dataSource,
                // so the items still appear.
                if (_adapter == null){
                    return;
                }
                _adapter.setDatas(data);
                refreshLayout.finishRefresh(true);
                if (data.size() < kPageSize){
                    refreshLayout.setNoMoreData(true);
                    if (isEnableLoadMore){
                        refreshLayout.setEnableLoadMore(false);
                    }
                }else{
                    if (isEnableLoadMore){
                        refreshLayout.setEnableLoadMore(true);
                    }
                }
            } else {//loadmore状态
                // Appends the new page after ending the footer animation. The no-more-data check
                // is not repeated in this branch.
                refreshLayout.finishLoadMore(true);//表示加载成功
                int pageCount = data.size();
                _adapter.addItems(data);
            }
            // Keeps _dataSource as the adapter's list so that getCount and getItem see appended
            // items.
            _dataSource = _adapter.getData();
        } else if (_RefreshState != ListRefreshState.LS_LoadMore) {
            _adapter.setDatas(new ArrayList<T>());
        }
        // Both calls run in every case that reaches this point, so whichever indicator is active
        // stops even when the result was empty.
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore(true);
    }

    /**
     * 刷新数据
     */
    private void reloadData(ArrayList<T> data, boolean isPage) {
        // Variant without the no-more-data check. After a replace, load-more is turned back on if
        // it is allowed. In load-more state a non-null list is appended, and a null one keeps
        // the shown items and steps kPage back.
        if (data != null) {
            if (_RefreshState == ListRefreshState.LS_INIT
                    || _RefreshState == ListRefreshState.LS_Refresh) {
                _dataSource = data;
                _adapter.setDatas(_dataSource);
                refreshLayout.finishRefresh();
                if (isEnableLoadMore){
                    refreshLayout.setEnableLoadMore( true );
                }
            } else {
                _adapter.addItems(data);
            }
            _dataSource = _adapter.getData();
        } else if ((_RefreshState != ListRefreshState.LS_INIT) && (_RefreshState != ListRefreshState.LS_Refresh)) {
            // Example: onLoadMore moved kPage from 2 to 3. A null result returns it to 2, so the
            // next gesture asks for page 3 again.
            kPage--;
        } else {
            _adapter.setDatas(new ArrayList<T>());
        }
        // Ends the load-more animation for every outcome.
        refreshLayout.finishLoadMore();
    }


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

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // SmartRefreshLayout calls this when the footer is pulled. kPage moves to the next page
        // before loadListData runs.
        _RefreshState = ListRefreshState.LS_LoadMore;
        kPage++;
        updateData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull-down restarts from page 1, so the result replaces the list.
        _RefreshState = ListRefreshState.LS_Refresh;
        kPage = 1;
        updateData();
    }
    protected void refresh(){
        // Starts a refresh without a gesture. Load-more is re-enabled first because a short
        // earlier page may have disabled it; after that it behaves like onRefresh.
        if (isEnableLoadMore){
            refreshLayout.setEnableLoadMore(true);
        }
        _RefreshState = ListRefreshState.LS_Refresh;
        kPage = 1;
        updateData();
    }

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
            return RefreshActivity.this.getViewHolder(viewType);
        }

        @Override
        public int getItemViewType(int pos) {
            return getListItemViewType(pos);
        }

        @Override
        public void setUpData(RecyclerView.ViewHolder holder, int position, int viewType, Object data) {
            RefreshActivity.this.BindViewHolder(holder, position, viewType, data);
        }
    }

    /**
     * 获取相应item 的类型
     *
     * @param pos
     * @return
     */
    public int getListItemViewType(int pos) {
        return 0;
    }

    public abstract RecyclerView.ViewHolder getViewHolder(int viewType);

    public abstract void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, Object object);

    protected int getCount() {
        return _dataSource.size();
    }

    protected T getItem(int pos) {
        // Reads _dataSource, so it throws IndexOutOfBoundsException for any pos outside 0 to
        // getCount minus 1.
        return _dataSource.get(pos);
    }

    public void setListAdapter(BaseRecyclerViewAdapter _adapter) {
        // Replaces the adapter that reloadData writes to; it is not passed to the RecyclerView
        // here.
        this._adapter = _adapter;
    }

    protected boolean getSortType() {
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
