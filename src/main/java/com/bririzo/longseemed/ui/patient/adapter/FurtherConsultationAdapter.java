/*
 * Shows one card per follow-up record in a RecyclerView. Each card holds the patient's name, age,
 * gender and diagnosis, the first prescribed drug with its usage, quantity, start date and cycle,
 * and an end date drawn in red when the record's flag is set. Rows come from the list given to the
 * constructor or swapped in through setmList, and each bind reads from that list by position. Each
 * card has two actions: one opens the prescription detail for the record's recommendation and
 * patient ids, and the other opens a chat screen seeded with the patient id.
 */
package com.bririzo.longseemed.ui.patient.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.ui.common.util.ToJumpHelp;
import com.bririzo.longseemed.ui.im.activity.ChatDetailActivity;
import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.ui.patient.model.RevisitDoctorBean;

import java.util.List;

/**
 * 患者随诊Adapter
 *
 */
public class FurtherConsultationAdapter extends RecyclerView.Adapter{
    private Context mContext;
    private List<RevisitDoctorBean.ResultEntity> mResultEntityList;


    public FurtherConsultationAdapter(Context context, List<RevisitDoctorBean.ResultEntity> list) {
        mResultEntityList = list;
        mContext = context;
    }

    /**
     * Only a non-null, non-empty list replaces the data. Passing null or an empty list leaves the
     * old rows on screen and triggers no refresh.
     */
    public void setmList(List<RevisitDoctorBean.ResultEntity> list){
        if(list!=null && list.size()>0){
            mResultEntityList = list;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 加载随诊条目布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_further_consultation, parent, false);
        // 创建一个ViewHolder
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder itemHolder = (ViewHolder) holder;
        itemHolder.tv_name.setText(mResultEntityList.get(position).getPatientName());
        // Age and unit are joined with no separator, so the unit text follows the number directly.
        itemHolder.tv_age.setText(mResultEntityList.get(position).getPatientAge() + mResultEntityList.get(position).getPatientAgeUnit());
        // Gender "0" shows as female; any other value, null included, shows as male.
        itemHolder.tv_sex.setText("0".equals(mResultEntityList.get(position).getPatientGender()) ? "女" : "男");
        // Only the first entry of the record's item list is shown here and on the two lines below,
        // so each record needs at least one item or the bind throws.
        itemHolder.tv_drugs_name.setText(mResultEntityList.get(position).getItems().get(0).getName());
        itemHolder.tv_drugs_describe.setText(mResultEntityList.get(position).getItems().get(0).getUsages() + ","+ mResultEntityList.get(position).getItems().get(0).getBackup());
        itemHolder.tv_diagnosis.setText(mResultEntityList.get(position).getDiagnosis());
        if(mResultEntityList.get(position).isFlag()){ //判断随访停药时间
            //需要提醒时，时间状态为红色
            itemHolder.tv_time_text.setTextColor(mContext.getResources().getColor(R.color.c_ffff0000));
            itemHolder.tv_time_show.setTextColor(mContext.getResources().getColor(R.color.c_ffff0000));
        }else{
            // Both branches set the colour because a recycled holder keeps the colour of the row
            // it showed before.
            itemHolder.tv_time_text.setTextColor(mContext.getResources().getColor(R.color.c_444444));
            itemHolder.tv_time_show.setTextColor(mContext.getResources().getColor(R.color.c_444444));
        }
        itemHolder.tv_time_show.setText(mResultEntityList.get(position).getEndDate());
        itemHolder.tv_begin_time.setText("开始用药时间："+ mResultEntityList.get(position).getBeginDate());
        itemHolder.tv_medication_cycle.setText("用药周期："+ mResultEntityList.get(position).getDrugCycle()+mResultEntityList.get(position).getDrugCycleUnit());
        itemHolder.tv_number.setText("x"+mResultEntityList.get(position).getItems().get(0).getQuantity());

        // The lambda reads the list at click time, using the position captured when the row was
        // bound.
        itemHolder.tv_prescription_details.setOnClickListener(view -> {  //查看处方详情
            ToJumpHelp.toJumpRecommendDetailActivity(mContext, mResultEntityList.get(position).getRecomId(),mResultEntityList.get(position).getPatientId());
        });
        itemHolder.tv_return_visit.setOnClickListener(view -> {  //随诊
            // A new ChatModel with only the patient id set goes to the chat screen under the
            // "chat_params_model" extra. getUserPatient must return a non-null object on a fresh
            // model for this line to work.
            ChatModel chatModel = new ChatModel();
            chatModel.getUserPatient().setPatientId(mResultEntityList.get(position).getPatientId());
            Intent intent = new Intent(mContext, ChatDetailActivity.class);
            intent.putExtra("chat_params_model", chatModel);
            mContext.startActivity(intent);
        });
    }

    /**
     * 告诉RecyclerView有多少个条目
     */
    @Override
    public int getItemCount() {
        // The count follows the current list, which setmList only swaps for a non-empty one.
        return mResultEntityList.size();
    }

    /**
     * 创建一个ViewHolder，可以减少每次加载的时候都要执行view的实例化，简单来说可以提高一点性能
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        //姓名
        private TextView tv_name;
        //性别
        private TextView tv_sex;
        //年龄
        private TextView tv_age;
        //诊断结果
        private TextView tv_diagnosis;
        //随诊提醒时间
        private TextView tv_time_text;
        //随访提醒时间
        private TextView tv_time_show;
        //药品名称
        private TextView tv_drugs_name;
        //药品用法用量描述
        private TextView tv_drugs_describe;
        //开始用药时间
        private TextView tv_begin_time;
        //用药周期
        private TextView tv_medication_cycle;
        //查看处方详情
        private TextView tv_prescription_details;
        //随诊
        private TextView tv_return_visit;
        //药品数量number
        private TextView  tv_number;

        /**
         * Every row view is looked up once per holder, so onBindViewHolder only sets text, colours
         * and listeners.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_sex = (TextView) itemView.findViewById(R.id.tv_sex);
            tv_age = (TextView) itemView.findViewById(R.id.tv_age);
            tv_diagnosis = (TextView) itemView.findViewById(R.id.tv_diagnosis);
            tv_time_text = (TextView) itemView.findViewById(R.id.tv_time_text);
            tv_time_show = (TextView) itemView.findViewById(R.id.tv_time_show);
            tv_drugs_name = (TextView) itemView.findViewById(R.id.tv_drugs_name);
            tv_drugs_describe = (TextView) itemView.findViewById(R.id.tv_drugs_describe);
            tv_begin_time = (TextView) itemView.findViewById(R.id.tv_begin_time);
            tv_medication_cycle = (TextView) itemView.findViewById(R.id.tv_medication_cycle);
            tv_prescription_details = (TextView) itemView.findViewById(R.id.tv_prescription_details);
            tv_return_visit = (TextView) itemView.findViewById(R.id.tv_return_visit);
            tv_number = (TextView) itemView.findViewById(R.id.tv_number);
        }
    }


}
