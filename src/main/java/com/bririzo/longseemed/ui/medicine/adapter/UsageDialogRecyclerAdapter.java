/*
 * Single-choice list of text options for a picker, which keeps the selection both as text in
 * currentText and as an index in lastPosition. Binding highlights any row whose text equals
 * currentText, so the highlight follows the text when the data is replaced; updateAndNotify and
 * checkItem work out lastPosition from that text again, giving -1 when it is not present. A tap
 * only moves lastPosition and reports the old and new index to the listener; currentText changes
 * only through checkItem, so the highlight moves only after the caller calls checkItem and
 * refreshes.
 */
package com.bririzo.longseemed.ui.medicine.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择器里的文字选项（单选）：选中项蓝底白字；每项的 tag 是它的文字
 */
public class UsageDialogRecyclerAdapter extends RecyclerView.Adapter<UsageDialogRecyclerAdapter.UsageDialogViewHolder> {

    private final List<String> mDatas = new ArrayList<>();
    private String currentText = "";
    private int lastPosition = -1;
    private OnItemClickListener onItemClickListener;

    public void updateAndNotify(List<String> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        // indexOf returns the first equal entry, so with duplicate texts every copy is highlighted
        // but only the first is counted here.
        lastPosition = mDatas.indexOf(currentText);
        notifyDataSetChanged();
    }

    /**
     * 选中文字为 text 的一项（数据还没给时先记下，给数据时再定位）
     */
    public void checkItem(String text) {
        // A null text is stored as empty.
        currentText = text == null ? "" : text;
        lastPosition = mDatas.indexOf(currentText);
    }

    public String getCurrentText() {
        return currentText;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    /**
     * Resets only the index; currentText and the highlight stay as they are.
     */
    public void clearLastPosition() {
        lastPosition = -1;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public UsageDialogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UsageDialogViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_usage_dialog, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull UsageDialogViewHolder holder, int position) {
        String text = mDatas.get(position);
        holder.content_tv.setText(text);
        holder.content_tv.setTag(text);
        boolean checked = text.equals(currentText);
        holder.content_tv.setTextColor(checked ? Color.WHITE : Color.parseColor("#444444"));
        holder.content_tv.setBackgroundResource(checked ? R.drawable.dd_line_4895fe : R.drawable.dd_line_a6d1ff);
        holder.content_tv.setOnClickListener(v -> {
            // The previous index is kept so the listener can refresh both rows; it is -1 when
            // nothing was selected before.
            int last = lastPosition;
            lastPosition = holder.getAdapterPosition();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, last, lastPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int lastPosition, int position);
    }

    public static class UsageDialogViewHolder extends RecyclerView.ViewHolder {
        public TextView content_tv;

        UsageDialogViewHolder(@NonNull View itemView) {
            super(itemView);
            content_tv = itemView.findViewById(R.id.content_tv);
        }
    }
}
