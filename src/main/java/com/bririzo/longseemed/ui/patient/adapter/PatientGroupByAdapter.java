/*
 * Shows group names in reused rows whose checkboxes toggle a per-position selection record. The
 * record lives in a map that outlasts view recycling and that callers can read. Names come from
 * the list held by the base adapter, and the last row gets a different bottom divider.
 */
package com.bririzo.longseemed.ui.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseAdapter;
import com.bririzo.longseemed.ui.patient.model.PatientGroupInfo;

import java.util.HashMap;
import java.util.List;

/**
 * 分组adapter
 */
public class PatientGroupByAdapter extends BaseAdapter<PatientGroupInfo> {
    /**
     * Selection means a position key is present; drawing checks only whether get returns non-null,
     * never the stored Boolean.
     */
    private HashMap<Integer, Boolean> isCheckMap = new HashMap<>();
    private LayoutInflater mInflater;

    /**
     * Returns the live map itself, so callers share the selection the rows draw from.
     */
    public HashMap<Integer, Boolean> getIsCheckMap() {
        return isCheckMap;
    }

    public PatientGroupByAdapter(Context context, List<PatientGroupInfo> list) {
        super(context, list);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_patient_group, null);
        }
        CheckBox checkBox = (CheckBox) ViewHolder.get(convertView, R.id.tv_group_name_num);
        ImageView imageView = (ImageView) ViewHolder.get(convertView, R.id.icon);
        View view = ViewHolder.get(convertView, R.id.v_bottom_line);
        View v_bottom = ViewHolder.get(convertView, R.id.v_bottom);
        checkBox.setText(list.get(position).getGroupName());

        // 显示有颜色的分割线
        if (list.size() - 1 == position) {
            view.setVisibility(View.GONE);
            v_bottom.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
            v_bottom.setVisibility(View.GONE);
        }
        // Each bind replaces the listener and captures this row's position. A change adds the key
        // and shows the selected icon when it is absent, otherwise removes it, so each change
        // flips the record whatever isChecked is.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isCheckMap.containsKey(position)) {
                isCheckMap.put(position, isChecked);
                imageView.setImageResource(R.mipmap.icon_selectd_group);
            } else {
                isCheckMap.remove(position);
                imageView.setImageResource(R.mipmap.icon_not_select_group);
            }
        });
        // The icon is redrawn from the map on every bind because a reused row may still show
        // another position's icon.
        if (isCheckMap.get(position) != null) {
            imageView.setImageResource(R.mipmap.icon_selectd_group);
        } else {
            imageView.setImageResource(R.mipmap.icon_not_select_group);
        }
        return convertView;
    }
}
