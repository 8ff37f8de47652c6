/*
 * Lists entry-audit records in a RecyclerView: patient name, application time, a status label and
 * an avatar. Each tapped row opens ExamineDetailActivity for that record's id. The list comes from
 * the constructor, which turns null into an empty list, or from setmList, which only accepts a
 * non-empty list. onCreateViewHolder inflates item_entty_audit into the inner ViewHolder, and
 * onBindViewHolder fills its cached views and sets the click listener.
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
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.ui.scientific.activity.ExamineDetailActivity;
import com.bririzo.longseemed.ui.scientific.model.AuditListBean;
import com.bririzo.longseemed.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 入组审核
 */
public class EntryAuditAdapter extends RecyclerView.Adapter {
    private List<AuditListBean.ResultBean> mResultEntityList;
    private Context mContext;


    public EntryAuditAdapter(Context context, List<AuditListBean.ResultBean> list) {
        if (list == null) {
            mResultEntityList = new ArrayList<>();
        } else {
            mResultEntityList = list;
        }
        this.mContext = context;
    }

    /**
     * Null or empty input is ignored, so the current rows stay. A non-empty list replaces the
     * reference and the whole list is refreshed.
     */
    public void setmList(List<AuditListBean.ResultBean> list) {
        if (list != null && list.size() > 0) {
            mResultEntityList = list;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_patient_name.setText(mResultEntityList.get(position).getName());
        // A blank apply time, as StringUtils.isBlank judges it, shows a fixed no-time label.
        // Otherwise the time is appended after the same prefix.
        viewHolder.tv_submission_time.setText(StringUtils.isBlank(mResultEntityList.get(position).getApplyTime()) ? "提交申请时间：暂无" : "提交申请时间：" + mResultEntityList.get(position).getApplyTime());
        // Only statuses 1, 2 and 3 set a label. Any other value leaves tv_status with whatever
        // text the recycled row last held.
        switch (mResultEntityList.get(position).getStatus()) {
            case 1:
                viewHolder.tv_status.setText("待审核");
                break;
            case 2:
                viewHolder.tv_status.setText("已入选");
                break;
            case 3:
                viewHolder.tv_status.setText("已排除");
                break;
        }
        // No load option is passed here, so whatever AppContext.displayImage does by default
        // applies.
        AppContext.displayImage(mContext, mResultEntityList.get(position).getHeadUrl(), viewHolder.iv_patient_icon);
        // The listener is replaced on every bind. It looks up the row using the position passed to
        // this bind and sends that row's record id to the detail screen.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExamineDetailActivity.actionStart(mContext, mResultEntityList.get(position).getRecordId());
            }
        });

    }

    @Override
    public int getItemCount() {
        return mResultEntityList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_entty_audit, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Looks up the four views once per inflated row, so rebinding a recycled row skips
     * findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_patient_name;
        private TextView tv_submission_time;
        private TextView tv_status;
        private RoundedImageView iv_patient_icon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_patient_name = itemView.findViewById(R.id.tv_patient_name);
            tv_submission_time = itemView.findViewById(R.id.tv_submission_time);
            tv_status = itemView.findViewById(R.id.tv_status);
            iv_patient_icon = itemView.findViewById(R.id.iv_patient_icon);
        }
    }

}
