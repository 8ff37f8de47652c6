/*
 * Filter screen for the report list. It shows products as single-choice tags, date pickers for
 * start and end, a patient serial search box and an account picker, and returns the chosen
 * conditions as a FilterParam in the "data" result extra. initData reads any filter passed in and
 * then asks for all products; when they arrive, the tag adapter is built and the incoming filter
 * is copied into the fields and the tag selection. Confirm and reset both return the filter built
 * by getFilterParam, reset after clearing the fields, while the all option returns a new
 * FilterParam.
 */
package com.bririzo.longseemed.ui.doctor.report;

import android.app.Activity;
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
import com.bririzo.longseemed.ui.doctor.common.CommonApiHelper;
import com.bririzo.longseemed.ui.doctor.product.model.ProductModel;
import com.bririzo.longseemed.ui.doctor.report.model.FilterParam;
import com.bririzo.longseemed.ui.doctor.user.model.UserModel;

import function.adapter.CommonListAdapter;
import function.adapter.viewholder.ListviewViewHolder;
import function.base.activity.BaseActivity;
import function.utils.DateUtils;
import function.utils.customtext.ClearEditText;
import function.utils.navigationbar.NavigationBar;
import function.widget.pickerview.builder.TimePickerBuilder;
import function.widget.tag.TagCloudLayout;

import java.util.ArrayList;

/**
 * 检查报告筛选
 */
public class CheckReportActivity extends BaseActivity {

    /**
     * Stays null until a non-empty product list arrives; initFilterParam checks it before touching
     * the tag selection.
     */
    private CommonListAdapter commonListAdapter = null;
    @BindView(R.id.edt_search)
    ClearEditText edtSearch;
    @BindView(R.id.txt_all)
    TextView txtAll;
    @BindView(R.id.txt_start_time)
    TextView txtStartTime;
    @BindView(R.id.txt_end_time)
    TextView txtEndTime;
    @BindView(R.id.txt_select)
    TextView txtSelect;
    @BindView(R.id.btn_reset)
    SuperButton btnReset;
    @BindView(R.id.btn_confirm)
    SuperButton btnConfirm;
    private FilterParam filterParam;

    private String getPatientSerialNumber() {
        return edtSearch.getText().toString();
    }

    // 开始时间
    private String getStartTime() {
        return txtStartTime.getText().toString();
    }

    // 结束时间
    private String getEndTime() {
        return txtEndTime.getText().toString();
    }

    private String getSelectAccount() {
        return txtSelect.getText().toString();
    }

    /**
     * Product id of the selected tag; it is 0 before any selection and after reset.
     */
    private int select_productId;

    @BindView(R.id.tag_type)
    TagCloudLayout mTagType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_report;
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("检查报告").builder();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // Null when the caller had no filter yet; getFilterParam creates one on confirm or reset.
        filterParam = (FilterParam) this.getIntent().getSerializableExtra("filterParam");
        // Products arrive through a callback, and the tags and the restored filter are set up only
        // there.
        CommonApiHelper.getInstance().getAllProduct(this, list -> setTagLayout(list));
    }

    private void initFilterParam() {

        // Callers call this only when filterParam is non-null.
        edtSearch.setText(filterParam.getPatientSerialNumber());
        txtStartTime.setText(filterParam.getBeginTime());
        txtEndTime.setText(filterParam.getEndTime());
        txtSelect.setText(filterParam.getBindAccount());
        if (commonListAdapter != null) {
            setSelect(filterParam.getProductId());
        }
    }

    /**
     * The product list that setSelect searches; it is set together with the adapter.
     */
    ArrayList<ProductModel> arrayList;

    private void setTagLayout(ArrayList<ProductModel> list) {
        // With no products, no adapter is set; an incoming filter is still copied into the
        // text fields.
        if (list == null || list.size() == 0) {
            if (filterParam != null) {
                initFilterParam();
            }
            return;
        }

        arrayList = list;
        commonListAdapter = new CommonListAdapter<ProductModel>(mContext,
            R.layout.tag_product_layout, list) {

            @Override
            public void convert(ListviewViewHolder holder, ProductModel productModel, int position) {

                CheckedTextView mTvContent = holder.findViewById(R.id.tv_productName);
                mTvContent.setText(productModel.getProduct_name());
                mTvContent.setTextColor(ContextCompat
                    .getColor(CheckReportActivity.this,
                        productModel.getSelect() ? R.color.color_ff4f95ff
                            : R.color.color_9a9a9a));
                mTvContent
                    .setBackgroundResource(productModel.getSelect() ? R.drawable.shape_line_blue
                        : R.drawable.shape_light_gray);
            }
        };
        mTagType.setAdapter(commonListAdapter);
        // Selection is single-choice: the tapped product is marked, its id stored, and every other
        // product unmarked before the tags redraw. Tapping position 2 of 4 leaves only index 2
        // selected.
        mTagType.setItemClickListener(position -> {
            ArrayList<ProductModel> arrayList = (ArrayList<ProductModel>) commonListAdapter
                .getData();
            if (arrayList == null || arrayList.size() == 0) {
                return;
            }
            ProductModel product = arrayList.get(position);
            product.setSelect(true);
            select_productId = product.getProduct_id();

            if (arrayList != null && arrayList.size() != 0) {
                for (int i = 0; i < arrayList.size(); i++) {
                    if (i != position) {
                        arrayList.get(i).setSelect(false);
                    }
                }
            }
            commonListAdapter.notifyDataSetChanged();
        });
        if (filterParam != null) {
            initFilterParam();
        }

    }

    /**
     * 设置选中产品
     *
     * @param productId
     */
    private void setSelect(int productId) {
        // The first product whose id matches is marked and its id stored; an id with no match
        // leaves every flag and select_productId as they were.
        for (int i = 0; i < arrayList.size(); i++) {
            ProductModel product = arrayList.get(i);
            if (productId == product.getProduct_id()) {
                product.setSelect(true);
                select_productId = productId;
                break;
            }
        }
        commonListAdapter.notifyDataSetChanged();
    }

    @OnClick({
        R.id.txt_start_time,
        R.id.txt_end_time,
        R.id.txt_select,
        R.id.btn_reset,
        R.id.btn_confirm,
        R.id.txt_all
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_start_time: {
                selectTime(0);
            }
            break;
            case R.id.txt_end_time: {//选择结束时间

                selectTime(1);
            }
            break;
            case R.id.txt_select: {//选择后台用户
                selectAccount();
            }
            break;
            //重置
            case R.id.btn_reset: {
                resetData();
            }
            break;
            //确定
            case R.id.btn_confirm: {
                // When a filter was passed in, confirm reuses that object and overwrites its
                // fields with the screen's current values.
                setIntent(getFilterParam());
            }
            break;

            case R.id.txt_all:
                // "All" returns a new FilterParam without reading any field on the screen.
                setIntent(new FilterParam());
                break;
            default:
                break;
        }
    }

    /**
     * 点击按钮选择账号
     */
    private void selectAccount() {
        Intent mIntent = new Intent(CheckReportActivity.this, SelectAccountActivity.class);
        // Request code 3 here is handled by this activity's own onActivityResult, which fills in
        // the account.
        startActivityForResult(mIntent, 3);
    }

    /**
     * 获取筛选的条件
     */
    private FilterParam getFilterParam() {
        if (filterParam == null) {
            filterParam = new FilterParam();
        }
        filterParam.setBeginTime(getStartTime());
        filterParam.setEndTime(getEndTime());
        // A product id of 0 goes out when no tag was chosen.
        filterParam.setProductId(select_productId);
        filterParam.setBindAccount(getSelectAccount());
        filterParam.setPatientSerialNumber(getPatientSerialNumber());
        return filterParam;
    }

    private void setIntent(FilterParam filterParam) {
        Intent mIntent = new Intent();
        // AuditReportActivity reads the filter from "data" under its request code 3.
        mIntent.putExtra("data", filterParam);
        setResult(Activity.RESULT_OK, mIntent);
        finish();
    }

    /**
     * 重置
     */
    private void resetData() {
        // The fields are cleared and the id zeroed before getFilterParam reads them, so the
        // returned filter holds empty strings and product 0.
        edtSearch.setText("");
        txtStartTime.setText("");
        txtEndTime.setText("");
        txtSelect.setText("");
        select_productId = 0;
        setIntent(getFilterParam());
    }

    /**
     * 选择时间
     */
    private void selectTime(int id) {
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, (date, v) -> {//选中事件回调
            // id 0 writes the start field and any other value writes the end field; only the date
            // part is kept, as yyyy-MM-dd.
            if (id == 0) {
                txtStartTime.setText(DateUtils.getDate(date, "yyyy-MM-dd"));
            } else {
                txtEndTime.setText(DateUtils.getDate(date, "yyyy-MM-dd"));
            }
        }).isDialog(true);
        timePickerBuilder.setType(new boolean[]{true, true, true, true, true, false});
        timePickerBuilder.build().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {

            case 3:
                // A missing userModel leaves the account field unchanged.
                UserModel userModel = (UserModel) data.getSerializableExtra("userModel");
                if (userModel != null) {
                    txtSelect.setText(userModel.getAccount());
                }

                break;
            default:
                break;
        }
    }
}
