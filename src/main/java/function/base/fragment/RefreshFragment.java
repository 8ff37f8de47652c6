/*
 * Paged list base fragment built on a SmartRefreshLayout that wraps a RecyclerView with an empty
 * view. After the base setup builds the views, loadData starts at page 1 in the initial state.
 * Pull-to-refresh resets to page 1 and load-more advances kPage, and each path calls the subclass
 * loadListData. The subclass passes results back through setListData, which replaces the list in
 * the initial or refresh state, appends in the load-more state, and ends the refresh animations.
 * The inner adapter forwards row creation, binding and view types to abstract methods.
 */
package function.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qcdl.foundation.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import function.adapter.BaseRecyclerViewAdapter;
import function.base.EmptyMessage;
import function.widget.ListRefreshState;
import function.widget.RecyclerViewEmptySupport;
import function.widget.decortion.FixLinearLayoutManager;
import function.widget.decortion.GridSpaceItemDecoration;
import function.widget.decortion.SpaceItemDecoration;

import java.util.ArrayList;

public abstract class RefreshFragment<T> extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    public SmartRefreshLayout refreshLayout;

    private boolean isEnableLoadMore;
    private int VIEWPAGE = 1;
    private int preScrollState;
    private int NORMAL_PAGER = 0;

    /*加载的状态*/
    private ListRefreshState _RefreshState;

    protected BaseRecyclerViewAdapter _adapter;

    public RecyclerViewEmptySupport mRecyclerView;

    protected LinearLayout mEmptyLayout;
    /*每页加载数*/
    protected final int kPageSize = 10;

    /**
     * Current page, counted from 1. onLoadMore raises it before loading and a null load-more
     * result lowers it again, so loadListData reads it to know which page to fetch.
     */
    public int kPage = 1;

    protected int spanCount = 2;

    protected int orientation = RecyclerView.VERTICAL;

    protected int spacingInPixels;

    /**
     * After each delivery it is replaced by the adapter's list, so getCount and getItem read what
     * the adapter shows.
     */
    protected ArrayList<T> _dataSource = new ArrayList<T>();

    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super, whose initView has already created the views and adapter, so the first
        // load finds them ready.
        loadData();
    }

    public int getPageType() {
        return NORMAL_PAGER;
    }

    /**
     * Needs initView to have run first; before that refreshLayout is null.
     */
    protected void setRefreshEnabled(boolean isEnableRefresh) {
        refreshLayout.setEnabled(isEnableRefresh);
    }

    protected void setLoadMoreEnabled(boolean isEnableLoadMore) {
        // Only records the setting; reloadData and refresh apply it to the layout when a page
        // arrives or a refresh starts.
        this.isEnableLoadMore = isEnableLoadMore;
    }

    protected boolean isEnableLoadMore() {
        return isEnableLoadMore;
    }

    @Override
    public void initView() {

        refreshLayout = (SmartRefreshLayout) getView().findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerViewEmptySupport) getView().findViewById(R.id.base_recycle_view);
        mEmptyLayout = (LinearLayout) getView().findViewById(R.id.layout_content);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        spacingInPixels = getSpacingInPixels();
        orientation = getOrientation();

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // A zero change duration stops updated rows from cross-fading when changes are notified.
        mRecyclerView.getItemAnimator().setChangeDuration(0);

        // When getSortType is false the list is linear with SpaceItemDecoration. When true it is a
        // grid with getSpanCount columns and the orientation from getOrientation, which only the
        // grid path uses.
        if (!getSortType()) {
            if (showDivider()) {
                mRecyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
            }
            FixLinearLayoutManager layoutManager = new FixLinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(layoutManager);
        } else {
            if (showDivider()) {
                mRecyclerView.addItemDecoration(new GridSpaceItemDecoration(getSpanCount(), spacingInPixels, false));
            }
            mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), getSpanCount(), orientation, false));
        }
        View emptyView = emptyView();
        mEmptyLayout.addView(emptyView);
        // The adapter starts on the same list object as _dataSource.
        _adapter = new ListViewAdapter(getActivity(),_dataSource);
        mRecyclerView.setAdapter(_adapter);
        mRecyclerView.setEmptyView(emptyView);
        // The empty view starts hidden even though it is already set as the recycler's empty view.
        emptyView.setVisibility(View.GONE);
    }

    protected int getEmptyIcon() {
        return R.mipmap.no_data;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    protected int getSpanCount(){
        return spanCount;
    }

    protected int getOrientation(){
        return orientation;
    }

    protected int getSpacingInPixels(){
        return getResources().getDimensionPixelSize(R.dimen.widget_size_5);
    }

    /*更新数据*/
    private void updateData() {
        loadListData();
    }

    /*重载数据*/
    private void reloadData(ArrayList<T> listData) {
        if (listData != null) {
            // In the initial or refresh state the whole list is replaced. A page of fewer than 10
            // items, the same value as kPageSize, marks no more data. For example, 7 items sets
            // no-more-data and, when load-more is enabled, switches load-more off; 10 items
            // switches it back on.
            if ((_RefreshState == ListRefreshState.LS_INIT) || (_RefreshState == ListRefreshState.LS_Refresh)) {
                _dataSource = listData;
                // With no adapter this returns before finishing the refresh or the load-more
                // footer.
                if(_adapter==null)
                    return;
                _adapter.setDatas(listData);
                refreshLayout.finishRefresh(true);
                if (listData.size() < 10) {
                    refreshLayout.setNoMoreData(true);
                    if (isEnableLoadMore) refreshLayout.setEnableLoadMore(false);
                } else {
                    if (isEnableLoadMore) refreshLayout.setEnableLoadMore(true);
                }

            } else {
                // In the load-more state the footer is finished and the page is appended to the
                // current items.
                refreshLayout.finishLoadMore(true);
                int messageCount = listData.size();
                _adapter.addItems(listData);

            }
            _dataSource = _adapter.getData();
        } else if ((_RefreshState != ListRefreshState.LS_INIT) && (_RefreshState != ListRefreshState.LS_Refresh)) {
            // A null load-more page keeps the displayed items and steps the page number back.
            kPage--;
        } else {
            // A null result in the initial or refresh state clears the list.
            _adapter.setDatas(new ArrayList<T>());
            _dataSource = _adapter.getData();
        }
        // Reached on every path except the early return above, so the load-more footer is
        // finished.
        refreshLayout.finishLoadMore(true);
    }
    /**
     * Variant without the page-size check: after a refresh it re-enables load-more when enabled. A
     * null result clears the list whatever the state and leaves kPage unchanged.
     */
    private void reloadData(ArrayList<T> listData,boolean isSuccess) {
        if(listData!=null) {
            if ((_RefreshState == ListRefreshState.LS_INIT) || (_RefreshState == ListRefreshState.LS_Refresh)) {
                _dataSource = listData;
                _adapter.setDatas(_dataSource);
                refreshLayout.finishRefresh();
                if(isEnableLoadMore)
                    refreshLayout.setEnableLoadMore(true);
            } else {
                _adapter.addItems(listData);
            }
            _dataSource = _adapter.getData();
        }else{
            _adapter.setDatas(new ArrayList<T>());
        }
        refreshLayout.finishLoadMore();
    }

    public void setListData(ArrayList<T> listData,boolean isSuccess) {
        reloadData(listData,isSuccess);
    }

    protected void loadData() {
        _RefreshState = ListRefreshState.LS_INIT;
        // Starts over at page 1 in the initial state; onActivityCreated calls it once, and
        // subclasses may call it again.
        kPage = 1;
        updateData();
    }

    protected boolean isPaged(){
        return true;
    }

    protected boolean showDivider(){
        return  true;
    }

    public void setListData(ArrayList<T> listData) {
        // Both animations stop before the data is applied, whichever state started the load.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        reloadData(listData);
    }

    /**
     * A view from getEmptyView takes priority; otherwise the default layout is inflated and filled
     * from getEmptyMessage.
     */
    protected View emptyView() {
        View view = getEmptyView();
        if (view == null) {
            view = View.inflate(getActivity(), R.layout.empty_layout, null);
            EmptyMessage message = getEmptyMessage();
            ImageView iv_image = (ImageView) view.findViewById(R.id.iv_image);
            TextView txt_message_info = (TextView) view.findViewById(R.id.txt_message_info);
            iv_image.setImageResource(message.getImage());
            txt_message_info.setText(message.getMessage());
        }
        return view;
    }

    protected EmptyMessage getEmptyMessage() {
        EmptyMessage message = new EmptyMessage();
        message.setImage(R.mipmap.no_data);
        message.setMessage("暂无数据");
        return message;
    }

    protected String getEmptyText() {
        return "暂无数据";
    }

    protected View getEmptyView() {
        return null;
    }

    protected int pageSize() {
        return kPageSize;
    }

    protected int getItemCount() {
        return pageSize();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Example: from page 2 this asks for page 3; if setListData then receives null, kPage goes
        // back to 2.
        _RefreshState = ListRefreshState.LS_LoadMore;
        kPage++;
        updateData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        _RefreshState = ListRefreshState.LS_Refresh;
        kPage = 1;
        updateData();
    }

    protected void refresh() {
        _RefreshState = ListRefreshState.LS_Refresh;
        kPage = 1;
        // Unlike onRefresh, a refresh started from code also turns load-more back on after a short
        // page switched it off.
        if (isEnableLoadMore) refreshLayout.setEnableLoadMore(true);
        updateData();
    }

    /**
     * 获得列表数据
     */
    public abstract void loadListData();


    protected int getCount() {
        return _dataSource.size();
    }

    /**
     * The index must be below getCount().
     */
    protected T getItem(int index) {
        return _dataSource.get(index);
    }

    /**
     * 创建ViewHolder对象
     */
    public abstract RecyclerView.ViewHolder getViewHolder(int viewShape);

    /**
     * 为每个Item绑定数据
     */
    public abstract void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewShape, Object o);

    public int getListItemViewType(int position) {
        return 0;
    }

    protected boolean getSortType(){
        return false;
    }

    protected BaseRecyclerViewAdapter getAdapter() {
        return null;
    }

    public void setListAdapter(BaseRecyclerViewAdapter adapter) {
        _adapter = adapter;
    }


    /**
     * Connects the adapter's callbacks to the fragment: view types come from getListItemViewType,
     * holders from getViewHolder, and binding goes through BindViewHolder with the same view type.
     */
    protected class ListViewAdapter extends BaseRecyclerViewAdapter{
        public ListViewAdapter(Context context, ArrayList datas) {
            super(context, datas);
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return getViewHolder(viewType);
        }

        @Override
        public int getItemViewType(int position) {
            return getListItemViewType(position);
        }

        @Override
        public void setUpData(RecyclerView.ViewHolder holder, int position, int viewType, Object data) {
            BindViewHolder(holder, position, viewType, data);
        }
    }

}
