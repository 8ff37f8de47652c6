/*
 * Renders department entries as rows that show the department name, styled as selected or
 * unselected by each entry's isChoose flag. The constructor keeps the caller's list by reference.
 * Whoever toggles isChoose must then have the list view redraw before the new look appears. Rows
 * are recycled through a holder stored as the row's tag, and getView restyles every row fully on
 * each call.
 */
package com.bririzo.longseemed.ui.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.ui.my.model.DepartmentAndTitleBean;

import java.util.List;

/**
 * 选择科室
 */
public class LeftDepartmentAdapter extends BaseAdapter {

    private Context             mContext;
    private LayoutInflater      mInflater;
    /**
     * Reassigned on every getView call, so it only refers to the holder of the row being bound at
     * that moment and carries nothing between rows.
     */
    private ViewHolder          mViewHolder;
    private List<DepartmentAndTitleBean.DepartmentListEntity> departmentListEntities;

    public LeftDepartmentAdapter(Context context, List<DepartmentAndTitleBean.DepartmentListEntity> departmentListEntities) {
        mInflater = LayoutInflater.from(context);
        this.departmentListEntities = departmentListEntities;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return departmentListEntities.size();
    }

    @Override
    public Object getItem(int position) {

        return departmentListEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            mViewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_department, null);
            mViewHolder.tv_adapter_department_show = (TextView)convertView.findViewById(R.id.tv_adapter_department_show);
            mViewHolder.rl_department = (RelativeLayout) convertView.findViewById(R.id.rl_department);
            mViewHolder.view2 = convertView.findViewById(R.id.view2);
            // Storing the holder as the tag lets a recycled row skip the three findViewById
            // lookups on later calls.
            convertView.setTag(mViewHolder);
        }else{
            mViewHolder = (ViewHolder)convertView.getTag();
        }
        if (departmentListEntities != null) {
            // Both branches set text color, background and view2 visibility because a recycled row
            // keeps what its last entry gave it. A row once shown as selected would otherwise stay
            // blue for an unselected entry.
            if (departmentListEntities.get(position).isChoose()){
                mViewHolder.rl_department.setBackgroundColor(mContext.getResources().getColor(R.color.c_white_ffffff));
                mViewHolder.tv_adapter_department_show.setTextColor(mContext.getResources().getColor(R.color.c_1665FF));
                // This runs after the white color above, so a selected row ends with the
                // selected_department image as its background.
                mViewHolder.rl_department.setBackgroundResource(R.mipmap.selected_department);
                mViewHolder.view2.setVisibility(View.GONE);
            } else {
                mViewHolder.rl_department.setBackgroundColor(mContext.getResources().getColor(R.color.c_gray_eeeeee));
                mViewHolder.tv_adapter_department_show.setTextColor(mContext.getResources().getColor(R.color.c_black_000000));
                mViewHolder.view2.setVisibility(View.VISIBLE);
            }

            // The one-argument setTextSize uses scaled pixels, so every row gets 18sp.
            mViewHolder.tv_adapter_department_show.setTextSize(18);
            mViewHolder.tv_adapter_department_show.setText(departmentListEntities.get(position).getDepartName());
        }
        return convertView;
    }

    static class ViewHolder{
        TextView tv_adapter_department_show;
        RelativeLayout rl_department;
        View view2;
    }
}
