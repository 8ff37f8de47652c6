/*
 * Shows a set of follow-up interval choices, each labelled with its show text and styled blue when
 * chosen or grey otherwise. A tap marks only the tapped item as chosen and redraws the list so the
 * styles follow the flags. It then passes that item's day value to OnItemClickTimeListener.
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
import com.bririzo.longseemed.ui.patient.model.DaysModel;

import java.util.ArrayList;
import java.util.List;

public class FollowUpTimeAdapter extends RecyclerView.Adapter {
    /**
     * Never null: a null constructor argument becomes an empty list, and setmList ignores null or
     * empty lists.
     */
    private List<DaysModel.ValueBean> mResultEntityList;
    private Context mContext;

    public FollowUpTimeAdapter(Context context, List<DaysModel.ValueBean> list) {
        if(list == null){
            mResultEntityList = new ArrayList<>();
        }else{
            mResultEntityList = list;
        }

        this.mContext = context;
    }

    /**
     * A null or empty list is ignored. A non-empty one replaces the reference and redraws every
     * row.
     */
    public void setmList(List<DaysModel.ValueBean> list) {
        if (list != null && list.size()>0) {
            this.mResultEntityList = list;
            notifyDataSetChanged();
        }
    }
    @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view   = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_up_time, parent, false);

        return new ViewHolder(view);
    }

    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.tv_time.setText(mResultEntityList.get(position).getShow());

        // Styling comes only from the model's choose flag, so an item already marked chosen in the
        // supplied list shows highlighted on the first draw.
        if(mResultEntityList.get(position).isChoose()){
            viewHolder.tv_time.setBackground(mContext.getResources().getDrawable(R.drawable.bg_blue_ff5994ff));
            viewHolder.tv_time.setTextColor(mContext.getResources().getColor(R.color.c_white_ffffff));
        }else{
            viewHolder.tv_time.setBackground(mContext.getResources().getDrawable(R.drawable.bg_f5f5f5));
            viewHolder.tv_time.setTextColor(0xFF727272);
        }

        viewHolder.tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every other flag is cleared, not just the previous choice, so several preset
                // choices also collapse to one.
                for(int i = 0; i< mResultEntityList.size(); i++){
                    if(i == position){
                        mResultEntityList.get(i).setChoose(true);
                    }else{
                        mResultEntityList.get(i).setChoose(false);
                    }
                }
                notifyDataSetChanged();
                // The listener receives the item's day number, not its position, and must be set
                // before the first tap.
                onItemClickTimeListener.onClick(mResultEntityList.get(position).getDay());
            }
        });
    }

    @Override public int getItemCount() {
        return mResultEntityList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }

    private OnItemClickTimeListener onItemClickTimeListener;

    public void setOnItemClickTimeListener(OnItemClickTimeListener onItemClickTimeListener) {
        this.onItemClickTimeListener = onItemClickTimeListener;
    }
    public interface OnItemClickTimeListener{
        void onClick(int data);
    }
}
