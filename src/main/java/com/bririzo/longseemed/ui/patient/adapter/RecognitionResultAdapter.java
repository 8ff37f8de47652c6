/*
 * Lists lab-item recognition results in a RecyclerView, one row per item with name, status, value,
 * reference range and unit. The list is given at construction and can be swapped through setmList,
 * which rebinds every row. onBindViewHolder reads the current list by position and picks the row
 * background by whether the row is the last one.
 */
package com.bririzo.longseemed.ui.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.ui.patient.model.RecognitionResultBean;

import java.util.List;

/**
 * 识别结果Adapter
 */
public class RecognitionResultAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list reference is stored as given, and both binding and getItemCount read it.
     */
    private List<RecognitionResultBean.LabordItemsBean> mResultEntityList;
    private Context mContext;

    public RecognitionResultAdapter(Context context, List<RecognitionResultBean.LabordItemsBean> mList) {
        mResultEntityList = mList;
        mContext = context;
    }

    /**
     * A null or empty list is ignored, so the rows already shown stay. For example, passing an
     * empty list after three results leaves those three on screen.
     */
    public void setmList(List<RecognitionResultBean.LabordItemsBean> mList) {
        if (mList != null && mList.size() > 0) {
            mResultEntityList = mList;
            notifyDataSetChanged();
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recognition_result,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Each text shows the placeholder when its field is blank per StringUtils.isBlank. The
        // unit line tests the negated condition but gives the same result.
        viewHolder.tv_identifier_name.setText(StringUtils.isBlank((mResultEntityList.get(position).getChnName())) ? "暂无" : mResultEntityList.get(position).getChnName());
        viewHolder.tv_status.setText(StringUtils.isBlank((mResultEntityList.get(position).getStatus())) ? "暂无" : mResultEntityList.get(position).getStatus());
        viewHolder.tv_recognition_result.setText(StringUtils.isBlank(mResultEntityList.get(position).getValue()) ? "暂无" : mResultEntityList.get(position).getValue());
        viewHolder.tv_reference_value.setText(StringUtils.isBlank(mResultEntityList.get(position).getRange()) ? "暂无" : mResultEntityList.get(position).getRange());
        viewHolder.tv_unit.setText(!StringUtils.isBlank(mResultEntityList.get(position).getUnit()) ? mResultEntityList.get(position).getUnit() : "暂无");

        //最后一项隐藏分割线并使用底部背景
        if (position == mResultEntityList.size() - 1) {
            // With four items only position 3 takes this branch. Both branches set the line
            // visibility and the background, so a recycled row does not keep the last-row look.
            viewHolder.line.setVisibility(View.GONE);
            viewHolder.ll_recognition_result.setBackgroundResource(R.mipmap.recognition_result_bottom);
        }else {
            viewHolder.line.setVisibility(View.VISIBLE);
            viewHolder.ll_recognition_result.setBackgroundResource(R.mipmap.recognition_result_middle);
        }
    }

    @Override
    public int getItemCount() {
        return mResultEntityList.size();
    }


    /**
     * Finds each child view once when the row is created, so later binds reuse the references.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_identifier_name;
        private TextView tv_status;
        private TextView tv_recognition_result;
        private TextView tv_reference_value;
        private TextView tv_unit;
        private LinearLayout ll_recognition_result;
        private View line;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_recognition_result = (LinearLayout) itemView.findViewById(R.id.ll_recognition_result);
            tv_identifier_name = (TextView) itemView.findViewById(R.id.tv_identifier_name);
            tv_recognition_result = (TextView) itemView.findViewById(R.id.tv_recognition_result);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_unit = (TextView) itemView.findViewById(R.id.tv_unit);
            tv_reference_value = (TextView) itemView.findViewById(R.id.tv_reference_value);
            line = itemView.findViewById(R.id.line);
        }
    }
}
