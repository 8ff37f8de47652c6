/*
 * Shows the send-sample registration list with search and filtering, and opens detail or new-entry
 * screens from it. Every load goes through getData, which builds a ProductApi request from the
 * current filterParam, the trimmed search text and kPage, then fills the list from the response's
 * "list" array. The filter screen is started with request code 3; its result replaces filterParam
 * and restarts from page 1. A search key press, or a RefreshEvent of the matching page type, calls
 * refresh. filterParam is shared by these paths and is created lazily on the first load.
 */
package com.bririzo.longseemed.ui.doctor.sample;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.enums.PageType;
import com.bririzo.longseemed.event.RefreshEvent;
import com.bririzo.longseemed.httpv2.ApiHelper;
import com.bririzo.longseemed.httpv2.BaseRestApi;
import com.bririzo.longseemed.ui.doctor.product.api.ProductApi;
import com.bririzo.longseemed.ui.doctor.report.model.FilterParam;
import com.bririzo.longseemed.ui.doctor.sample.modle.SampleModel;
import com.bririzo.longseemed.ui.doctor.sample.viewholder.SampleInfoViewHolder;
import com.squareup.otto.Subscribe;

import function.base.activity.RefreshActivity;
import function.callback.ICallback1;
import function.help.IntentHelper;
import function.utils.ArrayUtils;
import function.utils.JSONUtils;
import function.utils.StringUtil;
import function.utils.navigationbar.NavigationBar;
import function.widget.decortion.RecyclerViewSpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class SendSampleActivity extends RefreshActivity {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_sendMsg)
    TextView tvSendMsg;

    /**
     * The current filter. It is null until the first getData call; after that it is sent with
     * every request and handed to the filter screen.
     */
    private FilterParam filterParam;

    /**
     * The text is trimmed so that surrounding spaces do not change the query.
     */
    private String getSearch() {
        return StringUtil.getStringTrim(etSearch.getText().toString());
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("送样登记")
                .setRightTextIcon("筛选", R.mipmap.icon_filtrate)
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SendSampleActivity.this, SampleFilterActivity
                                .class);
                        // The current filter is passed in so the filter screen can start from it.
                        intent.putExtra("filterParam", filterParam);
                        startActivityForResult(intent, 3);
                    }
                })
                .builder();
    }

    @Subscribe
    public void refreshHead(RefreshEvent event) {
        // Only events for this page type trigger a reload; other RefreshEvents are ignored.
        if (event.getPageType() == PageType.刷新送样登记列表) {
            refresh();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        softKey();
        // Gives each row 10dp above and below it and 5dp on each side.
        HashMap<String, Integer> spacesMap = new HashMap<String, Integer>();
        spacesMap.put("top_decoration", dip2px(10f));
        spacesMap.put("left_decoration", dip2px(5f));
        spacesMap.put("right_decoration", dip2px(5f));
        spacesMap.put("bottom_decoration", dip2px(10f));
        mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(spacesMap));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_sample;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void loadListData() {
        getData();
    }

    private void getData() {
        ProductApi api = new ProductApi(mContext, new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                // On error the list is set to empty. On success, an empty or missing "list" array
                // also gives an empty list.
                if (ApiHelper.filterError(baseRestApi)) {
                    JSONArray array = JSONUtils.getJSONArray(baseRestApi.responseData, "list",
                            null);
                    if (ArrayUtils.jsonArrayIsEmpty(array)) {
                        setListData(new ArrayList<>());
                    } else {
                        ArrayList<SampleModel> sampleModel =
                                (ArrayList<SampleModel>) JSONUtils.getObjectList(array, SampleModel
                                .class);
                        // If parsing yields nothing, the callback returns and the list is left as
                        // it was.
                        if (null == sampleModel || sampleModel.size() == 0) {
                            return;
                        }
                        setListData(sampleModel);
                    }

                } else {
                    setListData(new ArrayList<>());
                }
            }
        });
        // On a first load with no filter chosen, affirm status -1 is sent and the other filter
        // fields keep FilterParam's defaults.
        if (filterParam == null) {
            filterParam = new FilterParam();
            filterParam.setAffirmStatus(-1);
        }
        api.sys_send_list(filterParam.getAffirmStatus(), filterParam.getBeginTime(), filterParam
                .getEndTime(), kPage, filterParam.getProductId(), getSearch(), 10000);
    }

    private void softKey() {
        // 3 = EditorInfo.IME_ACTION_SEARCH
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Action 3 is the search action. Returning false leaves the event to the default
            // handling as well.
            if (actionId == 3) {
                refresh();
            }
            return false;
        });
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int typeId) {
        return new SampleInfoViewHolder(inflateContentView(R.layout.item_send_sample_layout));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder viewHolder, int position, int type, Object
            obj) {
        SampleInfoViewHolder holder = (SampleInfoViewHolder) viewHolder;
        SampleModel model = (SampleModel) obj;
        holder.updateSampleModel(this, model);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen for this row's id, with type 0.
                SendSampleDetailActivity.showSampleDetail(mContext, model.getId(), 0);
            }
        });
    }

    @OnClick(R.id.tv_sendMsg)
    public void onViewClicked() {
        // Starts AddSampleListActivity without waiting for a result. A list refresh afterwards
        // comes through refreshHead.
        IntentHelper.startActivity(SendSampleActivity.this, AddSampleListActivity.class);
    }

    @Override
    protected boolean needRegisterEvent() {
        // Returns true so that this screen takes part in event registration, which refreshHead
        // relies on.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled filter screen changes nothing, so the current filter and page stay as they
        // were.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 3) {
            // The page is reset before the reload so the new filter starts from the first page.
            kPage = 1;
            filterParam = (FilterParam) data.getSerializableExtra("data");
            loadListData();
        }
    }

    @Override
    protected int getSpacingInPixels() {
        // Returns zero; the row gaps come from the decoration added in initView.
        return 0;
    }
}
