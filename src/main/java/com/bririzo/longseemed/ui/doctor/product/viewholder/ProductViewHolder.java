/*
 * Binds one ProductModel into a list row. The constructor keeps the row's Context and looks up its
 * child views once. updateUI then fills the image, title, description and labels from the model,
 * and sets a row click that opens the product's detail page in a WebViewActivity. Label codes from
 * the model become display strings, and a separate show flag decides whether the label strip is
 * visible.
 */
package com.bririzo.longseemed.ui.doctor.product.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.ui.doctor.WebViewActivity;
import com.bririzo.longseemed.ui.doctor.helper.HtmlUrlHelper;
import com.bririzo.longseemed.ui.doctor.product.model.ProductModel;

import function.adapter.viewholder.BaseViewHolder;
import function.utils.StringUtil;
import function.utils.imageloader.ImageLoader;
import function.widget.labels.LabelsView;

import java.util.ArrayList;

public class ProductViewHolder extends BaseViewHolder {

    private ImageView ivImage;

    private TextView  tvTitle;

    private LabelsView mLabel;

    private TextView tvDescription;

    private MaterialButton btDetail;

    private Context context;

    public ProductViewHolder(View itemView) {
        super(itemView);
        // The Context is kept for image loading and for starting the detail screen from the click
        // listener.
        this.context = itemView.getContext();
        initView();
    }

    private void initView() {
        ivImage = findViewById(R.id.iv_image);
        tvTitle = findViewById(R.id.tv_title);
        mLabel = findViewById(R.id.label);
        tvDescription = findViewById(R.id.tv_description);
        btDetail = findViewById(R.id.bt_detail);
    }

    public void updateUI(ProductModel bean) {
        // A null bean returns at once, without touching any view or the click listener.
        if (bean == null) {
            return;
        }
        ImageLoader.loadImage(context, ivImage, bean.getProduct_image());
        tvTitle.setText(StringUtil.getString(bean.getProduct_name()));
        tvDescription.setText(bean.getProductIntroductory());

        ArrayList<String> productLabels = bean.getProduct_label();
        ArrayList<String> contents = new ArrayList<>();
        // When the label list is null, setLabels is not called, so the strip keeps whatever labels
        // it held before.
        if (productLabels != null) {
            // Only codes "2" and "3" produce labels and any other code is skipped, so
            // ["2","5","3"] gives ["热销","新品"].
            for (int i = 0; i < productLabels.size(); i++) {
                if (productLabels.get(i).equals("2")) {
                    contents.add("热销");
                } else if (productLabels.get(i).equals("3")) {
                    contents.add("新品");
                }
            }
            mLabel.setLabels(contents);
        }
        int label_show = bean.isShow();
        // A show value of 1 makes the strip visible; any other value hides it with INVISIBLE,
        // which still reserves its space in the layout.
        mLabel.setVisibility(label_show == 1 ? View.VISIBLE : View.INVISIBLE);

        // The id is made a string by concatenation before the detail URL is built, and the
        // listener is replaced on each bind so it refers to the current bean.
        itemView.setOnClickListener(v -> WebViewActivity
            .showWebView(context, HtmlUrlHelper.getProductDetailUrl(bean.getProduct_id() + ""),
                "产品介绍详情"));
    }
}
