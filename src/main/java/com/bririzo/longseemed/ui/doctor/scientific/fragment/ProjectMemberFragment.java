/*
 * Lists the people taking part in one project, ten per page, using the paging of RefreshFragment.
 * The project id comes from the "id" argument read in onAttach. loadListData sends
 * app_project_number with the current page, a page size of 10 and that id. Only a response that
 * passes filterError and parses to a non-empty list reaches setListData; every other response
 * returns without touching the list. Rows are drawn by ProjectMemberViewHolder and have no click
 * handling.
 */
package com.bririzo.longseemed.ui.doctor.scientific.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.bean.ProjectMemberBean;
import com.bririzo.longseemed.httpv2.ApiHelper;
import com.bririzo.longseemed.httpv2.BaseRestApi;
import com.bririzo.longseemed.ui.doctor.scientific.api.ScientificApi;
import com.bririzo.longseemed.ui.doctor.scientific.viewholder.ProjectMemberViewHolder;

import function.base.fragment.RefreshFragment;
import function.callback.ICallback1;
import function.utils.ArrayUtils;
import function.utils.JSONUtils;
import function.widget.decortion.RecyclerViewSpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * 参与人员
 */
public class ProjectMemberFragment extends RefreshFragment {

    /**
     * Stays 0 until onAttach reads the argument, and remains 0 if none was set.
     */
    private int id;

    public static ProjectMemberFragment newInstance(int id) {
        ProjectMemberFragment fragment = new ProjectMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            id = getArguments().getInt("id");
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Adds 15 dp of spacing above, left of and right of each member row, the same as in
        // AuditFragment.
        HashMap<String, Integer> map = new HashMap<>();
        map.put("top_decoration", dip2px(15.0F));
        map.put("left_decoration", dip2px(15.0F));
        map.put("right_decoration", dip2px(15.0F));
        mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(map));
    }

    @Override
    public void loadListData() {
        getData();
    }

    private void getData() {
        new ScientificApi(mContext, new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi result) {
                if (ApiHelper.filterError(result)) {
                    //取出数据列表
                    final JSONArray jsonArray = JSONUtils.getJSONArray(result.responseData, "list", null);
                    // An empty or missing list returns without calling setListData. AuditFragment
                    // passes an empty list in this case instead.
                    if (ArrayUtils.jsonArrayIsEmpty(jsonArray)) {
                        return;
                    }
                    //对数据进行解析
                    ArrayList<ProjectMemberBean> list = JSONUtils.getObjectList(jsonArray, ProjectMemberBean.class);
                    if (list != null && list.size() != 0) {
                        setListData(list);

                    } else {
                        return;
                    }
                }
            }
        }).app_project_number(kPage, 10, id);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new ProjectMemberViewHolder(inflateContentView(R.layout.item_member_layout), mContext);
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, Object data) {
        ProjectMemberViewHolder viewHolder = (ProjectMemberViewHolder) holder;
        // The cast relies on getData passing setListData only a list of ProjectMemberBean.
        viewHolder.setData((ProjectMemberBean) data);
    }

    @Override
    protected int getSpacingInPixels() {
        // Returns 0; the gaps between rows come from the decoration set in initView.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_projectmember_layout;
    }
}
