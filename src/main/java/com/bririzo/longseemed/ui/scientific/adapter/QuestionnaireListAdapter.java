/*
 * Shows a list of questionnaires in one of two modes, chosen by whether a patient id was given.
 * Without a patient id, each row has a send button that opens NewGroupSendActivity with that
 * questionnaire. With a patient id, each row shows a choose icon instead. When mPageFrom is "1",
 * choosing toggles the entry in the shared QaChooseUtil selection, which is capped at five.
 * Otherwise, choosing marks only the tapped row. Tapping a row opens QuestionnaireDetailsActivity
 * for its id. Selection lives in each entry's isChoose flag, so the icons follow the data after
 * notifyDataSetChanged.
 */
package com.bririzo.longseemed.ui.scientific.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.ui.patient.utils.QaChooseUtil;
import com.bririzo.longseemed.ui.scientific.activity.NewGroupSendActivity;
import com.bririzo.longseemed.ui.scientific.activity.QuestionnaireDetailsActivity;
import com.bririzo.longseemed.ui.scientific.model.QuestionnaireInfoBean;

import java.util.ArrayList;
import java.util.List;

public class QuestionnaireListAdapter extends RecyclerView.Adapter {

    private List<QuestionnaireInfoBean> mResultEntityList;
    private Context     mContext;
    /**
     * A blank value means there is no patient, so rows show the send button instead of the choose
     * icon.
     */
    private String      mPatientId;
    /**
     * Only the value "1" makes the choose icon work as a multi-selection through QaChooseUtil.
     */
    private String      mPageFrom;


    public QuestionnaireListAdapter(Context mContext, List<QuestionnaireInfoBean> mList, String mPatientId,
                                    String mPageFrom) {
        if (mList == null) {
            mResultEntityList = new ArrayList<>();
        } else {
            mResultEntityList = mList;
        }
        this.mContext = mContext;
        this.mPatientId = mPatientId;
        this.mPageFrom = mPageFrom;
    }

    /**
     * Replaces the rows and redraws them. A null or empty list is ignored, so the previous rows
     * remain.
     */
    public void setmList(List<QuestionnaireInfoBean> mList) {
        if (mList != null && mList.size() > 0) {
            mResultEntityList = mList;
            notifyDataSetChanged();
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_questionnaire, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;

        Log.i("http", "mResultEntityList.get(position).getName()---->" + mResultEntityList.get(position).getName());

        holder.tv_name.setText(mResultEntityList.get(position).getName());
        // The mode is decided from mPatientId on every bind, so all rows in the list show the same
        // control.
        if (StringUtils.isBlank(mPatientId)) {
            holder.iv_choose.setVisibility(View.GONE);
            holder.tv_send.setVisibility(View.VISIBLE);
        } else {
            holder.iv_choose.setVisibility(View.VISIBLE);
            holder.tv_send.setVisibility(View.GONE);
        }


        // The icon mirrors the entry's flag. The click handler changes that flag before redrawing.
        if (mResultEntityList.get(position).isChoose()) {
            holder.iv_choose.setImageResource(R.mipmap.iv_choose_1);
        } else {
            holder.iv_choose.setImageResource(R.mipmap.iv_no_choose_1);
        }

        holder.iv_choose.setOnClickListener(v -> {
            boolean has_res = false;
            Log.i("http", "position====++>" + position);
            // Multi-select: the shared selection is searched by id first. A second tap on a chosen
            // questionnaire therefore removes it instead of adding a duplicate.
            if ("1".equals(mPageFrom)) {
                for (int i = 0; i < QaChooseUtil.getInstance().size(); i++) {
                    if (mResultEntityList.get(position).getId()
                            == ((QuestionnaireInfoBean) QaChooseUtil.getInstance().get(i)).getId()) {
                        has_res = true;
                        QaChooseUtil.getInstance().remove(i);
                        break;
                    }
                }

                if (has_res) {
                    mResultEntityList.get(position).setChoose(false);
                } else {
                    // The cap counts everything QaChooseUtil holds, not only rows of this list.
                    // With five already held, a sixth tap only shows the toast and leaves the
                    // entry unchosen.
                    if (QaChooseUtil.getInstance().size() >= 5) {
                        Toast.makeText(mContext, "最多可以添加5个问卷", Toast.LENGTH_SHORT).show();
                    } else {
                        mResultEntityList.get(position).setChoose(true);
                        QaChooseUtil.getInstance().add(mResultEntityList.get(position));
                    }
                }

            } else {
                // Single-select: the tapped row becomes the only chosen entry in this list, and
                // QaChooseUtil is not touched.
                for (int i = 0; i < mResultEntityList.size(); i++) {
                    if (position == i) {
                        mResultEntityList.get(i).setChoose(true);
                    } else {
                        mResultEntityList.get(i).setChoose(false);
                    }
                }
            }
            // Redraws all rows because one tap can change the flags of rows other than the tapped
            // one.
            notifyDataSetChanged();
        });

        holder.itemView.setOnClickListener(v -> {

            Intent intent = new Intent();
            // The details screen receives only the questionnaire id, under QA_ID.
            intent.putExtra("QA_ID", mResultEntityList.get(position).getId());
            intent.setClass(mContext, QuestionnaireDetailsActivity.class);
            mContext.startActivity(intent);
        });
        holder.tv_send.setOnClickListener(v -> {
            Intent intent = new Intent();
            // The whole entry is passed under QA_MODEL, so QuestionnaireInfoBean has to be a type
            // that putExtra accepts.
            intent.putExtra("QA_MODEL", mResultEntityList.get(position));
            intent.setClass(mContext, NewGroupSendActivity.class);
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return mResultEntityList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView  tv_name;
        private ImageView iv_choose;
        private TextView  tv_send;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_choose = itemView.findViewById(R.id.iv_choose);
            tv_send = itemView.findViewById(R.id.tv_send);
        }
    }

}
