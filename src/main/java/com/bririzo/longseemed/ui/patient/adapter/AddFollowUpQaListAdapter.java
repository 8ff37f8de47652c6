/*
 * Lists questionnaires by name, each with a delete icon. Tapping delete removes from the
 * QaChooseUtil list the first entry whose id equals that row's id, then redraws. The rows shown
 * come from the list given to this adapter, which is separate from the QaChooseUtil lookup.
 */
package com.bririzo.longseemed.ui.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.ui.patient.utils.QaChooseUtil;
import com.bririzo.longseemed.ui.scientific.model.QuestionnaireInfoBean;

import java.util.ArrayList;
import java.util.List;

public class AddFollowUpQaListAdapter extends RecyclerView.Adapter {

    private Context                      mContext;
    private List<QuestionnaireInfoBean> mResultEntityList;

    /**
     * A null list becomes an empty one so the count starts at zero.
     */
    public AddFollowUpQaListAdapter(Context mContext, List<QuestionnaireInfoBean> mList) {
        if (mList == null) {
            this.mResultEntityList = new ArrayList<>();
        } else {
            this.mResultEntityList = mList;
        }
        this.mContext = mContext;
    }

    public void setmList(List<QuestionnaireInfoBean> mList) {
        // Null or empty lists are ignored, so the rows cannot be cleared through this call.
        if (mList != null && mList.size() > 0) {
            this.mResultEntityList = mList;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_follow_qa, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_name.setText(mResultEntityList.get(position).getName());
        viewHolder.iv_delete.setOnClickListener(v -> {
            // Scans the QaChooseUtil list by index and removes only the first entry with this
            // row's id.
            for (int i = 0; i < QaChooseUtil.getInstance().size(); i++) {
                if (mResultEntityList.get(position).getId()
                        == ((QuestionnaireInfoBean) QaChooseUtil.getInstance().get(i)).getId()) {
                    QaChooseUtil.getInstance().remove(i);
                    break;
                }
            }
            // Redraws after the scan even when no entry matched.
            notifyDataSetChanged();
        });

    }

    @Override
    public int getItemCount() {
        return mResultEntityList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView  tv_name;
        private ImageView iv_delete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }
}
