/*
 * Lists the initial record forms with their title and a status label, and opens the tapped form in
 * WebViewActivity. Data comes in through the constructor or setmList and is read again inside each
 * row's click listener, so both paths depend on the same list reference. Type 2 rows show whether
 * a record exists and open with mode 2 on the plain formId/businessId path, with no readOnly
 * query. Type 1 rows show completion and open with mode 3 when answered or mode 1 when not.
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
import com.bririzo.longseemed.ui.patient.model.RecordInitBean;
import com.bririzo.longseemed.ui.web.activity.WebViewActivity;
import com.bririzo.longseemed.ui.web.model.WebviewBean;

import java.util.ArrayList;
import java.util.List;

public class RecordInitListAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Never null, because a null constructor argument is replaced by an empty list; a non-null
     * list is kept by reference.
     */
    private List<RecordInitBean.FormsBean> mResultEntityList;

    public RecordInitListAdapter(Context context, List<RecordInitBean.FormsBean> list) {
        if (list == null) {
            mResultEntityList = new ArrayList<>();
        } else {
            mResultEntityList = list;
        }
        mContext = context;
    }

    /**
     * Only a non-empty list replaces the data and triggers a full redraw; null or empty input
     * leaves the current rows in place.
     */
    public void setmList(List<RecordInitBean.FormsBean> list) {
        if (list != null && list.size() > 0) {
            mResultEntityList = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_child_title.setText(mResultEntityList.get(position).getTitle());
        // The label depends on the type: type 2 uses "no record" / "has record", and all other
        // types use "not completed" / "completed".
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

        // The click reads the list at the position captured when the row was bound, not at the
        // moment the listener was created.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only types 1 and 2 have a case, so taps on rows of any other type start nothing.
                switch (mResultEntityList.get(position).getType()) {
                    case 2:
                        // formId "f1" and businessId "b9" become "f1/b9", which is passed with
                        // mode 2.
                        mContext.startActivity(WebViewActivity.newIntent(mContext, new WebviewBean(AppConfig.getFromUrl(mResultEntityList.get(position).getFormId() + "/" + mResultEntityList.get(position).getBusinessId(), 2))));
                        break;
                    case 1:
                        // An answered type 1 form opens with mode 3, and an unanswered one with
                        // mode 1, on the same path.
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
        // The parent is passed for layout params, but not attached, because RecyclerView adds the
        // returned view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_crf_child, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Holds the title and status views found once for each inflated row and reused on every bind.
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
