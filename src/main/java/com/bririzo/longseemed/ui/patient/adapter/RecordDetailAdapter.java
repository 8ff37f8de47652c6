/*
 * Shows a list of record forms, each row with its title and a status label, and opens the form in
 * WebViewActivity when a row is tapped. The list comes in through the constructor or setmList. It
 * is read both while binding and later, inside each row's click listener, so both paths share the
 * one mResultEntityList reference. Type 2 rows report whether a record exists and open the form
 * with a readOnly=1 query. Every other type reports completed or not completed, and type 1 opens
 * in one of two modes depending on whether it is answered.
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
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.patient.model.RecordDetailBean;
import com.bririzo.longseemed.ui.web.activity.WebViewActivity;
import com.bririzo.longseemed.ui.web.model.WebviewBean;

import java.util.ArrayList;
import java.util.List;

public class RecordDetailAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Held by reference rather than copied, and never null, because the constructor swaps a null
     * argument for an empty list.
     */
    private List<RecordDetailBean.FormsBean> mResultEntityList;

    public RecordDetailAdapter(Context context, List<RecordDetailBean.FormsBean> list) {
        if (list == null) {
            mResultEntityList = new ArrayList<>();
        } else {
            mResultEntityList = list;
        }
        mContext = context;
    }

    /**
     * Null and empty lists are ignored, so this method cannot clear the rows; a non-empty list
     * replaces the reference and redraws every row.
     */
    public void setmList(List<RecordDetailBean.FormsBean> list) {
        if (list != null && list.size() > 0) {
            mResultEntityList = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_child_title.setText(mResultEntityList.get(position).getTitle());
        // Type 2 rows read "no record" or "has record". Every other type, including types the
        // click switch does not handle, reads "not completed" or "completed".
        if (mResultEntityList.get(position).getType() == 2) {
            if (!mResultEntityList.get(position).isAnswered()) {
                viewHolder.tv_status.setTextColor(0xFF989898);
                viewHolder.tv_status.setText("无记录");
            } else {
                viewHolder.tv_status.setTextColor(0xFF78A2FF);
                viewHolder.tv_status.setText("有记录");
            }
        } else {
            if (!mResultEntityList.get(position).isAnswered()) {
                viewHolder.tv_status.setTextColor(0xFF989898);
                viewHolder.tv_status.setText("未完成");
            } else {
                viewHolder.tv_status.setTextColor(0xFF78A2FF);
                viewHolder.tv_status.setText("已完成");
            }
        }

        // The listener looks up the item by the position captured at bind time, and reads the list
        // as it is at the moment of the tap.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Types other than 1 and 2 have no case, so tapping such a row does nothing.
                switch (mResultEntityList.get(position).getType()) {
                    case 2:
                        // The path joins formId and businessId; for example, formId "f1" and
                        // businessId "b9" give "f1/b9?readOnly=1", which is passed with mode 2.
                        mContext.startActivity(WebViewActivity.newIntent(mContext, new WebviewBean(
                                AppConfig.getFromUrl(mResultEntityList.get(position).getFormId() + "/" + mResultEntityList.get(position).getBusinessId() + "?readOnly=1", 2))));

                        break;
                    case 1:
                        // Type 1 uses the same path without the readOnly query, and picks mode 3
                        // when answered and mode 1 otherwise.
                        if (mResultEntityList.get(position).isAnswered()) {
                            mContext.startActivity(WebViewActivity.newIntent(mContext, new WebviewBean(AppConfig.getFromUrl(mResultEntityList.get(position).getFormId() + "/" + mResultEntityList.get(position).getBusinessId(), 3))));
                        } else {
                            mContext.startActivity(WebViewActivity.newIntent(mContext, new WebviewBean(AppConfig.getFromUrl(mResultEntityList.get(position).getFormId() + "/" + mResultEntityList.get(position).getBusinessId(), 1))));
                        }

                        break;
                }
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
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the layout's own layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_crf_child, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Looks up the two text views once for each inflated row, so binding does not search the view
     * tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_child_title;
        private TextView tv_status;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_child_title = itemView.findViewById(R.id.tv_child_title);
            tv_status = itemView.findViewById(R.id.tv_status);
        }
    }
}
