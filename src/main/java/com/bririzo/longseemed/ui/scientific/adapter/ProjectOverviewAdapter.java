/*
 * Displays a list of label and content pairs, two text views per RecyclerView row. The list comes
 * from the constructor, where null becomes an empty list, or from setmList, which redraws all
 * rows.
 */
package com.bririzo.longseemed.ui.scientific.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.ui.scientific.model.OverviewModel;

import java.util.ArrayList;
import java.util.List;

public class ProjectOverviewAdapter extends RecyclerView.Adapter {

    private List<OverviewModel.OverviewBean> mResultEntityList;

    private Context mContext;

    public ProjectOverviewAdapter(Context context, List<OverviewModel.OverviewBean> list) {
        if (list == null) {
            mResultEntityList = new ArrayList<>();
        } else {
            mResultEntityList = list;
        }
        mContext = context;
    }

    /**
     * Ignores null or empty input, so the current pairs remain; only a non-empty list replaces
     * them.
     */
    public void setmList(List<OverviewModel.OverviewBean> list) {
        if (list != null && list.size() > 0) {
            mResultEntityList = list;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_project_overview, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The label goes in the key view and the content in the value view; a row holds no other
        // state, so recycling needs nothing reset.
        viewHolder.tv_K.setText(mResultEntityList.get(position).getLabel());
        viewHolder.tv_V.setText(mResultEntityList.get(position).getContent());
    }

    @Override
    public int getItemCount() {
        // Never null, since only non-null lists are ever stored.
        return mResultEntityList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_K;

        private TextView tv_V;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_K = itemView.findViewById(R.id.tv_K);
            tv_V = itemView.findViewById(R.id.tv_V);
        }

    }
}
