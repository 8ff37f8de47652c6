/*
 * Builds list rows for patient groups, each showing the group name and its patient count in
 * parentheses. Rows are recycled through a ViewHolder stored in the view's tag. After the texts
 * are filled, getView measures both views so a long name can be narrowed and leave room for the
 * count.
 */
package com.bririzo.longseemed.ui.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseAdapter;
import com.bririzo.longseemed.tools.ScreenUtil;
import com.bririzo.longseemed.ui.patient.model.ConsultPatientGroupBean;

import java.util.List;

public class GroupAdapter extends BaseAdapter<ConsultPatientGroupBean> {

    public GroupAdapter(Context context, List<ConsultPatientGroupBean> list) {
        super(context, list);
    }

    static class ViewHolder {
        TextView tv_group_name;
        TextView tv_group_patient_num;
        public ViewHolder(View view) {
            tv_group_name = (TextView) view.findViewById(R.id.tv_group_name);
            tv_group_patient_num = (TextView) view.findViewById(R.id.tv_group_patient_num);
        }

        /**
         * Returns the holder already in the tag, or creates and stores one, so each row view
         * carries exactly one holder.
         */
        public static ViewHolder getViewHolder(View view) {
            ViewHolder viewHolder = (GroupAdapter.ViewHolder) view.getTag();
            if (viewHolder == null) {
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            }
            return viewHolder;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (GroupAdapter.ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group, null);
            viewHolder = ViewHolder.getViewHolder(convertView);
        }

        ConsultPatientGroupBean consultPatientGroupBean = list.get(position);
        viewHolder.tv_group_name.setText(consultPatientGroupBean.getGroupName());
        viewHolder.tv_group_patient_num.setText("(" + consultPatientGroupBean.getGroupCount() + ")");


        // 处理分组名显示不全问题
        ViewGroup.LayoutParams ll_layoutParams = viewHolder.tv_group_name.getLayoutParams();
        // Width is reset to wrap content on every bind so that a narrowed width from a recycled
        // row does not stick.
        ll_layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;

        // A very large AT_MOST spec lets each text view report its natural width, unconstrained by
        // the row.
        int wSpec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        int hSpec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        viewHolder.tv_group_patient_num.measure(wSpec, hSpec);
        int patientNumWith = viewHolder.tv_group_patient_num.getMeasuredWidth();
        viewHolder.tv_group_name.measure(wSpec, hSpec);
        int groupNameWith = viewHolder.tv_group_name.getMeasuredWidth();

        int[] screenSize = ScreenUtil.getScreenSize(context);
        // If the two widths together exceed the second value from ScreenUtil.getScreenSize, the
        // name gets what remains. For example, a 500px name, an 80px count and a value of 540 give
        // the name 460.
        if (groupNameWith + patientNumWith > screenSize[1]) {
            ll_layoutParams.width = screenSize[1] - patientNumWith;
        }

        return convertView;
    }
}
