/*
 * Shows a single-choice list of templates, each row with a name, an optional source line and a
 * check mark. mTempTemplate holds the selected index and is the only state the rows read to draw
 * their check marks. A tap on an unselected row first stores that position and redraws every row,
 * and only then reports the new position to the optional CheckListener. setTempTemplate changes
 * the selection from outside without calling the listener.
 */
package com.bririzo.longseemed.ui.patient.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.ui.patient.model.MedicalTemplateBean;

import java.util.List;

/**
 * <p>模板列表</p>
 */
public class MedicalTemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<MedicalTemplateBean> mMedicalTemplateBeans;
    /**
     * An index outside 0 to size-1, such as -1, leaves every row showing the unchecked mark.
     */
    private int                       mTempTemplate = 0;
    private CheckListener             mCheckListener;

    public MedicalTemplateAdapter(Context mContext, List<MedicalTemplateBean> list, int position) {
        this.mContext = mContext;
        this.mMedicalTemplateBeans = list;
        // The initial selection is taken as given, with no range check against the list.
        mTempTemplate = position;
    }

    /**
     * A full refresh redraws both the old and the new selected rows. Unlike a tap, this path never
     * calls the listener.
     */
    public void setTempTemplate(int position) {
        mTempTemplate = position;
        notifyDataSetChanged();
    }

    public interface CheckListener {

        /**
         * Receives the adapter position of the newly chosen row. It is called only when the
         * selection actually changes.
         */
        void checkItem(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_item_template, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        final MedicalTemplateBean bean = mMedicalTemplateBeans.get(position);

        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_name.setText(bean.getName());
        // Visibility is set in both branches because rows are recycled. A reused row hidden for an
        // earlier template would otherwise stay hidden. TextUtils.isEmpty also treats null as
        // empty.
        if (TextUtils.isEmpty(bean.getInstitutions())) {
            viewHolder.tv_source_name.setVisibility(View.GONE);
        } else {
            viewHolder.tv_source_name.setVisibility(View.VISIBLE);
            viewHolder.tv_source_name.setText(bean.getInstitutions());
        }

        // The icon is set in both branches for the same reason: a recycled row must not keep the
        // mark from an earlier position.
        if (position == mTempTemplate) {
            viewHolder.iv_check.setImageResource(R.mipmap.register_sure);
        } else {
            viewHolder.iv_check.setImageResource(R.mipmap.register_no_sure);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected does nothing. Example: with 2 selected,
                // tapping 2 is ignored. Tapping 0 sets mTempTemplate to 0, redraws all rows and
                // then calls checkItem(0).
                if (mTempTemplate != position) {
                    mTempTemplate = position;
                    notifyDataSetChanged();

                    if (mCheckListener != null) {
                        mCheckListener.checkItem(position);
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mMedicalTemplateBeans == null ? 0 : mMedicalTemplateBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the same view passed to the base class, so it and the inherited itemView refer to
         * one object.
         */
        private View itemView;

        private ImageView iv_check;
        private TextView  tv_name, tv_source_name;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_source_name = itemView.findViewById(R.id.tv_source_name);
            iv_check = itemView.findViewById(R.id.iv_check);

        }
    }

    /**
     * Passing null is allowed. Taps then still move the selection but report nothing.
     */
    public void setOnCheckListener(CheckListener checkListener) {
        mCheckListener = checkListener;
    }
}
