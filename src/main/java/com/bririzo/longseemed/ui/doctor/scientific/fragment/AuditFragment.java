/*
 * Shows a paged list of sample records for one project, filtered by a status picked in a radio
 * group and by the text in the search box. The project id is stored in the arguments by
 * newInstance and read back in onAttach. loadListData, an override of RefreshFragment, sends
 * app_project_samplelist with the current page, that id, the search text, a page size of 10 and
 * the selected status. Every branch of the response callback ends in setListData, with an empty
 * list for errors and empty results. Each row opens SampleDetailActivity, and tapping txtAll shows
 * or hides the status group.
 */
package com.bririzo.longseemed.ui.doctor.scientific.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.httpv2.ApiHelper;
import com.bririzo.longseemed.httpv2.BaseRestApi;
import com.bririzo.longseemed.ui.doctor.product.viewholder.ProjectAuditViewHolder;
import com.bririzo.longseemed.ui.doctor.sample.SampleDetailActivity;
import com.bririzo.longseemed.ui.doctor.sample.modle.SampleModel;
import com.bririzo.longseemed.ui.doctor.scientific.api.ScientificApi;

import function.base.fragment.RefreshFragment;
import function.callback.ICallback1;
import function.utils.ArrayUtils;
import function.utils.JSONUtils;
import function.utils.StringUtil;
import function.utils.customtext.ClearEditText;
import function.widget.decortion.RecyclerViewSpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * 入组审核
 */
public class AuditFragment extends RefreshFragment {

    @BindView(R.id.edt_search)
    ClearEditText edtSearch;
    @BindView(R.id.txt_all)
    TextView txtAll;
    @BindView(R.id.layout_search)
    LinearLayout layoutSearch;
    @BindView(R.id.radioButton_all)
    RadioButton radioButtonAll;
    @BindView(R.id.radioButton_djc)
    RadioButton radioButtonDjc;
    @BindView(R.id.radioButton_jcz)
    RadioButton radioButtonJcz;
    @BindView(R.id.radioButton_ywc)
    RadioButton radioButtonYwc;
    @BindView(R.id.radioGroup_status)
    RadioGroup radioGroupStatus;
    /**
     * Toggled by each tap on txtAll; starting from false, the first tap makes the radio group
     * VISIBLE.
     */
    private Boolean searchLayoutIsShow = false;
    /**
     * The status filter sent with every request. It starts at -1, which is also the value the all
     * button sets.
     */
    private int status = -1;
    /**
     * The project id read from the arguments in onAttach; it stays 0 if no arguments were set.
     */
    private int id;

    /**
     * The search box text, passed through StringUtil.checkString before it is sent as
     * serialNumber.
     */
    private String getSearch() {
        return StringUtil.checkString(edtSearch.getText().toString());
    }

    /**
     * Stores the project id under the key "id", which onAttach reads back.
     */
    public static AuditFragment newInstance(int id) {
        AuditFragment fragment = new AuditFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            id = getArguments().getInt("id");
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Adds 15 dp of spacing above, left of and right of each item.
        HashMap<String, Integer> map = new HashMap<>();
        map.put("top_decoration", dip2px(15.0F));
        map.put("left_decoration", dip2px(15.0F));
        map.put("right_decoration", dip2px(15.0F));
        mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(map));
        radioGroupStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each button sets status and reloads at once. getData is called directly, so the
                // request uses whatever kPage currently holds. The four buttons map to -1, 0, 2
                // and 3.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.radioButton_all:
                        status = -1;
                        getData();
                        break;
                    case R.id.radioButton_djc:
                        status = 0;
                        getData();
                        break;
                    case R.id.radioButton_jcz:
                        status = 2;
                        getData();
                        break;
                    case R.id.radioButton_ywc:
                        status = 3;
                        getData();
                        break;
                    default:
                        break;
                }
            }
        });
        // Only the keyboard search action triggers refresh(). Returning false leaves the event
        // unconsumed, so the editor's default handling still runs.
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                refresh();
            }
            return false;
        });
    }

    @Override
    public void loadListData() {
        getData();
    }

    /**
     * Sends the samples request and turns the response into list data.
     */
    private void getData() {
        new ScientificApi(mContext, new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi result) {
                if (ApiHelper.filterError(result)) {
                    //取出数据列表
                    final JSONArray jsonArray = JSONUtils.getJSONArray(result.responseData, "list", null);
                    if (ArrayUtils.jsonArrayIsEmpty(jsonArray)) {
                        // Both the empty case and a failed filterError check pass an empty list.
                        setListData(new ArrayList());
                    } else {
                        //对数据进行解析
                        ArrayList<SampleModel> list = JSONUtils.getObjectList(jsonArray, SampleModel.class);
                        if (list != null && list.size() != 0) {
                            setListData(list);

                        } else {
                            setListData(new ArrayList());

                        }
                    }
                } else {
                    setListData(new ArrayList());

                }
            }
        }).app_project_samplelist(kPage, id, getSearch(), 10, status);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        // Each row is inflated from item_rzsh_layout and shown by ProjectAuditViewHolder.
        return new ProjectAuditViewHolder(inflateContentView(R.layout.item_rzsh_layout), mContext);
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, Object data) {
        ProjectAuditViewHolder viewHolder = (ProjectAuditViewHolder) holder;
        final SampleModel sampleModel = (SampleModel) data;
        viewHolder.updateUI(getContext(), sampleModel);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the detail screen for the tapped sample, passing its id and the fixed
                // value 1.
                SampleDetailActivity.showSampleDetail(mContext, sampleModel.getId(),1);
            }
        });
    }

    @OnClick(R.id.txt_all)
    public void onViewClicked(View view) {
        // The id check means only a tap on txt_all toggles the status group.
        if (view.getId() == R.id.txt_all) {
            searchLayoutIsShow = !searchLayoutIsShow;
            radioGroupStatus.setVisibility(searchLayoutIsShow ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    protected int getSpacingInPixels() {
        // Returns 0; the gaps come from the decoration added in initView.
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_audit_layout;
    }
}
