/*
 * Shows doctors in a RecyclerView, one row each with name, title plus department, hospital and an
 * avatar. The constructor and setmList supply the list, and getItemCount reads its size.
 * onCreateViewHolder inflates item_doctor_list and wraps it in the inner ViewHolder, which looks
 * up the four views once. onBindViewHolder fills those cached views from the bean at the given
 * position.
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
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.tools.ImageLoadOption;
import com.bririzo.longseemed.ui.scientific.model.DoctorListBean;
import com.bririzo.longseemed.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生列表
 */
public class DoctorListAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied. The constructor swaps a null argument for an empty list, so
     * this is never null and getItemCount can call size() directly.
     */
    private List<DoctorListBean.ResultBean> mResultEntityList;
    private Context mContext;


    public DoctorListAdapter(Context context,List<DoctorListBean.ResultBean> list) {
        if (list == null) {
            mResultEntityList = new ArrayList<>();
        } else {
            mResultEntityList = list;
        }
        this.mContext = context;
    }

    /**
     * A null or empty argument is ignored and the current rows stay on screen. Otherwise the list
     * is replaced and every row is redrawn.
     */
    public void setmList(List<DoctorListBean.ResultBean> list) {
        if (list != null && list.size() > 0) {
            mResultEntityList = list;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates this inner ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_doctor_name.setText(mResultEntityList.get(position).getName());
        // Title and department are joined with no separator, so "Chief" and "Cardiology" show as
        // "ChiefCardiology".
        viewHolder.tv_title_and_department.setText(mResultEntityList.get(position).getTitle() + mResultEntityList.get(position).getDepartment());
        viewHolder.tv_hospital.setText(mResultEntityList.get(position).getHospital());
        // The option supplies no_header_default as the image used when no avatar is shown.
        AppContext.displayImage(mContext, mResultEntityList.get(position).getHeadUrl(), viewHolder.iv_doctor_icon, ImageLoadOption.getOption(R.mipmap.no_header_default));
    }

    @Override
    public int getItemCount() {
        return mResultEntityList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent still
        // supplies layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_doctor_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_doctor_name;
        private TextView tv_title_and_department;
        private TextView tv_hospital;
        private RoundedImageView iv_doctor_icon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_doctor_name = itemView.findViewById(R.id.tv_doctor_name);
            tv_title_and_department = itemView.findViewById(R.id.tv_title_and_department);
            tv_hospital = itemView.findViewById(R.id.tv_hospital);
            iv_doctor_icon = itemView.findViewById(R.id.iv_doctor_icon);
        }
    }

}
