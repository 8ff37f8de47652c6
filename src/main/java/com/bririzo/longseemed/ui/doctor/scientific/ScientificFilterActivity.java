/*
 * Lets the user edit a report filter and hands it back to the caller. The FilterParam from the
 * "filterParam" extra seeds the account label, and the product list is fetched asynchronously.
 * Once it arrives, the products become a single-choice tag list and the previously chosen product
 * is marked. The account is picked in SelectAccountActivity under request code 3, a tag tap sets
 * productId, and reset clears both. Confirm writes the account text and productId into the
 * FilterParam and returns it as the "data" extra with RESULT_OK. productId, arrayList and
 * commonListAdapter are the state these steps share.
 */
package com.bririzo.longseemed.ui.doctor.scientific;

import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.httpv2.ApiHelper;
import com.bririzo.longseemed.httpv2.BaseRestApi;
import com.bririzo.longseemed.ui.doctor.product.api.ProductApi;
import com.bririzo.longseemed.ui.doctor.product.model.ProductModel;
import com.bririzo.longseemed.ui.doctor.report.SelectAccountActivity;
import com.bririzo.longseemed.ui.doctor.report.model.FilterParam;
import com.bririzo.longseemed.ui.doctor.user.model.UserModel;

import function.adapter.CommonListAdapter;
import function.adapter.viewholder.ListviewViewHolder;
import function.base.activity.BaseActivity;
import function.callback.ICallback1;
import function.utils.ArrayUtils;
import function.utils.JSONUtils;
import function.utils.navigationbar.NavigationBar;
import function.widget.tag.TagCloudLayout;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 *
 * 科研报告筛选
 */
public class ScientificFilterActivity extends BaseActivity {

    @BindView(R.id.tag_type)
    TagCloudLayout tag_type;//标签布局
    @BindView(R.id.txt_select)
    TextView txtSelect;
    @BindView(R.id.btn_reset)
    SuperButton btnReset;
    @BindView(R.id.btn_confirm)
    SuperButton btnConfirm;
    /**
     * Stays null until a non-empty product list arrives, which is why clearAll checks it first.
     */
    private CommonListAdapter commonListAdapter = null;

    /**
     * 0 means no product chosen, which reportFilter treats as no product filter.
     */
    private int productId;// 检测项目id
    private ArrayList<ProductModel> arrayList;

    private String account = "";

    /**
     * Returns the account text currently shown in txtSelect; an unset label gives an empty string.
     */
    private String getSerialNumber() {
        return txtSelect.getText().toString();
    }

    private FilterParam filterParam;

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("我的科研项目").builder();
    }

    @Override
    protected void initView() {
        filterParam = (FilterParam) getIntent().getSerializableExtra("filterParam");
        // The label is filled here, before products load; the stored productId is applied later in
        // initFilterParam.
        txtSelect.setText(filterParam.getBindAccount());
        getProduct();
    }

    @Override
    protected void initData() {
    }

    private void getProduct() {
        // 获取检测项目
        ProductApi productApi = new ProductApi(mContext, new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi restApi) {
                // Tags are built only when ApiHelper.filterError accepts the response and its data
                // array holds at least one product; otherwise the tag area stays empty and no
                // product can be chosen.
                if (ApiHelper.filterError(restApi)) {
                    JSONArray array = JSONUtils.getJSONArray(restApi.responseData, "data", null);
                    if (!ArrayUtils.jsonArrayIsEmpty(array)) {
                        ArrayList<ProductModel> products = JSONUtils.getObjectList(array, ProductModel.class);
                        // arrayList and commonListAdapter are assigned only when a non-empty
                        // product list arrives, and setSelect relies on both.
                        if (products != null && products.size() != 0) {
                            setTagLayout(products);
                        }
                    }
                }
            }
        });
        productApi.getAllProduct();
    }

    @OnClick({R.id.txt_select, R.id.btn_reset, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_select://选择绑定方式
                selectAccount();
                break;
            case R.id.btn_reset://重置
                resetData();
                break;
            case R.id.btn_confirm://确定，回传
                setIntent(getFilterParam());
                break;
        }
    }

    // 获取筛选参数
    private FilterParam getFilterParam() {
        // The received FilterParam is updated in place, so its times, patient serial number and
        // other fields come back unchanged; only bindAccount and productId are overwritten.
        if (filterParam == null) {
            filterParam = new FilterParam();
        }
        filterParam.setBindAccount(getSerialNumber());
        filterParam.setProductId(productId);
        return filterParam;
    }

    // 回传参数
    private void setIntent(FilterParam param) {
        Intent intent = new Intent();
        intent.putExtra("data", param);
        // The result must be set before finish so that the caller's onActivityResult receives the
        // filter.
        setResult(RESULT_OK, intent);
        finish();
    }

    //重置数据和UI
    private void resetData() {
        // Reset changes only the screen and productId; filterParam is left untouched until
        // confirm.
        txtSelect.setText("");
        productId = 0;
        clearAll();
    }

    private void clearAll() {
        if (arrayList == null || commonListAdapter == null) {
            return;
        }
        for (int i = 0; i < arrayList.size(); i++) {
            ProductModel productModel = arrayList.get(i);
            productModel.setSelect(false);
        }
        commonListAdapter.notifyDataSetChanged();
    }

    // 设置标签列表
    private void setTagLayout(final ArrayList<ProductModel> arrayList) {
        if (arrayList == null || arrayList.size() == 0) {
            return;
        }
        this.arrayList = arrayList;
        commonListAdapter = new CommonListAdapter<ProductModel>(mContext, R.layout.tag_product_layout, arrayList) {

            @Override
            public void convert(final ListviewViewHolder helper, ProductModel item, final int position) {
                CheckedTextView tvSamplingTime = (CheckedTextView) helper.findViewById(R.id.tv_productName);
                tvSamplingTime.setText(item.getProduct_name());
                // Color and background follow each product's select flag, so any change to the
                // flags shows only after notifyDataSetChanged.
                tvSamplingTime.setTextColor(ContextCompat.getColor(ScientificFilterActivity.this, item.getSelect() ? R.color.color_ff4f95ff : R.color.color_9a9a9a));
                tvSamplingTime.setBackgroundResource(item.getSelect() ? R.drawable.shape_line_blue : R.drawable.shape_light_gray);
            }
        };

        tag_type.setAdapter(commonListAdapter);
        tag_type.setItemClickListener(new TagCloudLayout.TagItemClickListener() {
            @Override
            public void itemClick(final int position) {
                ArrayList<ProductModel> dataArray = commonListAdapter.getData();
                if (dataArray == null || dataArray.size() == 0) {
                    return;
                }
                // Single choice: the tapped product is marked, its id becomes productId, and every
                // other product is cleared. Tapping index 2 after index 0 leaves only index 2
                // selected. Tapping a selected tag again keeps it selected, so only reset clears
                // the choice.
                dataArray.get(position).setSelect(true);
                productId = dataArray.get(position).getProduct_id();//重置product_id的值
                if (dataArray == null || dataArray.size() == 0) {
                    return;
                }
                for (int i = 0; i < dataArray.size(); i++) {
                    if (i != position) {
                        dataArray.get(i).setSelect(false);
                    }
                }
                commonListAdapter.notifyDataSetChanged();
            }
        });
        // The incoming selection is restored here because arrayList and commonListAdapter exist by
        // this point, and setSelect uses both.
        if (filterParam != null) {
            initFilterParam();
        }
    }

    //接收已选择的筛选条件
    private void initFilterParam() {
        txtSelect.setText(filterParam.getBindAccount());
        productId = filterParam.getProductId();
        setSelect(filterParam.getProductId());
    }

    //接收传递回来的已选择状态
    private void setSelect(int id) {
        // Marks only the first product whose id matches; an id of 0, or one not in the list, marks
        // nothing, though productId keeps the value set in initFilterParam.
        for (int i = 0; i < arrayList.size(); i++) {
            ProductModel productModel = arrayList.get(i);
            if (id == productModel.getProduct_id()) {
                productModel.setSelect(true);
                break;
            }
        }
        commonListAdapter.notifyDataSetChanged();
    }

    //选择绑定方式
    private void selectAccount() {
        Intent intent = new Intent(this, SelectAccountActivity.class);
        // Request code 3 is the code onActivityResult checks for the returned account.
        startActivityForResult(intent, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selection returns early, keeping the current label.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 3) {//返回选择的用户
            UserModel userModel = (UserModel) data.getSerializableExtra("userModel");
            // A result without a userModel extra also leaves the label unchanged.
            if (userModel != null) {
                txtSelect.setText(userModel.getAccount());
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_scientific_filter;
    }

}
