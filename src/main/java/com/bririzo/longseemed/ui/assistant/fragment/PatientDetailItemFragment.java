/*
 * A timeline-style list of four placeholder records. Each row shows its text in tv_time, and the
 * connector views tv_step1 and tv_step2 are hidden at the two ends, so the line starts at the
 * first row and stops at the last one.
 */
package com.bririzo.longseemed.ui.assistant.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.ui.assistant.bean.PatientBean;

import function.adapter.viewholder.BaseViewHolder;
import function.base.fragment.RefreshFragment;
import function.utils.StringUtil;

import java.util.ArrayList;

public class PatientDetailItemFragment extends RefreshFragment {


    /**
     * This is the list given to setListData; BindViewHolder reads its size to find the last row.
     */
    ArrayList<PatientBean> arrayList = new ArrayList<PatientBean>();
    public PatientDetailItemFragment() {
        // Required empty public constructor
    }
    /**
     * The type goes into the arguments under "type", so it survives when the system recreates the
     * fragment.
     */
    public static PatientDetailItemFragment newInstance(int type){
        PatientDetailItemFragment patientDetailItemFragment = new PatientDetailItemFragment ();
        Bundle bundle =new Bundle ();
        bundle.putInt ("type",type);
        patientDetailItemFragment.setArguments (bundle);
        return patientDetailItemFragment;
    }

    @Override
    public void loadListData() {
         // Clearing keeps repeated refreshes at four rows.
         arrayList.clear();
         for (int i =0;i<4;i++){
             PatientBean bean = new PatientBean();
             // The record text is carried in the userName field, with the index appended.
             bean.setUserName("记录时间 2020-07-22           "+i);
             arrayList.add(bean);
         }
         setListData (arrayList);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int i) {
        return new BaseViewHolder(inflateContentView(R.layout.item_patient_fragment_detail));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int listPosition, Object item) {
        BaseViewHolder baseViewHolder = (BaseViewHolder)holder;
        PatientBean patientBean = (PatientBean)item;
        TextView tv_time = (TextView)baseViewHolder.findViewById (R.id.tv_time);
        TextView tv_step1 = (TextView)baseViewHolder.findViewById (R.id.tv_step1);
        TextView tv_step2 = (TextView)baseViewHolder.findViewById (R.id.tv_step2);
        tv_time.setText (StringUtil.checkString(patientBean.getUserName()));
        // Both connectors are reset to visible first, because a recycled holder may still have one
        // hidden from its last row.
        tv_step1.setVisibility (View.VISIBLE);
        tv_step2.setVisibility (View.VISIBLE);
        // With four items, position 3 hides tv_step2 and position 0 hides tv_step1, while rows 1
        // and 2 keep both. A single item would hide both.
        if(position +1 == arrayList.size()){
            tv_step2.setVisibility (View.GONE);
        }
        if(position == 0){
            tv_step1.setVisibility (View.GONE);
        }
    }

    @Override
    protected int getSpacingInPixels() {
        // No spacing, so the connectors of neighboring rows meet.
        return 0;
    }

}
