/*
 * Fills a ListView with the drugs of a prescription, numbering rows from 1 and showing spec,
 * maker, price times quantity, usage text and a stock label. One showEdit flag, switched by
 * showEdtLinearLayout and hideEdtLinearLayout, decides for every row whether the remove and
 * edit-usage buttons show, and each switch redraws the list. Taps on those buttons go to the
 * registered listener with the clicked view and the row position.
 */
package com.bririzo.longseemed.ui.medicine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.ui.medicine.model.DrugBean;
import com.bririzo.longseemed.ui.medicine.model.medicine.MedicineUsageBean;

import java.util.List;

/**
 * 处方单上的药品列表：名称、规格、厂家、单价和数量、用法用量、库存状态；编辑状态下每行显示“删除”“修改用法”
 */
public class RecommendAdapter extends BaseAdapter {

    private final Context context;
    private final List<DrugBean> list;
    /**
     * Shared by all rows and false until showEdtLinearLayout is called.
     */
    private boolean showEdit;
    private RecommendAdapterOnClickListener listener;

    public RecommendAdapter(Context context, List<DrugBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setRecommendAdapterOnClickListener(RecommendAdapterOnClickListener listener) {
        this.listener = listener;
    }

    public void showEdtLinearLayout() {
        showEdit = true;
        notifyDataSetChanged();
    }

    public void hideEdtLinearLayout() {
        showEdit = false;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view asks for no rows at all.
        return list == null ? 0 : list.size();
    }

    @Override
    public DrugBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every view below is set again on each call instead of relying on
        // the inflated defaults.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend_drug, parent, false);
        }
        DrugBean drug = list.get(position);
        MedicineUsageBean usage = drug.getMedicineUsageBean();
        ((TextView) convertView.findViewById(R.id.tv_drug_name)).setText((position + 1) + "、" + drug.getName());
        ((TextView) convertView.findViewById(R.id.tv_drug_spec)).setText(StringUtils.isBlank(drug.getSpec()) ? "" : "规格：" + drug.getSpec());
        ((TextView) convertView.findViewById(R.id.tv_drug_manufacturer)).setText(drug.getManufacturer());
        // A missing usage, quantity or unit becomes an empty string, so quantity "2" with unit
        // "box" gives "¥12.5  x2box", and neither gives "¥12.5  x".
        String unit = usage == null || usage.getQuantityUnit() == null ? "" : usage.getQuantityUnit();
        String quantity = usage == null || usage.getQuantity() == null ? "" : usage.getQuantity();
        ((TextView) convertView.findViewById(R.id.tv_drug_price)).setText("¥" + drug.getSalePrice() + "  x" + quantity + unit);
        TextView tvUsage = convertView.findViewById(R.id.tv_drug_usage);
        // && binds tighter than ||, so the placeholder shows when usage is null or when both usage
        // text and note are blank. Otherwise the part that is present is shown, and the note goes
        // on a new line only when usage text comes before it.
        if (usage == null || StringUtils.isBlank(usage.getUsages()) && StringUtils.isBlank(usage.getBakUp())) {
            tvUsage.setText("未填写用法用量");
        } else {
            String text = StringUtils.isBlank(usage.getUsages()) ? "" : "用法：" + usage.getUsages();
            if (!StringUtils.isBlank(usage.getBakUp())) {
                text += (text.isEmpty() ? "" : "\n") + "备注：" + usage.getBakUp();
            }
            tvUsage.setText(text);
        }
        TextView tvStock = convertView.findViewById(R.id.tv_drug_stock);
        // Off-sale takes precedence over shortage, and a shortage needs inventory info whose
        // isShort equals "1". With no label, the view is set to GONE so it takes no space.
        String stock = "";
        if (!drug.isSale()) {
            stock = "已下架";
        } else if (drug.getInventoryInfo() != null && "1".equals(drug.getInventoryInfo().getIsShort())) {
            stock = "库存不足";
        }
        tvStock.setText(stock);
        tvStock.setVisibility(stock.isEmpty() ? View.GONE : View.VISIBLE);

        convertView.findViewById(R.id.ll_drug_edit).setVisibility(showEdit ? View.VISIBLE : View.GONE);
        View remove = convertView.findViewById(R.id.tv_drug_remove);
        View editUsage = convertView.findViewById(R.id.tv_drug_edit_usage);
        // 点击时 RecommendActivity 从 tag 取出这一行的药品
        remove.setTag(drug);
        editUsage.setTag(drug);
        remove.setOnClickListener(v -> {
            if (listener != null) {
                listener.OnRemoveClickListener(v, position);
            }
        });
        editUsage.setOnClickListener(v -> {
            if (listener != null) {
                listener.OnEditUsageDataClickListener(v, position);
            }
        });
        return convertView;
    }

    /**
     * Callback for the two edit buttons. Each method gets the clicked view, whose tag holds the
     * row's drug, and the row position.
     */
    public interface RecommendAdapterOnClickListener {
        void OnRemoveClickListener(View v, int position);

        void OnEditUsageDataClickListener(View v, int position);
    }
}
