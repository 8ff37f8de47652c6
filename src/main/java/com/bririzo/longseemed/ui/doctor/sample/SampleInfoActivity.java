/*
 * Shows a paged list of samples fetched with SampleApi, filtered by a FilterParam and by the
 * trimmed search text. loadListData sends the request, and its callback passes the parsed
 * SampleModel rows to the base class's setListData, or an empty list on an error or an empty
 * result. The title bar opens the filter screen with the current FilterParam, and that screen's
 * result replaces the filter and reloads from page 1. The keyboard search key and RefreshEvents
 * for the two page types handled in refresh(RefreshEvent) also reload the list. Tapping a row
 * opens that sample's detail.
 */
package com.bririzo.longseemed.ui.doctor.sample;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.bririzo.longseemed.ui.doctor.report.model.FilterParam;
import com.bririzo.longseemed.ui.doctor.sample.api.SampleApi;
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
import function.widget.shapeview.view.SuperShapeEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class SampleInfoActivity extends RefreshActivity {

    @BindView(R.id.edt_search)
    SuperShapeEditText edtSearch;
    @BindView(R.id.txt_add)
    TextView txtAdd;

    /**
     * Null until the first load or a filter result. loadListData creates one with status -1 before
     * the first request, and onActivityResult replaces it with the object the filter screen
     * returns.
     */
    private FilterParam filterParam;

    /**
     * 获取 订单号
     */
    private String getProductNumber(){
        String productNumber = edtSearch.getText().toString();
        return StringUtil.getStringTrim(productNumber);
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this)
                .setTitle("样本信息追溯")
                .setRightTextIcon("筛选", R.mipmap.icon_filtrate)
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       // The current filter, which may be null before the first load, is sent so
                       // the filter screen can restore its selections. Request code 3 is matched
                       // in onActivityResult.
                       Intent intent = new Intent(SampleInfoActivity.this,SampleInfoManagerActivity.class);
                       intent.putExtra("filterParam",filterParam);
                       startActivityForResult(intent,3);
                    }
                }).builder();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void loadListData() {
        SampleApi sampleApi = new SampleApi(mContext, new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi api) {
                // Every branch ends in setListData, so a failed request, a missing "list" array or
                // a list that parses to nothing all reach it with an empty list.
                if (ApiHelper.filterError(api)) { //错误状态拦截成功
                    JSONArray sampleArray = null;
                    sampleArray = JSONUtils.getJSONArray(api.responseData, "list", null);
                    if (!ArrayUtils.jsonArrayIsEmpty(sampleArray)) {
                        ArrayList<SampleModel> dataLists = null;
                        dataLists = (ArrayList<SampleModel>) JSONUtils.getObjectList(sampleArray, SampleModel.class);
                        if (dataLists != null && dataLists.size() != 0) {
                            setListData(dataLists);
                        } else {
                            ArrayList<SampleModel> lastDataLists = new ArrayList<>();
                            setListData(lastDataLists);
                        }
                    } else {
                        ArrayList<SampleModel> lastDataLists = new ArrayList<>();
                        setListData(lastDataLists);
                    }
                }else{
                    setListData(new ArrayList<>());
                }
            }
        });
        // Created here so the first request always has a filter: status -1, with every other field
        // left at FilterParam's defaults.
        if(filterParam == null){
            filterParam = new FilterParam();
            filterParam.setStatus(-1);
        }
        // The arguments are, in order, the filter's account, the base class's current page kPage,
        // the product id, the search text, a fixed 10000 and the status.
        sampleApi.app_sample_list(filterParam.getBindAccount(), kPage, filterParam.getProductId(),
                getProductNumber(), 10000,filterParam.getStatus());
    }

    @Override
    protected int getSpacingInPixels() {
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        Map<String, Integer> spaceMap = new HashMap<>();
        // Item spacing comes from this decoration: 10 dp above each item and 5 dp on each side,
        // each converted to pixels.
        spaceMap.put("top_decoration", dip2px(10.0F));
        spaceMap.put("left_decoration", dip2px(5.0F));
        spaceMap.put("right_decoration", dip2px(5.0F));
        mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(spaceMap));

        // The keyboard search key reloads from page 1 with the current filter plus the trimmed
        // text, replacing the rows.
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                refresh();
                return true;
            }
            return false;
        });
    }

    @Override
    protected boolean needRegisterEvent() {
        // Returning true opts this screen into event registration. The @Subscribe handler below
        // receives RefreshEvents only while the screen is registered.
        return true;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new SampleInfoViewHolder(inflateContentView(R.layout.item_sample_layout));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int type, Object data) {
        SampleInfoViewHolder viewHolder = (SampleInfoViewHolder) holder;
        SampleModel sampleBean = (SampleModel) data;
        viewHolder.updateUI(this, sampleBean);
        // The listener is set again on every bind, so a recycled item view opens the sample it
        // currently shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SampleDetailActivity.showSampleDetail(SampleInfoActivity.this, sampleBean.getId(), 0);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sample_info_layout;
    }

    @OnClick(R.id.txt_add)
    public void onViewClicked() {
        IntentHelper.startActivity(this, AddSampleActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

        if(requestCode == 3){
            // The filter screen returns its FilterParam under "data". Resetting kPage to 1 before
            // loading makes the new filter start from the first page.
            filterParam = (FilterParam) data.getSerializableExtra("data");
            kPage=1;
            loadListData();
        }
    }

    @Subscribe
    public void refresh(RefreshEvent refreshEvent) {
        // Both page types trigger the same reload.
        if (refreshEvent.getPageType() == PageType.刷新送样登记列表) {
            refresh();
        }else if(refreshEvent.getPageType() == PageType.撤销绑定){
            refresh();
        }
    }

}
