/*
 * Lists examination records in a RecyclerView, one row per ExamineBean.ResultBean showing title,
 * upload date, examination date and an icon for who uploaded it. Each row holds a nested
 * four-column grid of the record's files, served by an ExamineImageAdapter. Tapping an image in
 * that grid opens CheckListDetailActivity with the record id and picture id as string extras.
 */
package com.bririzo.longseemed.ui.patient.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.ui.patient.activity.CheckListDetailActivity;
import com.bririzo.longseemed.ui.patient.model.ExamineBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 检验单列表adapter
 */
public class CheckListAdapter extends RecyclerView.Adapter {

    /**
     * Never null: the constructor swaps a null argument for an empty list, and setmList ignores
     * null.
     */
    private List<ExamineBean.ResultBean> mResultEntityList;
    /**
     * Used both to build each row's nested image adapter and grid, and to start the detail
     * activity.
     */
    private Context mContext;

    public CheckListAdapter(Context context, List<ExamineBean.ResultBean> resultEntityList) {
        if (resultEntityList == null) {
            mResultEntityList = new ArrayList<>();
        } else {
            mResultEntityList = resultEntityList;
        }
        this.mContext = context;
    }

    /**
     * Replaces the rows only with a non-empty list; a null or empty list is ignored, so the
     * previous rows stay on screen rather than being cleared.
     */
    public void setmList(List<ExamineBean.ResultBean> list) {
        if (list != null && list.size() > 0) {
            mResultEntityList = list;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_check_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates this adapter's ViewHolder.
        final ViewHolder holder1 = (ViewHolder)holder;
        holder1.tv_check_list_name.setText(mResultEntityList.get(position).getTitle());
        holder1.tv_update_time.setText("上传时间：" + mResultEntityList.get(position).getUploadDate());
        holder1.tv_check_time.setText("检查日期：" + mResultEntityList.get(position).getExamineDate());
        // A source of 1 shows the doctor-upload icon; any other value shows the patient-upload
        // icon.
        if (mResultEntityList.get(position).getSource() == 1) {
            holder1.iv_update_status.setImageResource(R.mipmap.doctor_update);
        } else {
            holder1.iv_update_status.setImageResource(R.mipmap.patient_update);
        }
        holder1.rv_pic_list.setHasFixedSize(true);
        // A fresh image adapter and grid layout manager are created on every bind, so a recycled
        // row never shows the previous record's files.
        holder1.examineImageAdapter = new ExamineImageAdapter(mContext,
                                                              mResultEntityList.get(position)
                                                                      .getFile());
        holder1.rv_pic_list.setHasFixedSize(true);
        final GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        holder1.rv_pic_list.setLayoutManager(layoutManager);
        holder1.rv_pic_list.setAdapter(holder1.examineImageAdapter);
        holder1.examineImageAdapter.setOnItemClickListener(new ExamineImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int picId) {
                Intent intent = new Intent();
                // Both ids are turned into strings by appending an empty string, so the detail
                // screen receives string extras.
                intent.putExtra("EXAMINE_ID", mResultEntityList.get(position).getId() + "");
                intent.putExtra("PIC_ID", picId + "");
                intent.setClass(mContext, CheckListDetailActivity.class);
                mContext.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mResultEntityList.size();
    }

    /**
     * Caches the row's views once per inflated layout; examineImageAdapter is filled in later,
     * during onBindViewHolder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_check_list_name;
        private ImageView iv_update_status;
        private TextView tv_update_time;
        private TextView tv_check_time;
        private RecyclerView rv_pic_list;
        private ExamineImageAdapter examineImageAdapter;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_check_list_name = itemView.findViewById(R.id.tv_check_list_name);
            iv_update_status = itemView.findViewById(R.id.iv_update_status);
            tv_update_time = itemView.findViewById(R.id.tv_update_time);
            tv_check_time = itemView.findViewById(R.id.tv_check_time);
            rv_pic_list = itemView.findViewById(R.id.rv_pic_list);
        }


    }
}
