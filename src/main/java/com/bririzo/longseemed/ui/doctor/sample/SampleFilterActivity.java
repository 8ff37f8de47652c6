/*
 * Collects filter criteria (a date range, one product and a status choice) and returns them as a
 * FilterParam in the "data" result extra. initData reads any earlier FilterParam from the
 * "filterParam" extra and loads all products. When the products arrive, setTagLayout shows them as
 * single-choice tags and, if an earlier filter exists, restores its dates, product and status.
 * Reset clears the inputs and the selection. Confirm writes the current inputs into the
 * FilterParam and finishes with RESULT_OK. Selection state is held in the ProductModel objects of
 * arrayList, the list given to the adapter, plus select_productId and affirmStatus.
 */
package com.bririzo.longseemed.ui.doctor.sample;

import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.httpv2.ApiHelper;
import com.bririzo.longseemed.httpv2.BaseRestApi;
import com.bririzo.longseemed.ui.doctor.product.api.ProductApi;
import com.bririzo.longseemed.ui.doctor.product.model.ProductModel;
import com.bririzo.longseemed.ui.doctor.report.model.FilterParam;

import function.adapter.CommonListAdapter;
import function.adapter.viewholder.ListviewViewHolder;
import function.base.activity.BaseActivity;
import function.callback.ICallback1;
import function.utils.ArrayUtils;
import function.utils.DateUtils;
import function.utils.JSONUtils;
import function.utils.navigationbar.NavigationBar;
import function.widget.pickerview.builder.TimePickerBuilder;
import function.widget.tag.TagCloudLayout;

import java.util.ArrayList;

import org.json.JSONArray;

public class SampleFilterActivity extends BaseActivity {

    @BindView(R.id.txt_start_time)
    TextView txtStartTime;

    @BindView(R.id.txt_end_time)
    TextView txtEndTime;

    @BindView(R.id.tag_type)
    TagCloudLayout tag_type;

    @BindView(R.id.radioGroup_status)
    RadioGroup radioGroup_status;

    @BindView(R.id.rb_schedule)
    RadioButton rbSchedule;

    @BindView(R.id.rb_schedule1)
    RadioButton rbSchedule1;

    @BindView(R.id.btn_reset)
    SuperButton btnReset;

    @BindView(R.id.btn_confirm)
    SuperButton btnConfirm;

    protected static final int RESULT_CODE = 20;
    /**
     * -1 means no status chosen, 1 means rb_schedule and 0 means rb_schedule1; getFilterParam
     * recomputes it from the buttons before returning.
     */
    private int affirmStatus = -1;
    private CommonListAdapter commonListAdapter = null;
    private ArrayList<ProductModel> arrayList;
    /**
     * 0 means no product; set by a tag tap or a restored filter, and zeroed by reset.
     */
    private int select_productId;
    /**
     * Incoming filter, or null on first use; getFilterParam updates this object instead of
     * creating a new one when one was passed in.
     */
    private FilterParam filterParam;

    private String getStartTime() {
        return txtStartTime.getText().toString();
    }

    private String getEndTime() {
        return txtEndTime.getText().toString();
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("送样登记").builder();
    }

    @Override
    protected void initView() {
        // Keeps affirmStatus in step with the buttons; when the group is cleared the switch hits
        // default and leaves the old value, which resetData sets to -1 itself.
        radioGroup_status.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_schedule:
                        affirmStatus = 1;
                        break;
                    case R.id.rb_schedule1:
                        affirmStatus = 0;
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        filterParam = (FilterParam) getIntent().getSerializableExtra("filterParam");

        getProduct();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sample_filter;
    }

    private void getProduct() {
        ProductApi productApi = new ProductApi(mContext, new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (ApiHelper.filterError(baseRestApi)) {
                    // Products are read from the response's "data" array; an empty array returns
                    // early and no tags are built.
                    JSONArray data = JSONUtils.getJSONArray(baseRestApi.responseData, "data", null);
                    if (ArrayUtils.jsonArrayIsEmpty(data)) {
                        return;
                    }

                    ArrayList<ProductModel> productModelList = JSONUtils.getObjectList(data, ProductModel.class);
                    if (productModelList == null || productModelList.size() == 0) {
                        return;
                    }
                    // Restoring an earlier filter happens inside setTagLayout, so its dates and
                    // status come back only after a non-empty product list has loaded.
                    setTagLayout(productModelList);
                }
            }
        });

        productApi.getAllProduct();
    }

    private void setTagLayout(ArrayList<ProductModel> productModelList) {
        if (productModelList == null || productModelList.size() == 0) {
            return;
        }

        // arrayList holds the same list handed to the adapter, so clearAll and setSelect change
        // what the tags render.
        arrayList = productModelList;
        commonListAdapter = new CommonListAdapter<ProductModel>(mContext, R.layout.tag_product_layout, productModelList) {
            @Override
            public void convert(ListviewViewHolder viewHolder, ProductModel model, int position) {
                CheckedTextView cb_cbox = (CheckedTextView) viewHolder.findViewById(R.id.tv_productName);
                cb_cbox.setText(model.getProduct_name());
                // The text color and the background are both chosen from model.getSelect() alone.
                cb_cbox.setTextColor(ContextCompat.getColor(SampleFilterActivity.this, model.getSelect() ? R.color.color_ff4f95ff : R.color.color_9a9a9a));
                cb_cbox.setBackgroundResource(model.getSelect() ? R.drawable.shape_line_blue : R.drawable.shape_light_gray);
            }
        };

        tag_type.setAdapter(commonListAdapter);
        tag_type.setItemClickListener(new TagCloudLayout.TagItemClickListener() {
            @Override
            public void itemClick(int position) {
                ArrayList<ProductModel> mList = (ArrayList<ProductModel>) commonListAdapter.getData();
                if (mList == null || mList.size() == 0) {
                    return;
                }
                // Single selection: the tapped item is marked and its id recorded, then every
                // other item is unmarked. For example, tapping position 2 of 4 leaves only item 2
                // selected.
                mList.get(position).setSelect(true);
                select_productId = mList.get(position).getProduct_id();
                if (mList != null && mList.size() != 0) {
                    for (int i = 0; i < mList.size(); i++) {
                        if (i != position) {
                            mList.get(i).setSelect(false);
                        }
                    }
                }

                // Redraws all tags so the previously selected tag loses its selected style.
                commonListAdapter.notifyDataSetChanged();
            }
        });

        // Runs here rather than in initData, because restoring the product needs arrayList and the
        // adapter to exist.
        if (filterParam != null) {
            initFilterParam();
        }
    }

    private void clearAll() {
        if (arrayList == null || commonListAdapter == null) {
            return;
        }
        // Unmarks every product but leaves select_productId alone; resetData zeroes that itself.
        for (int i = 0; i < arrayList.size(); i++) {
            ProductModel model = arrayList.get(i);
            model.setSelect(false);
        }
        commonListAdapter.notifyDataSetChanged();
    }

    private void initFilterParam() {
        // Dates return as the strings getFilterParam earlier read from these same views.
        txtStartTime.setText(filterParam.getBeginTime());
        txtEndTime.setText(filterParam.getEndTime());

        select_productId = filterParam.getProductId();
        setSelect(filterParam.getProductId());

        // 0 checks rb_schedule1 and 1 checks rb_schedule, matching the listener's mapping, and the
        // check fires the listener, which sets affirmStatus. Any other value, such as -1, leaves
        // the group as it is.
        switch (filterParam.getAffirmStatus()) {
            case 0:
                radioGroup_status.check(R.id.rb_schedule1);
                break;
            case 1:
                radioGroup_status.check(R.id.rb_schedule);
            default:
                break;
        }
    }

    /**
     * Marks only the first product whose id matches and leaves the other items' flags as they are;
     * an id matching no product marks nothing.
     */
    private void setSelect(int productId) {
        for (int i = 0; i < arrayList.size(); i++) {
            ProductModel model = arrayList.get(i);
            if (productId == model.getProduct_id()) {
                model.setSelect(true);
                break;
            }
        }
        commonListAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.txt_start_time, R.id.txt_end_time, R.id.btn_reset, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_start_time:
                selectTime(0);
                break;
            case R.id.txt_end_time:
                selectTime(1);
                break;
            case R.id.btn_reset:
                resetData();
                break;
            case R.id.btn_confirm:
                // Confirm finishes the activity with the filter as its result.
                setIntent(getFilterParam());
                break;
            default:
                break;
        }
    }

    private void resetData() {
        txtStartTime.setText("");
        txtEndTime.setText("");
        select_productId = 0;
        // check(-1) clears the group's checked button.
        radioGroup_status.check(-1);
        affirmStatus = -1;
        clearAll();
    }

    private void selectTime(int type) {
        boolean[] type1 = {true, true, true, true, true, false};
        TimePickerBuilder dialog = new TimePickerBuilder(this, (date, view) -> {
            // type 0 writes the start date; any other value writes the end date, keeping only the
            // yyyy-MM-dd part of the picked date.
            if (type == 0) {
                txtStartTime.setText(DateUtils.getDate(date, "yyyy-MM-dd"));
            } else {
                txtEndTime.setText(DateUtils.getDate(date, "yyyy-MM-dd"));
            }

        }).isDialog(true);

        dialog.setType(type1);
        dialog.build().show();
    }

    private FilterParam getFilterParam() {
        if (filterParam == null) {
            filterParam = new FilterParam();
        }

        // Blank date views yield empty strings, not null.
        filterParam.setBeginTime(getStartTime());
        filterParam.setEndTime(getEndTime());
        filterParam.setProductId(select_productId);

        // Reads the radio buttons directly, so the result matches what is checked even if the
        // listener's value is stale; neither button checked gives -1.
        if (rbSchedule.isChecked()) {
            affirmStatus = 1;
        } else if (rbSchedule1.isChecked()) {
            affirmStatus = 0;
        } else {
            affirmStatus = -1;
        }
        filterParam.setAffirmStatus(affirmStatus);

        return filterParam;
    }

    private void setIntent(FilterParam data) {
        Intent intent = new Intent();
        // The filter goes back under the "data" key, which the caller must read.
        intent.putExtra("data", data);
        setResult(RESULT_OK, intent);
        finish();
    }
}
