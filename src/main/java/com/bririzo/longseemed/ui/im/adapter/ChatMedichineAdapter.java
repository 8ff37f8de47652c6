/*
 * Lists the drugs of a prescription shown in chat, with one row per DrugBean showing its name, a
 * usage line and the quantity. getView reads the bean and its usage object at the given position
 * and binds them into a row inflated from item_chat_medichine. It keeps the row's TextViews in a
 * holder stored in the view tag, so recycled rows skip the lookups.
 */
package com.bririzo.longseemed.ui.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseAdapter;
import com.bririzo.longseemed.ui.medicine.model.DrugBean;

import java.util.List;

/**
 * 处方药adapter
 */
public class ChatMedichineAdapter extends BaseAdapter<DrugBean> {

    public ChatMedichineAdapter(Context context, List<DrugBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SK_ChatMedichineAdapter_Holder holder = null;
        DrugBean bean = list.get(position);
        // A new row is inflated and given its holder only when the list offers no view to recycle;
        // otherwise the holder is read back from the recycled view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_medichine, null);
            holder = new SK_ChatMedichineAdapter_Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SK_ChatMedichineAdapter_Holder) convertView.getTag();
        }
        // 判断是否需要显示bakUp
        String bakUp = bean.getMedicineUsageBean().getBakUp();
        // When both are present, the usage line joins usages and the backup note with a comma:
        // usages "3 times a day" and note "after meals" give "3 times a day,after meals". With
        // empty usages the note shows alone, and with no note usages shows as it is.
        if (!TextUtils.isEmpty(bakUp)) {
            if (TextUtils.isEmpty(bean.getMedicineUsageBean().getUsages())) {
                holder.sk_id_tv_chat_medichine_usage.setText(bakUp);
            } else {
                holder.sk_id_tv_chat_medichine_usage
                        .setText(bean.getMedicineUsageBean().getUsages() + "," + bakUp);
            }
        } else {
            holder.sk_id_tv_chat_medichine_usage.setText(bean.getMedicineUsageBean().getUsages());
        }
        holder.sk_id_tv_chat_medichine_name.setText(bean.getName());
        holder.sk_id_tv_chat_medichine_quantity.setText(bean.getMedicineUsageBean().getQuantity());
        return convertView;
    }

    /**
     * Caches the row's views; getView sets text only on the name, usage and quantity views.
     */
    class SK_ChatMedichineAdapter_Holder {

        TextView sk_id_tv_chat_medichine_name;
        TextView sk_id_tv_chat_medichine_usage;
        TextView sk_id_tv_chat_medichine_spec;
        TextView sk_id_tv_chat_medichine_commonname;
        TextView sk_id_tv_chat_medichine_quantity;
        TextView sk_id_tv_chat_medichine_bakup;

        public SK_ChatMedichineAdapter_Holder(View view) {
            sk_id_tv_chat_medichine_name = (TextView) view
                    .findViewById(R.id.sk_id_tv_chat_medichine_name);
            sk_id_tv_chat_medichine_quantity = (TextView) view
                    .findViewById(R.id.sk_id_tv_chat_medichine_quantity);
            sk_id_tv_chat_medichine_spec = (TextView) view
                    .findViewById(R.id.sk_id_tv_chat_medichine_spec);
            sk_id_tv_chat_medichine_usage = (TextView) view
                    .findViewById(R.id.sk_id_tv_chat_medichine_usage);
            sk_id_tv_chat_medichine_bakup = (TextView) view
                    .findViewById(R.id.sk_id_tv_chat_medichine_bakup);
        }
    }
}
