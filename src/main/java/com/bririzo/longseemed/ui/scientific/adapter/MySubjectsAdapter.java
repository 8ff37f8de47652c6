/*
 * Binds a list of subject records to RecyclerView rows, each showing a name, avatar, entry time
 * and stage label, and opens CrfDetailActivity with the record of the tapped row. Data comes in
 * through the constructor or setmList, and a null list at construction becomes an empty one so
 * getItemCount never sees null.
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
import com.bririzo.longseemed.ui.scientific.activity.CrfDetailActivity;
import com.bririzo.longseemed.ui.scientific.model.TestedListBean;
import com.bririzo.longseemed.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class MySubjectsAdapter extends RecyclerView.Adapter {

    private List<TestedListBean.ResultBean> mResultEntityList;

    private Context mContext;

    public MySubjectsAdapter(Context context, List<TestedListBean.ResultBean> list) {
        if (list == null) {
            mResultEntityList = new ArrayList<>();
        } else {
            mResultEntityList = list;
        }
        mContext = context;
    }

    /**
     * Replaces the backing list and redraws every row, but only for a non-empty list; null or
     * empty input leaves the current rows unchanged, so this cannot be used to clear the list.
     */
    public void setmList(List<TestedListBean.ResultBean> list) {
        if (list != null && list.size() > 0) {
            mResultEntityList = list;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with the parent and attachToRoot false gives the row layout params from the
        // RecyclerView without adding it to the parent here.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_subjects, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MySubjectsAdapter.ViewHolder viewHolder = (MySubjectsAdapter.ViewHolder) holder;
        viewHolder.tv_patient_name.setText(mResultEntityList.get(position).getName());
        // A blank audit time shows the entry-time prefix with a placeholder instead of an empty
        // value.
        viewHolder.tv_submission_time.setText(StringUtils.isBlank(mResultEntityList.get(position).getAuditTime()) ? "入选时间：暂无" : "入选时间：" + mResultEntityList.get(position).getAuditTime());
        // Stage 1, 2 and 3 map to screening, follow-up and ended. Any other value clears the label.
        switch (mResultEntityList.get(position).getStage()) {
            case 1:
                viewHolder.tv_status.setText("筛选期");
                break;
            case 2:
                viewHolder.tv_status.setText("随访期");
                break;
            case 3:
                viewHolder.tv_status.setText("跟踪记录（结束）");
                break;
            default:
                viewHolder.tv_status.setText("");
                break;
        }
        AppContext.displayImage(mContext, mResultEntityList.get(position).getHeadUrl(), viewHolder.iv_patient_icon);
        // The record is stored on the row view and the click listener reads it back, so a recycled
        // row opens the record bound most recently, not the one it was first created for.
        viewHolder.itemView.setTag(mResultEntityList.get(position));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestedListBean.ResultBean bean = (TestedListBean.ResultBean) v.getTag();
                CrfDetailActivity.actionStart(mContext, bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Never null, because the constructor and setmList only store non-null lists.
        return mResultEntityList.size();
    }

    /**
     * Caches the four child views once per inflated row so binding does not repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_patient_name;

        private RoundedImageView iv_patient_icon;

        private TextView tv_submission_time;

        private TextView tv_status;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_patient_name = itemView.findViewById(R.id.tv_patient_name);
            tv_submission_time = itemView.findViewById(R.id.tv_submission_time);
            tv_status = itemView.findViewById(R.id.tv_status);
            iv_patient_icon=itemView.findViewById(R.id.iv_patient_icon);
        }

    }

}
