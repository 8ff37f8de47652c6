/*
 * Shows the top-level FilterModel entries, each with a name, an optional description and a nested
 * list of its forms drawn by CRFChildItemAdapter. The entry type decides which pair of text views
 * is visible. Type 1 uses the title and description pair, type 2 uses the left pair, and any other
 * type hides all four text views. Both pairs always receive the text, and only their visibility
 * changes. Each bind builds a new child adapter and layout manager for the nested RecyclerView.
 */
package com.bririzo.longseemed.ui.scientific.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.tools.CollectionUtil;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.ui.scientific.model.FilterModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 科研一级 步骤／阶段等 列表
 */
public class CRFTrackAdapter extends RecyclerView.Adapter {

    /**
     * Never null: null from the constructor becomes an empty list, and setmList ignores null or
     * empty input.
     */
    private List<FilterModel> mResultEntityList;
    private Context mContext;

    public CRFTrackAdapter(Context context, List<FilterModel> list) {
        if (list == null) {
            this.mResultEntityList = new ArrayList<>();
        } else {
            this.mResultEntityList = list;
        }
        this.mContext = context;
    }

    /**
     * Null or empty input keeps the old entries, so this method cannot clear the list.
     */
    public void setmList(List<FilterModel> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        this.mResultEntityList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_crf_track, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Type 1: only the title and description pair can show, and the description is hidden when
        // it is blank.
        if (mResultEntityList.get(position).getType() == 1) {
            viewHolder.tv_title.setVisibility(View.VISIBLE);
            viewHolder.tv_left_title.setVisibility(View.GONE);

            viewHolder.tv_left_description.setVisibility(View.GONE);
            if (StringUtils.isBlank(mResultEntityList.get(position).getDescription())) {
                viewHolder.tv_description.setVisibility(View.GONE);
            } else {
                viewHolder.tv_description.setVisibility(View.VISIBLE);
            }

        } else if (mResultEntityList.get(position).getType() == 2) {
            viewHolder.tv_title.setVisibility(View.GONE);
            viewHolder.tv_description.setVisibility(View.GONE);

            viewHolder.tv_left_title.setVisibility(View.VISIBLE);
            // This VISIBLE is replaced straight away by the blank check below, so a blank
            // description ends up hidden, as in the type 1 branch.
            viewHolder.tv_left_description.setVisibility(View.VISIBLE);
            if (StringUtils.isBlank(mResultEntityList.get(position).getDescription())) {
                viewHolder.tv_left_description.setVisibility(View.GONE);
            } else {
                viewHolder.tv_left_description.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.tv_title.setVisibility(View.GONE);
            viewHolder.tv_description.setVisibility(View.GONE);
            viewHolder.tv_left_title.setVisibility(View.GONE);
            viewHolder.tv_left_description.setVisibility(View.GONE);
        }

        // The name and description go into both pairs whatever the type, so a recycled holder
        // never keeps old text in the pair that is hidden now.
        viewHolder.tv_title.setText(mResultEntityList.get(position).getName());
        viewHolder.tv_left_title.setText(mResultEntityList.get(position).getName());

        viewHolder.tv_description.setText(mResultEntityList.get(position).getDescription());
        viewHolder.tv_left_description.setText(mResultEntityList.get(position).getDescription());

        // The nested list is hidden when CollectionUtil.isBlank reports the entry's forms as
        // blank.
        if (CollectionUtil.isBlank(mResultEntityList.get(position).getForms())) {
            viewHolder.rv_crf_child_list.setVisibility(View.GONE);
        } else {
            viewHolder.rv_crf_child_list.setVisibility(View.VISIBLE);
        }
        // A new child adapter is made on every bind; if getForms returns null, the child
        // constructor swaps in an empty list and the nested list has 0 rows.
        viewHolder.crfChildItemAdapter = new CRFChildItemAdapter(mContext, mResultEntityList.get(position).getForms());

        // The layout manager is also replaced on every bind, so the nested list never keeps the
        // manager from a previous row.
        viewHolder.rv_crf_child_list.setHasFixedSize(true);
        viewHolder.rv_crf_child_list.setLayoutManager(new LinearLayoutManager(mContext));
        viewHolder.rv_crf_child_list.setAdapter(viewHolder.crfChildItemAdapter);
    }


    @Override
    public int getItemCount() {
        return mResultEntityList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_description;
        private TextView tv_left_title;
        private TextView tv_left_description;
        private RecyclerView rv_crf_child_list;
        /**
         * The child adapter for whichever entry this holder was last bound to; it is replaced on
         * each bind.
         */
        private CRFChildItemAdapter crfChildItemAdapter;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_description = itemView.findViewById(R.id.tv_description);
            rv_crf_child_list = itemView.findViewById(R.id.rv_crf_child_list);
            tv_left_title = itemView.findViewById(R.id.tv_left_title);
            tv_left_description = itemView.findViewById(R.id.tv_left_description);
        }
    }

}
