/*
 * Shows each professional title entry as a row with its name and a check image: register_sure when
 * isChoose is true, register_no_sure otherwise. The entries and context come from the list and
 * context fields inherited from the project's BaseAdapter.
 */
package com.bririzo.longseemed.ui.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseAdapter;
import com.bririzo.longseemed.ui.my.model.DepartmentAndTitleBean;

import java.util.List;

/**
 * 选择职称
 */
public class ProfessionalRanksAdapter  extends BaseAdapter<DepartmentAndTitleBean.TitleListEntity> {

    public ProfessionalRanksAdapter(Context context, List<DepartmentAndTitleBean.TitleListEntity> list) {
        super(context, list);
    }

    /**
     * Caches the two row views on the inflated row's tag so reused rows skip the lookups.
     */
    class ViewHolder{
        TextView tv_adapter_professional_ranks_show;
        ImageView tv_adapter_professional_ranks_choose;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        DepartmentAndTitleBean.TitleListEntity titleListEntity = list.get(i);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_professional_ranks, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_adapter_professional_ranks_show = (TextView) convertView.findViewById(R.id.tv_adapter_professional_ranks_show);
            viewHolder.tv_adapter_professional_ranks_choose = (ImageView) convertView.findViewById(R.id.tv_adapter_professional_ranks_choose);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the image, so a recycled row never keeps the previous entry's check
        // state.
        if (list.get(i).isChoose()){
            viewHolder.tv_adapter_professional_ranks_choose.setImageResource(R.mipmap.register_sure);
        }else {
            viewHolder.tv_adapter_professional_ranks_choose.setImageResource(R.mipmap.register_no_sure);
        }
        // The name is replaced on every call for the same recycling reason.
        viewHolder.tv_adapter_professional_ranks_show.setText(list.get(i).getTitleName());
        return convertView;
    }
}
