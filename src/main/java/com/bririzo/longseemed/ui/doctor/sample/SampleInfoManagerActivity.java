/*
 * Lets the user pick filter values for the sample list and returns them as a FilterParam: one
 * product from a tag cloud, one of four statuses from a radio group, and a bound account chosen on
 * another screen. initData reads any incoming FilterParam and requests the product list. Only
 * after that list arrives and the tags are built does initFilterParam restore the incoming status,
 * account and product, so a failed or empty product request leaves the form unrestored. Confirm
 * copies the current selections into the FilterParam and finishes with RESULT_OK. Reset clears the
 * form, and the account text opens the account picker.
 */
package com.bririzo.longseemed.ui.doctor.sample;

import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.httpv2.ApiHelper;
import com.bririzo.longseemed.ui.doctor.product.api.ProductApi;
import com.bririzo.longseemed.ui.doctor.product.model.ProductModel;
import com.bririzo.longseemed.ui.doctor.report.SelectAccountActivity;
import com.bririzo.longseemed.ui.doctor.report.model.FilterParam;
import com.bririzo.longseemed.ui.doctor.user.model.UserModel;

import function.adapter.CommonListAdapter;
import function.adapter.viewholder.ListviewViewHolder;
import function.base.activity.BaseActivity;
import function.utils.ArrayUtils;
import function.utils.JSONUtils;
import function.utils.navigationbar.NavigationBar;
import function.widget.tag.TagCloudLayout;

import java.util.ArrayList;

import org.json.JSONArray;

public class SampleInfoManagerActivity extends BaseActivity {

    @BindView(R.id.tag_type)
    TagCloudLayout tag_type;
    @BindView(R.id.txt_select)
    TextView txtSelect;
    @BindView(R.id.rb_schedule)
    RadioButton rbSchedule;
    @BindView(R.id.rb_schedule1)
    RadioButton rbSchedule1;
    @BindView(R.id.rb_schedule2)
    RadioButton rbSchedule2;
    @BindView(R.id.rb_schedule3)
    RadioButton rbSchedule3;
    @BindView(R.id.btn_reset)
    SuperButton btnReset;
    @BindView(R.id.btn_confirm)
    SuperButton btnConfirm;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    private CommonListAdapter commonListAdapter = null;

    protected static final int RESULT_CODE_SAMPLE = 22;
    protected static final String PRODUCTID_KEY = "productId";
    protected static final String STAUTS_KEY = "status";
    protected static final String ACCOUNT_KEY = "account";

    private FilterParam filterParam;
    /**
     * Product id of the selected tag. It is 0 after reset or when nothing has been picked, and
     * getFilterParam copies it into the result.
     */
    private int select_productId;

    /**
     * Status mirrored from the radio group: 0 to 3 for the four buttons and -1 for none.
     * getFilterParam reads the buttons directly rather than this field.
     */
    private int status = -1;

    /**
     * Set once the products load and null before that, which clearAll checks for.
     */
    ArrayList<ProductModel> arrayList;

    /** 获取所选择的账号 */
    private String getSelectAccount() {
        // Returns the displayed account text unchanged, so after reset the filter carries an empty
        // account.
        return txtSelect.getText().toString();
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this)
            .setTitle("样本信息管理")
            .builder();
    }

    @Override
    protected void initView() {
        radioGroup.setOnCheckedChangeListener(
            new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the group's checked id. When radioGroup.check(-1) clears the group, the id
                // is -1, the default branch runs and status keeps its previous value, which
                // resetData has already set to -1.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rb_schedule:
                        status = 0;
                        break;
                    case R.id.rb_schedule1:
                        status = 1;
                        break;
                    case R.id.rb_schedule2:
                        status = 2;
                        break;
                    case R.id.rb_schedule3:
                        status = 3;
                        break;
                    default:
                        break;
                }
                }
            });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sampleinfo_manager;
    }

    @Override
    protected void initData() {
        // May be null when the list screen has no filter yet. setTagLayout restores the form from
        // it only when it is present.
        filterParam = (FilterParam) getIntent().getSerializableExtra("filterParam");

        getProduct();
    }

    /**
     * 获取产品列表
     */
    private void getProduct() {
        new ProductApi(mContext, api -> {
            if (ApiHelper.filterError(api)) { //错误状态拦截成功
                JSONArray productArrays = null;
                // Products are read from the "data" array. An error, a missing array or an empty
                // parse builds no tags at all.
                productArrays = JSONUtils.getJSONArray(api.responseData, "data", null);
                if (!ArrayUtils.jsonArrayIsEmpty(productArrays)) {
                    ArrayList<ProductModel> dataLists = null;
                    dataLists = (ArrayList<ProductModel>) JSONUtils.getObjectList(productArrays, ProductModel.class);

                    if (dataLists != null && dataLists.size() != 0) {
                        setTagLayout(dataLists);
                    }
                }
            }
        }).getAllProduct();
    }

    /**
     * 设置标签控制器
     */
    private void setTagLayout(ArrayList<ProductModel> arrayList) {
        if (arrayList != null || arrayList.size() != 0) {
            this.arrayList = arrayList;
            commonListAdapter = new CommonListAdapter<ProductModel>(mContext, R.layout.tag_product_layout, arrayList) {
                @Override
                public void convert(ListviewViewHolder holder, ProductModel object, int position) {
                    CheckedTextView checkedTextView = (CheckedTextView) holder.findViewById(R.id.tv_productName);
                    checkedTextView.setText(object.getProduct_name());
                    // Each tag's colour and background follow its select flag, so selection
                    // changes appear only after notifyDataSetChanged.
                    checkedTextView.setTextColor(
                        ContextCompat.getColor(SampleInfoManagerActivity.this, object.getSelect() ? R.color.color_ff4f95ff
                            : R.color.color_9a9a9a));
                    checkedTextView.setBackgroundResource(object.getSelect() ? R.drawable.shape_line_blue
                        : R.drawable.shape_light_gray);
                }
            };
            tag_type.setAdapter(commonListAdapter);
            tag_type.setItemClickListener(new TagCloudLayout.TagItemClickListener() {
                @Override
                public void itemClick(int position) {
                    ArrayList<ProductModel> arrayList = commonListAdapter.getData();
                    if(arrayList == null || arrayList.size() == 0){ //数据为空
                        return;
                    }
                    // Keeps a single selection: the tapped product is marked and its id recorded,
                    // then every other item is unmarked. With three products, tapping position 1
                    // leaves only item 1 selected and select_productId set to its product_id.
                    ProductModel productModel = arrayList.get(position);
                    productModel.setSelect(true);
                    select_productId = arrayList.get(position).getProduct_id();

                    if(  arrayList != null &&  arrayList.size() != 0){
                        for(int i = 0 ; i < arrayList.size();i++){ //取消其它项的选中
                            if(i!=position){
                                arrayList.get(i).setSelect(false);
                            }
                        }
                    }
                    commonListAdapter.notifyDataSetChanged();
                }
            });
            // Restoring here rather than in initData ensures the product tags exist before
            // setSelect marks one.
            if(filterParam != null){
                initFilterParam();
            }
        }
    }

    /** 全部处于非选择状态 */
    private void clearAll(){
        if (arrayList == null) {
            return;
        }
        for(int i = 0 ; i < arrayList.size();i++){
            arrayList.get(i).setSelect(false);
        }
        commonListAdapter.notifyDataSetChanged();
    }

    /** 选中指定产品 */
    private void setSelect(int productId){
        // Marks only the first product whose id matches and leaves the other items' flags
        // unchanged. An id that matches no product, such as 0 after reset, marks nothing but still
        // refreshes the tags.
        for(int i = 0 ; i < arrayList.size();i++){
            ProductModel model = arrayList.get(i);
            if(productId  == model.getProduct_id()){ //用户选择的产品Id
                model.setSelect(true);
                break;
            }
        }
        commonListAdapter.notifyDataSetChanged();
    }

    /**
     * 回显数据
     */
    private void initFilterParam() {
        // Statuses 0 to 3 check the matching button, which fires the group listener. -1 or any
        // other value leaves the group unchanged.
        status = filterParam.getStatus();
        if (status == 0) {
            radioGroup.check(R.id.rb_schedule);
        } else if (status == 1) {
            radioGroup.check(R.id.rb_schedule1);
        } else if (status == 2) {
            radioGroup.check(R.id.rb_schedule2);
        }else if(status == 3){
            radioGroup.check(R.id.rb_schedule3);
        }

        txtSelect.setText(filterParam.getBindAccount());
        select_productId = filterParam.getProductId();
        setSelect(filterParam.getProductId());
    }

    @OnClick({R.id.btn_confirm, R.id.btn_reset, R.id.txt_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        case R.id.btn_confirm:
            // Builds the result from the current widgets and returns it to the list screen, which
            // then reloads from page 1.
            setIntent(getFilterParam());
            break;
            case R.id.btn_reset:
                resetData();
                break;
            case R.id.txt_select:
                selectAccount();
                break;
            default:
                break;
        }
    }

    /** 跳转选择筛选账号界面 */
    private void selectAccount() {
        Intent intent = new Intent(this, SelectAccountActivity.class);
        // Request code 3 here is matched by this activity's own onActivityResult and is separate
        // from the 3 used by the list screen.
        startActivityForResult(intent, 3);
    }


    /** 重置数据 */
    private void resetData() {
        txtSelect.setText("");
        select_productId = 0;
        status = -1;
        // The form is cleared but nothing is returned; the caller's filter changes only when
        // confirm is pressed.
        radioGroup.check(-1);

        clearAll();
    }

    /**
     * 构建筛选参数
     */
    private FilterParam getFilterParam() {
        // Reuses the incoming FilterParam and overwrites its product, status and account. Any
        // fields not set here keep their incoming values.
        if(filterParam == null){
            filterParam = new FilterParam();
        }
        filterParam.setProductId(select_productId);
        // Status comes from the first checked button in this order. For example, rb_schedule2
        // checked gives 2, and no checked button gives -1.
        if (rbSchedule.isChecked()) {
            filterParam.setStatus(0);
        } else if (rbSchedule1.isChecked()) {
            filterParam.setStatus(1);
        } else if (rbSchedule2.isChecked()) {
            filterParam.setStatus(2);
        } else if (rbSchedule3.isChecked()) {
            filterParam.setStatus(3);
        } else {
            filterParam.setStatus(-1);
        }
        filterParam.setBindAccount(getSelectAccount());
        return filterParam;
    }

    /**
     * 设置返回值
     */
    private void setIntent(FilterParam filterParam) {
        Intent data = new Intent();
        data.putExtra("data", filterParam);
        // The result goes back under "data", the key the list screen reads.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 3) {//选中用户
            // The picker returns a UserModel under "userModel", and only its account is shown. A
            // missing model leaves the account text unchanged.
            UserModel userModel = (UserModel) data.getSerializableExtra("userModel");
            if (userModel != null) {
                txtSelect.setText(userModel.getAccount());
            }
        }
    }
}
