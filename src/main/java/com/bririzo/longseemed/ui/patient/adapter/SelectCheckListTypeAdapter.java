/*
 * Shows examine types as a single-choice list of text cells. Each cell is coloured by its item's
 * choose flag. Tapping a cell sets the flag on that item, clears it on all the others, redraws the
 * list and passes the tapped item to the listener. The caller's list object is kept rather than
 * copied, so the flag changes also appear in it. A listener must be set before any cell is tapped.
 */
package com.bririzo.longseemed.ui.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.ui.patient.model.ExamineTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查类型选择列表
 */

public class SelectCheckListTypeAdapter extends RecyclerView.Adapter {

    /**
     * Backing list, held by reference; the choose flags on its items are the only record of which
     * type is selected.
     */
    private List<ExamineTypeBean> mResultEntityList;
    private Context mContext;

    private OnItemClickTypeListener onItemClickTypeListener;

    public SelectCheckListTypeAdapter(Context context, List<ExamineTypeBean> list) {
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing.
        if (list == null) {
            mResultEntityList = new ArrayList<>();
        } else {
            mResultEntityList = list;
        }
        this.mContext = context;
    }

    public void setmList(List<ExamineTypeBean> list) {
        // Null or empty input is ignored and the earlier items stay on screen; for example,
        // passing an empty list after a list of three still shows three cells.
        if (list != null && list.size() > 0) {
            mResultEntityList = list;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_template, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        h.tv_record_template_name.setText(mResultEntityList.get(position).getName());
        // The cell's colours come only from the item's flag, so a recycled cell gets the colours
        // of the item now bound to it.
        if (mResultEntityList.get(position).isChoose()) {
            h.tv_record_template_name.setBackgroundColor(0xff5994FF);
            h.tv_record_template_name.setTextColor(mContext.getResources().getColor(R.color.c_white_ffffff));
        } else {
            h.tv_record_template_name.setBackgroundColor(0xffffffff);
            h.tv_record_template_name.setTextColor(0xff727272);
        }
        h.tv_record_template_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every item is rewritten, so exactly one flag is true afterwards; for example,
                // tapping position 2 of four leaves the flags false, false, true, false.
                for (int i = 0; i < mResultEntityList.size(); i++) {
                    if (i == position) {
                        mResultEntityList.get(i).setChoose(true);
                    } else {
                        mResultEntityList.get(i).setChoose(false);
                    }
                }
                // A full refresh rebinds every visible cell, so the old highlight is cleared along
                // with the new one drawn.
                notifyDataSetChanged();
                onItemClickTypeListener.onClick(mResultEntityList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mResultEntityList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_record_template_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_record_template_name = itemView.findViewById(R.id.tv_record_template_name);
        }
    }

    public interface OnItemClickTypeListener {
        void onClick(ExamineTypeBean data);
    }

    public void setOnItemClickTypeListener(OnItemClickTypeListener onItemClickTypeListener) {
        this.onItemClickTypeListener = onItemClickTypeListener;
    }
}
