/*
 * Lists the follow-up questionnaires sent to one patient within a research project and lets the
 * doctor open filled ones or add a new follow-up. It uses the function.base.fragment.BaseFragment
 * lifecycle with ButterKnife-bound views. initView creates the adapter over arrayList, and
 * initData calls getData. getData requests the list using the logged-in doctor id plus the patient
 * and project ids held in static fields of CrfDetailActivity and ProjectDetailsActivity, so those
 * must be set before this screen loads. The response replaces the adapter's data and switches
 * between the list and the empty view.
 */
package com.bririzo.longseemed.ui.scientific.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.util.ParseUtils;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.bean.VisitBena;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.im.utils.ToastUtil;
import com.bririzo.longseemed.ui.scientific.activity.CrfDetailActivity;
import com.bririzo.longseemed.ui.scientific.activity.ProjectDetailsActivity;
import com.bririzo.longseemed.ui.scientific.activity.VisitAddActivity;
import com.bririzo.longseemed.ui.web.activity.WebViewActivity;
import com.bririzo.longseemed.ui.web.model.WebviewBean;

import function.adapter.BaseRecyclerViewAdapter;
import function.adapter.viewholder.BaseViewHolder;
import function.base.fragment.BaseFragment;
import function.help.IntentHelper;
import function.utils.JSONUtils;
import function.utils.LogUtil;
import function.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;

/**
 * 问卷随访
 */
public class QuestionnaireVisitFragment extends BaseFragment {

    @BindView(R.id.ll_emptyView)
    LinearLayout ll_emptyView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Replaced as a whole on each successful response and then handed to the adapter.
     */
    private ArrayList<VisitBena> arrayList = new ArrayList<>();
    /**
     * Stays null until initView runs, and the response handler dereferences it.
     */
    private BaseRecyclerViewAdapter baseRecyclerViewAdapter = null;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_visit;
    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getUserId());
        // Both ids come from static fields set elsewhere; if they are null, the request is sent
        // without reliable ids.
        params.put("patientId", CrfDetailActivity.patientId);
        params.put("projectId", ProjectDetailsActivity.PROJECT_ID);
        OkHttpUtil.get()
                .url(AppConfig.getHostUrl(AppConfig.VISIT_PATIENT_QA_LIST))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // A network error always shows the empty view and hides the list.
                        ll_emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("-------->", response);
                        ParseUtils parseUtils = ParseUtils.parseArray(response);
                        // A failed parse shows a centered toast for 2000 ms and leaves the current
                        // list and visibility unchanged.
                        if (!parseUtils.isParserSuccess()) {
                            ToastUtil.showCenterToast(mContext, parseUtils.getMsg(), 2000);
                            return;
                        }
                        // The "data" array is read again from the raw response text to build the
                        // VisitBena list.
                        JSONArray jsonArray = JSONUtils.getJSONArray(response.toString(), "data", null);
                        if (jsonArray != null) {
                            arrayList = JSONUtils.getObjectList(jsonArray, VisitBena.class);
                            baseRecyclerViewAdapter.setDatas(arrayList);
                            baseRecyclerViewAdapter.notifyDataSetChanged();
                            // Visibility follows the result: a null or empty list shows the empty
                            // view, and any rows show the list.
                            if (arrayList == null || arrayList.size() == 0) {
                                ll_emptyView.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                ll_emptyView.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ll_emptyView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        baseRecyclerViewAdapter = new BaseRecyclerViewAdapter<VisitBena>(mContext, arrayList) {
            @Override
            public void setUpData(RecyclerView.ViewHolder viewHolder, final int position, int viewType, final VisitBena visitBean) {
                BaseViewHolder holder = (BaseViewHolder) viewHolder;
                final TextView view = holder.findViewById(R.id.tv_time);
                TextView tv_title = holder.findViewById(R.id.tv_title);
                TextView tv_status = holder.findViewById(R.id.tv_status);
                TextView tv_look = holder.findViewById(R.id.tv_look);

                view.setText(StringUtil.checkString(visitBean.getSendTime()));
                tv_title.setText(StringUtil.checkString(visitBean.getQaName()));
                // Status 1 shows "已填写", status 2 shows "未填写", and any other value shows "已发送".
                if (visitBean.getStatus() == 1) {
                    tv_status.setText("已填写");
                } else if (visitBean.getStatus() == 2) {
                    tv_status.setText("未填写");
                } else {
                    tv_status.setText("已发送");
                }
                // The view button appears only for status 1. INVISIBLE keeps its space in the row
                // so the layout does not shift between rows.
                tv_look.setVisibility(visitBean.getStatus() == 1 ? View.VISIBLE : View.INVISIBLE);
                holder.findViewById(R.id.tv_look).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {

                    }
                });

                // setOnClickListener keeps only the last listener, so this one is active on
                // tv_look. It opens the questionnaire's view URL in WebViewActivity, titled with
                // its name, and does nothing for an empty URL.
                tv_look.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        String url = StringUtil.checkString(visitBean.getViewUrl());
                        if (StringUtil.isNotEmpty(url)) {
                            WebviewBean webviewBean = new WebviewBean(url);
                            webviewBean.title = StringUtil.checkString(visitBean.getQaName());
                            mContext.startActivity(WebViewActivity.newIntent(mContext, webviewBean));
                        }

                    }
                });
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Every row uses the same item layout whatever its view type.
                return new BaseViewHolder(inflateContentView(R.layout.item_viit_form));
            }
        };
        recyclerView.setAdapter(baseRecyclerViewAdapter);
    }

    @OnClick(R.id.tv_add)
    public void onViewClicked() {
        IntentHelper.startActivity(getContext(), VisitAddActivity.class);
    }
}
