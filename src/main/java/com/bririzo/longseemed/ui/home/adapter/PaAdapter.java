/*
 * Shows system notices in a RecyclerView, one item_pa row per notice with its send time and text.
 * setmList swaps in a new list and redraws every row.
 */
package com.bririzo.longseemed.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.ui.home.model.PaBean;

import java.util.List;

/**
 * 系统通知列表：每行一条通知的时间和内容
 */
public class PaAdapter extends RecyclerView.Adapter<PaAdapter.ViewHolder> {
    private final Context context;
    /**
     * Not final, because setmList replaces it wholesale. It may be null, and getItemCount treats
     * null as empty.
     */
    private List<PaBean.DataEntity.ResultEntity> mList;

    public PaAdapter(Context context, List<PaBean.DataEntity.ResultEntity> list) {
        this.context = context;
        this.mList = list;
    }

    public void setmList(List<PaBean.DataEntity.ResultEntity> list) {
        this.mList = list;
        // Refreshes the whole list because the new list may differ at any position; no per-item
        // diff is done.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pa, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PaBean.DataEntity.ResultEntity entity = mList.get(position);
        holder.tv_time.setText(entity.getSysTime());
        holder.tv_content.setText(entity.getContent());
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 rows, so onBindViewHolder is never reached while the list is null.
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_time;
        final TextView tv_content;

        /**
         * Looks up both text views once per inflated row, so binding only sets text.
         */
        ViewHolder(View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_content = itemView.findViewById(R.id.tv_content);
        }
    }
}
