/*
 * Shows a project's members in a single-page refreshable list. loadListData reads the "keyword"
 * intent extra and asks ChatApi for that group's members. The response's "data" array is parsed
 * into IMUserModel rows and handed to setListData. Each row is then bound through
 * MemberViewHolder.
 */
package com.bririzo.longseemed.ui.doctor.chat;

import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.httpv2.ApiHelper;
import com.bririzo.longseemed.ui.doctor.chat.api.ChatApi;
import com.bririzo.longseemed.ui.doctor.chat.model.IMUserModel;
import com.bririzo.longseemed.ui.doctor.chat.viewholder.MemberViewHolder;

import function.base.activity.RefreshActivity;
import function.utils.DimensUtils;
import function.utils.JSONUtils;
import function.utils.navigationbar.NavigationBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 群成员管理
 */
public class GroupMemberActivity extends RefreshActivity<IMUserModel> {

    private String username;

    @Override
    public void loadListData() {
        // The "keyword" extra is stored in username and sent as the groupId parameter of
        // getGroupMember.
        username = this.getIntent().getStringExtra("keyword");
        ChatApi api = new ChatApi(this, result -> {
            ArrayList<IMUserModel> list = new ArrayList<>();
            // On a filtered error or a missing "data" array, list stays empty, so setListData
            // still runs and the screen shows no members rather than stale rows.
            if (ApiHelper.filterError(result)) {
                JSONArray datas = JSONUtils.getJSONArray(result.responseData, "data", null);
                if (datas != null) {
                    list = JSONUtils.getObjectList(datas, IMUserModel.class);
                }
            }
            setListData(list);
        });
        api.getGroupMember(username);
    }

    @Override
    protected boolean isEnableLoadMore() {
        // The whole member list comes back in one request, so paging is turned off.
        return false;
    }

    /**
     * 设置分割线的宽度 -dp
     */
    @Override
    protected int getSpacingInPixels() {
        // A 1dp divider converted to pixels for this device's density.
        return DimensUtils.dip2px(this, 1);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new MemberViewHolder(inflateContentView(R.layout.item_group_member_layout));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, Object data) {
        MemberViewHolder memberViewHolder = (MemberViewHolder) holder;
        memberViewHolder.updateUI(this, (IMUserModel) data);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("项目成员").builder();
    }

}
