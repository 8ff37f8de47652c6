/*
 * Shows one row per scale field, putting the field's name and value into two text views. The
 * constructor keeps a reference to the caller's list and reads it directly on every bind. If the
 * owner changes that list, the rows update only after the adapter is notified.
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
import com.bririzo.longseemed.ui.medicine.model.record.PatientScaleVO;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>量表列表</p>
 */
public class MedicalPatientScaleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The empty ArrayList is always replaced by the constructor argument, which may be null.
     * getItemCount treats that case as zero rows.
     */
    private List<PatientScaleVO.ScaleFieldVO> mScaleFieldVOS = new ArrayList<>();

    public MedicalPatientScaleAdapter(Context context, List<PatientScaleVO.ScaleFieldVO> list) {
        this.mContext = context;
        this.mScaleFieldVOS = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself. The parent is still
        // passed so the layout params of the row are resolved.
        View view = LayoutInflater.from(mContext).inflate(R.layout.medical_item_patient_scale, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PatientScaleVO.ScaleFieldVO scaleFieldVO = mScaleFieldVOS.get(position);
        // The cast relies on onCreateViewHolder creating only this ViewHolder type, whatever the
        // view type.
        ViewHolder viewHolder = (ViewHolder) holder;
        //量表名称
        viewHolder.tv_patient_scale_name.setText(scaleFieldVO.getName());
        // The value is handed to setText as the field returns it, with no formatting.
        viewHolder .tv_patient_scale_value.setText(scaleFieldVO.getValue());
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never called to index into it.
        return mScaleFieldVOS == null ? 0 : mScaleFieldVOS.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_patient_scale_name;//量表名称
        private TextView tv_patient_scale_value;//量表数值

        public ViewHolder(View itemView) {
            super(itemView);
            tv_patient_scale_name = itemView.findViewById(R.id.tv_patient_scale_name);
            tv_patient_scale_value = itemView.findViewById(R.id.tv_patient_scale_value);
        }
    }
}
