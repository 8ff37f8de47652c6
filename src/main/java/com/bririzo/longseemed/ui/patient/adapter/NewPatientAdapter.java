/*
 * Lists new patients, showing each one's creation time, display name and avatar. The backing list
 * is never null: the constructor substitutes an empty list, and setmList ignores null or empty
 * input. Tapping a row looks up that patient in the current list and opens PatientDetailsActivity
 * with the patient id as a String extra and isAssistant set to false. mContext serves image
 * loading and activity start, while row inflation uses the parent's context.
 */
package com.bririzo.longseemed.ui.patient.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.tools.DateUtils;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.ui.patient.activity.PatientDetailsActivity;
import com.bririzo.longseemed.ui.patient.model.NewPatientListBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>新患者列表</p>
 *
 */

public class NewPatientAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Never null, given the constructor and setmList checks, which is why getItemCount reads it
     * without a null test.
     */
    private List<NewPatientListBean.ResultBean> mResultEntityList;

    public NewPatientAdapter(Context mContext, List<NewPatientListBean.ResultBean> mResultEntityList) {
        if (mResultEntityList == null) {
            this.mResultEntityList = new ArrayList<>();
        } else {
            this.mResultEntityList = mResultEntityList;
        }
        this.mContext = mContext;
    }

    /**
     * A null or empty list is ignored: the old rows stay and no refresh happens. So this method
     * cannot clear the adapter, it can only replace the rows with a non-empty list.
     */
    public void setmList(List<NewPatientListBean.ResultBean> list) {
        if (list != null && list.size() > 0) {
            mResultEntityList = list;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_patient, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // Concatenating with "" turns the creation time into its string form before it is
        // formatted with the date-time pattern.
        viewHolder.tv_createTime.setText(DateUtils.DateFormat("" + mResultEntityList.get(position).getCreateTime(), "yyyy-MM-dd HH:mm:ss"));

        //标题
        viewHolder.tv_patientName.setText(StringUtils.getPatientDisplayName(
                mResultEntityList.get(position).getRemarkName(),
                mResultEntityList.get(position).getName()));

        String icon = mResultEntityList.get(position).getPatientIcon();
        // The image is loaded only when the icon is a non-empty, valid URL. Otherwise the view
        // shows the default avatar.
        if (!TextUtils.isEmpty(icon) && URLUtil.isValidUrl(icon)) {
            AppContext.displayImage(mContext, icon, viewHolder.rv_patient_icon);
        } else {
            // Loading the default explicitly also replaces any avatar a recycled row still shows
            // from an earlier patient.
            Glide.with(mContext).load(R.mipmap.chat_patient_default).into(viewHolder.rv_patient_icon);
        }

        // The click uses the position captured at bind time and reads the patient from the list as
        // it is when the tap happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                // The id is sent as a String built by concatenation, whatever type getPatientId
                // returns.
                intent.putExtra("patientId", mResultEntityList.get(position).getPatientId() + "");
                intent.setClass(mContext, PatientDetailsActivity.class);
                intent.putExtra("isAssistant", false);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // No null check is needed, since the list is always set to a non-null value.
        return mResultEntityList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView  tv_patientName;
        ImageView rv_patient_icon;
        View      v_bottom_line;
        TextView  tv_createTime;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rv_patient_icon = itemView.findViewById(R.id.rv_patient_icon);
            tv_patientName = itemView.findViewById(R.id.tv_patientName);
            v_bottom_line = itemView.findViewById(R.id.v_bottom_line);
            tv_createTime = itemView.findViewById(R.id.tv_createTime);
        }
    }
}
