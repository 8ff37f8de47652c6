/*
 * Shows record templates as a single-choice list that reuses the same cell layout as the examine
 * type list. Each cell shows a template name and is highlighted when its choose flag is set. A tap
 * moves the flag to the tapped template, refreshes every row and hands that template to the
 * listener. The caller's list is held by reference, so it reflects the current selection.
 * setOnItemClickTemplateListener has to be called before the first tap.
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
import com.bririzo.longseemed.ui.patient.model.RecordTemplateBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 病历模板选择列表
 */

public class SelectRecordTemplateAdapter extends RecyclerView.Adapter {

    /**
     * Templates on display, held by reference; the choose flags on them are the selection state.
     */
    private List<RecordTemplateBean.ResultBean> mResultEntityList;
    private Context mContext;

    private OnItemClickTemplateListener onItemClickTemplateListener;

    public SelectRecordTemplateAdapter(Context context, List<RecordTemplateBean.ResultBean> list) {
        // A missing list is replaced by an empty one so the RecyclerView sees zero rows.
        if (list == null) {
            mResultEntityList = new ArrayList<>();
        } else {
            mResultEntityList = list;
        }
        this.mContext = context;
    }

    public void setmList(List<RecordTemplateBean.ResultBean> list) {
        // Only a non-empty list replaces the current one; a null or empty list is ignored and the
        // old rows stay visible.
        if (list != null && list.size() > 0) {
            mResultEntityList = list;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_template, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        h.tv_record_template_name.setText(mResultEntityList.get(position).getName());
        // Selected rows get the highlighted background and white text; all other rows get a white
        // background and grey text.
        if (mResultEntityList.get(position).isChoose()) {
            h.tv_record_template_name.setBackgroundColor(0xff5994FF);
            h.tv_record_template_name.setTextColor(mContext.getResources().getColor(R.color.c_white_ffffff));
        } else {
            h.tv_record_template_name.setBackgroundColor(0xffffffff);
            h.tv_record_template_name.setTextColor(0xff727272);
        }
        h.tv_record_template_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loop sets every flag, so one template at most stays chosen; for example,
                // tapping row 0 of three gives true, false, false.
                for (int i = 0; i < mResultEntityList.size(); i++) {
                    if (i == position) {
                        mResultEntityList.get(i).setChoose(true);
                    } else {
                        mResultEntityList.get(i).setChoose(false);
                    }
                }
                // All rows are rebound so that the previously selected row loses its highlight.
                notifyDataSetChanged();
                onItemClickTemplateListener.onClick(mResultEntityList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mResultEntityList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_record_template_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_record_template_name = itemView.findViewById(R.id.tv_record_template_name);
        }
    }

    public interface OnItemClickTemplateListener {
        void onClick(RecordTemplateBean.ResultBean data);
    }

    public void setOnItemClickTemplateListener(OnItemClickTemplateListener onItemClickTemplateListener) {
        this.onItemClickTemplateListener = onItemClickTemplateListener;
    }
}
