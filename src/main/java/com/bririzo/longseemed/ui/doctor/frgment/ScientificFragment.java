/*
 * Shows a paged list of research projects loaded from the server, narrowed by a FilterParam that
 * the user picks on a separate filter screen. Paging and list state come from RefreshFragment:
 * loadListData fetches page kPage, ten items at a time, and setListData hands the parsed models
 * back. A chosen filter comes back through onActivityResult, which resets to page 1 and reloads
 * with the new parameters. Each row opens the project detail screen, and its chat button opens the
 * project's group chat when one exists.
 */
package com.bririzo.longseemed.ui.doctor.frgment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.httpv2.ApiHelper;
import com.bririzo.longseemed.httpv2.BaseRestApi;
import com.bririzo.longseemed.ui.doctor.chat.ChatActivity;
import com.bririzo.longseemed.ui.doctor.report.model.FilterParam;
import com.bririzo.longseemed.ui.doctor.scientific.ProjectDetailActivity;
import com.bririzo.longseemed.ui.doctor.scientific.ScientificFilterActivity;
import com.bririzo.longseemed.ui.doctor.scientific.api.ScientificApi;
import com.bririzo.longseemed.ui.doctor.scientific.modle.ScientificModel;
import com.bririzo.longseemed.ui.doctor.scientific.viewholder.ScientificViewHolder;

import function.base.fragment.RefreshFragment;
import function.callback.ICallback1;
import function.help.IntentHelper;
import function.utils.ArrayUtils;
import function.utils.JSONUtils;
import function.utils.StringUtil;
import function.utils.ToastUtils;
import function.widget.decortion.RecyclerViewSpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class ScientificFragment extends RefreshFragment {
    @BindView(R.id.txt_filtrate)
    TextView txtFiltrate;

    /**
     * Request code that ties the filter screen's result to this fragment in onActivityResult.
     */
    public static final int SCIENTIFIC_REQUESTCODE = 11;

    /**
     * Replaced by whatever the filter screen returns; getData creates an empty one whenever it is
     * still null before sending a request.
     */
    private FilterParam filterParam;
    private String teamNumber = "";
    private int productId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_doctor_scientic;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initView() {
        super.initView();

        // Adds 10dp of space above each item and 5dp on each side, converted to pixels with
        // dip2px.
        Map<String, Integer> paramsMap = new HashMap<>();
        paramsMap.put("top_decoration", dip2px(10f));
        paramsMap.put("left_decoration", dip2px(5f));
        paramsMap.put("right_decoration", dip2px(5f));
        mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(paramsMap));
        txtFiltrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ScientificFilterActivity.class);
                // The current filter is passed along as given, so before the first load it may
                // still be null.
                intent.putExtra("filterParam", filterParam);
                startActivityForResult(intent, SCIENTIFIC_REQUESTCODE);
            }
        });
    }

    @Override
    protected int getSpacingInPixels() {
        return 0;
    }

    @Override
    public void loadListData() {
        getData();
    }

    private void getData() {
        ScientificApi api = new ScientificApi(mContext, new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi data) {
                // On an error, or when the response has no non-empty list array, an empty list is
                // passed to setListData.
                if (ApiHelper.filterError(data)) {
                    JSONArray jsonArray = JSONUtils.getJSONArray(data.responseData, "list", null);
                    if (!ArrayUtils.jsonArrayIsEmpty(jsonArray)) {
                        ArrayList<ScientificModel> models = JSONUtils.getObjectList(jsonArray, ScientificModel.class);
                        if (null != models && models.size() !=0){
                            setListData(models);
                        }
                    } else {
                        setListData(new ArrayList());
                    }
                } else {
                    setListData(new ArrayList());
                }
            }
        });

        if(filterParam == null){
            filterParam = new FilterParam();
        }
        // Requests page kPage with a page size of 10, so page 2 covers items 11 to 20, using the
        // filter's account and product id.
        api.app_project_list(kPage, 10, filterParam.getBindAccount(), filterParam.getProductId());
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new ScientificViewHolder(inflateContentView(R.layout.item_scientific_layout));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, Object item) {
        ScientificViewHolder scientificViewHolder = (ScientificViewHolder) holder;
        ScientificModel scientificBean = (ScientificModel) item;
        scientificViewHolder.updateUI(getActivity(), scientificBean);

        scientificViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the detail screen with the project's id as its extra.
                IntentHelper.startActivity(mContext, ProjectDetailActivity.class, scientificBean.getId());
            }
        });

        scientificViewHolder.findViewById(R.id.txt_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only projects with a group id open a chat; otherwise a toast is shown, and the
                // last argument 2 is passed to ChatActivity as given.
                if (StringUtil.isNotEmpty(scientificBean.getGroupId())) {
                    ChatActivity.showChatActivity(mContext, scientificBean.getGroupId(), scientificBean.getProjectName(), 2);
                } else {
                    ToastUtils.show("该项目暂无沟通群");
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the previous filter and page stay in place.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == SCIENTIFIC_REQUESTCODE) {
            // Resetting to page 1 makes the reload start the list over with the new filter instead
            // of continuing from the old page count.
            kPage = 1;
            filterParam = (FilterParam) data.getSerializableExtra("data");
            getData();
        }
    }

    @OnClick(R.id.txt_filtrate)
    public void onViewClicked() {

    }
}
