/*
 * Shows a paged product list inside a RefreshActivity. loadListData asks ProductApi for page
 * kPage, turns the response's list array into ProductModel objects and passes them to setListData.
 * Each row is built from item_product_list and filled by a ProductViewHolder.
 */
package com.bririzo.longseemed.ui.doctor.product;

import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.httpv2.ApiHelper;
import com.bririzo.longseemed.ui.doctor.product.api.ProductApi;
import com.bririzo.longseemed.ui.doctor.product.model.ProductModel;
import com.bririzo.longseemed.ui.doctor.product.viewholder.ProductViewHolder;

import function.base.activity.RefreshActivity;
import function.utils.JSONUtils;
import function.utils.navigationbar.NavigationBar;

import java.util.ArrayList;

import org.json.JSONArray;

public class ProductListActivity extends RefreshActivity<ProductModel> {
    @Override
    protected int getSpacingInPixels() {
        return this.getResources().getDimensionPixelSize(R.dimen.widget_size_1);
    }

    @Override
    public void loadListData() {
        // The lambda is the callback ProductApi runs with the finished request. Every path ends in
        // setListData, so an error or a missing array still updates the list, with an empty one.
        new ProductApi(this, baseRestApi -> {
            if (ApiHelper.filterError(baseRestApi)) {
                // The null default lets a response without a list key fall through to the
                // empty-list branch.
                JSONArray listArray = JSONUtils.getJSONArray(baseRestApi.responseData, "list", null);
                if (listArray != null) {
                    setListData(JSONUtils.getObjectList(listArray, ProductModel.class));
                } else {
                    setListData(new ArrayList<>());
                }
            } else {
                setListData(new ArrayList<>());
            }
        }).getProductList(kPage);
    }

    @Override
    protected void initData() {
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new ProductViewHolder(inflateContentView(R.layout.item_product_list));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, Object model) {
        ((ProductViewHolder) holder).updateUI((ProductModel) model);
    }

    @Override
    protected void setTitleBar() {
        // Sets the navigation bar title for this screen and builds the bar.
        NavigationBar.getInstance(this).setTitle("产品介绍").builder();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_layout;
    }
}
