/*
 * Shows a patient's medical records in a RecyclerView, one row per record with its name and
 * creation time, and passes the tapped record's id to a listener. The list is replaced as a whole
 * through setmList, which rebinds every row. Each bind reads the bean at that position and
 * attaches a new click handler, so the id sent on belongs to the bean bound last to that row.
 */
package com.bririzo.longseemed.ui.medicine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.ui.patient.model.MedicalRecordsListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 患者病历列表：模板名称与建立时间，点一行打开该病历
 */
public class MedicalRecordsListAdapter extends RecyclerView.Adapter<MedicalRecordsListAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Never null, because both the constructor and setmList turn a null list into an empty one, so
     * getItemCount returns 0 instead of failing.
     */
    private List<MedicalRecordsListBean.ResultBean> mList;
    private OnItemClickListener onItemClickListener;

    public MedicalRecordsListAdapter(Context context, List<MedicalRecordsListBean.ResultBean> list) {
        mContext = context;
        mList = list == null ? new ArrayList<>() : list;
    }

    public void setmList(List<MedicalRecordsListBean.ResultBean> list) {
        mList = list == null ? new ArrayList<>() : list;
        // A full refresh is used because the whole list object is replaced and no per-item diff is
        // worked out.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_medical_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MedicalRecordsListBean.ResultBean bean = mList.get(position);
        holder.tv_name.setText(bean.getName());
        holder.tv_time.setText(bean.getCreateTime());
        // The listener is read when the row is clicked, not when it is bound, so a listener set
        // after binding still gets clicks; with none set, a tap does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(bean.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_time;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }

    public interface OnItemClickListener {
        void onClick(String recordId);
    }
}
