/*
 * Adapter for a ListView-style widget that shows one name per QAGroupBean and reuses recycled row
 * views. It relies on the list and context fields that BaseAdapter supplies.
 */
package com.bririzo.longseemed.ui.scientific.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseAdapter;
import com.bririzo.longseemed.ui.scientific.model.QAGroupBean;

import java.util.List;

public class ScreenAdapter extends BaseAdapter<QAGroupBean> {

    public ScreenAdapter(Context context, List<QAGroupBean> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        QAGroupBean bean = list.get(position);
        // A new row is inflated only when no recycled view is offered. Its holder is stored in the
        // view's tag, so later reuse skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_screen, null);
            vh = new ViewHolder();
            vh.tv_screen_name = convertView.findViewById(R.id.tv_screen_name);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Set on every call, because a recycled view still shows the previous row's name.
        vh.tv_screen_name.setText(bean.getName());
        return convertView;
    }

    class ViewHolder {
        TextView tv_screen_name;
    }
}
