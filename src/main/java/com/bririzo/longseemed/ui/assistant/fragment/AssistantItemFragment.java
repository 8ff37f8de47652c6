/*
 * Shows assistant projects on top of RefreshFragment. loadListData supplies locally created
 * AssistBean entries, and getViewHolder makes a ProjectViewholder for each row. BindViewHolder
 * then passes each entry to that holder for display.
 */
package com.bririzo.longseemed.ui.assistant.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.ui.assistant.bean.AssistBean;
import com.bririzo.longseemed.ui.assistant.viewholder.ProjectViewholder;

import function.base.fragment.RefreshFragment;

import java.util.ArrayList;

public class AssistantItemFragment extends RefreshFragment {

    /**
     * Factory that takes no arguments, because the fragment carries no initial state.
     */
    public static AssistantItemFragment newInstance() {
        return new AssistantItemFragment();
    }

    @Override
    protected int getSpacingInPixels() {
        // Spacing between rows is read from a dimension resource as whole pixels.
        return getResources().getDimensionPixelSize(R.dimen.widget_size_10);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_assistant_project_layout;
    }

    @Override
    public void loadListData() {
        // Adds three sample projects named with their index 0 to 2, in a new list on each call.
        ArrayList<AssistBean> arrayList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            AssistBean bean = new AssistBean();
            bean.setProjectName("协管项目   " + i);
            arrayList.add(bean);
        }
        setListData(arrayList);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        // Every view type gets the same project row layout, and the holder also receives mContext.
        return new ProjectViewholder(inflateContentView(R.layout.item_assistant_project2), mContext);
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int type, Object data) {
        // Both casts rely on the list holding only the AssistBean items that loadListData
        // provides.
        ProjectViewholder projectViewholder = (ProjectViewholder) holder;
        AssistBean assistBean = (AssistBean) data;
        projectViewholder.setAssistProject(assistBean);
    }

}
