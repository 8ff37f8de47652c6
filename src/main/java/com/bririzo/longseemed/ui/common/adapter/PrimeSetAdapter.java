/*
 * RecyclerView adapter for a single-choice list of price options. Each row shows a price and a
 * description, and styles itself from the item's choose flag. A tap marks only that item chosen,
 * redraws every row and hands the item to the registered listener. The list is kept by reference,
 * so the choose flags are written onto the caller's own objects.
 */
package com.bririzo.longseemed.ui.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.ui.common.model.PrimeSetBean;

import java.util.ArrayList;
import java.util.List;

public class PrimeSetAdapter extends RecyclerView.Adapter {
    private OnItemClickTimeListener onItemClickTimeListener;
    private List<PrimeSetBean> mResultEntityList;


    private Context mContext;

    /**
     * A null list becomes an empty one, so getItemCount and binding never dereference null.
     */
    public PrimeSetAdapter(Context context, List<PrimeSetBean> resultEntityList) {
        if (resultEntityList == null) {
            mResultEntityList = new ArrayList<>();
        } else {
            mResultEntityList = resultEntityList;
        }
        mContext = context;
    }

    //对外保留list对象
    public void setmList(List<PrimeSetBean> resultEntityList) {
        // Null or empty input is ignored, so the adapter keeps showing the previous items rather
        // than clearing.
        if (resultEntityList != null && resultEntityList.size() > 0) {
            mResultEntityList = resultEntityList;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prime_set, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The price is divided by 100 and joined with "" to make text; an int passed straight to
        // setText would be taken as a string resource id.
        viewHolder.tv_money.setText(mResultEntityList.get(position).getPrice() / 100 + "");
        viewHolder.tv_pay_month.setText(mResultEntityList.get(position).getDesc());

        // Each branch sets the background and both text colours, because a recycled holder would
        // otherwise keep the previous item's styling.
        if (mResultEntityList.get(position).isChoose()) {//选中状态
            viewHolder.ll_pay_month.setBackground(mContext.getResources().getDrawable(R.mipmap.money_choose_bg));
            viewHolder.tv_money.setTextColor(0xff84591b);
            viewHolder.tv_pay_month.setTextColor(0xffb59566);
        } else {//未选中状态
            viewHolder.ll_pay_month.setBackground(mContext.getResources().getDrawable(R.mipmap.money_no_choose_bg));
            viewHolder.tv_money.setTextColor(0xffff6039);
            viewHolder.tv_pay_month.setTextColor(0xff989898);
        }

        //条目点击事件
        viewHolder.ll_pay_month.setOnClickListener(view -> {
                    // Every other item is cleared so at most one is chosen; position is captured
                    // at bind time and stays current because notifyDataSetChanged rebinds all
                    // rows.
                    for (int i = 0; i < mResultEntityList.size(); i++) {
                        if (i == position) {
                            mResultEntityList.get(i).setChoose(true);
                        } else {
                            mResultEntityList.get(i).setChoose(false);
                        }
                    }
                    notifyDataSetChanged();
                    // The listener is called without a null check, so setOnItemClickTimeListener
                    // must be called before any row can be tapped.
                    onItemClickTimeListener.onClick(mResultEntityList.get(position));
                }
        );
    }


    @Override
    public int getItemCount() {
        return mResultEntityList.size();
    }


    //ViewHolder
    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_pay_month;
        private TextView tv_money;//续费金额
        private TextView tv_pay_month;//年或者月


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_pay_month = itemView.findViewById(R.id.ll_pay_month);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_pay_month = itemView.findViewById(R.id.tv_pay_month);
        }
    }

    //条目点击接口
    public interface OnItemClickTimeListener {
        public void onClick(PrimeSetBean entity);
    }

    //条目点击事件
    public void setOnItemClickTimeListener(OnItemClickTimeListener onItemClickTimeListener) {
        this.onItemClickTimeListener = onItemClickTimeListener;
    }

}
