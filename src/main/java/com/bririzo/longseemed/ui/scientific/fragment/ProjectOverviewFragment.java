/*
 * Shows a project's number, description and enrolment progress from the host
 * ProjectDetailsActivity's mProjectModel, then asks the overview endpoint for the research plan. A
 * response with a PDF url shows an underlined link to it and fills the plan list. A blank url,
 * null model or network error shows the empty page instead. Tapping the link opens ShowPdfActivity
 * with the stored url.
 */
package com.bririzo.longseemed.ui.scientific.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.util.JsonUtils;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseFragment;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.common.activity.ShowPdfActivity;
import com.bririzo.longseemed.ui.scientific.activity.ProjectDetailsActivity;
import com.bririzo.longseemed.ui.scientific.adapter.ProjectOverviewAdapter;
import com.bririzo.longseemed.ui.scientific.model.OverviewModel;
import com.bririzo.longseemed.ui.scientific.model.ProjectListModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;

public class ProjectOverviewFragment extends BaseFragment {
    private TextView tv_project_number, tv_project_introduction, tv_progressBar_description;
    private ProgressBar progressBar;
    private RecyclerView rv_research_plan_list;
    private ProjectOverviewAdapter projectOverviewAdapter;
    /**
     * Overview rows from the latest response; cleared before each request and passed to the
     * adapter as the same instance.
     */
    private List<OverviewModel.OverviewBean> mListBeans = new ArrayList<>();
    /**
     * Set only when a response carries a non-blank PDF url; the link's click listener reads it at
     * tap time.
     */
    private String pdfUrl = "";
    private TextView pdf_name;
    private LinearLayout rl_nodata;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return init(inflater, R.layout.fragment_project_overview);
    }

    @Override
    public void initWidgets() {
        rl_nodata = getViewById(R.id.rl_nodata);
        getViewById(R.id.iv_no_data_icon).setBackgroundResource(R.mipmap.no_data_icon_3);
        ((TextView) getViewById(R.id.id_zero_data_tv)).setText("暂时没有研究方案");
        tv_project_number = getViewById(R.id.tv_project_number);
        tv_project_introduction = getViewById(R.id.tv_project_introduction);
        tv_progressBar_description = getViewById(R.id.tv_progressBar_description);
        progressBar = getViewById(R.id.progressBar);
        pdf_name = getViewById(R.id.pdf_name);
        rv_research_plan_list = getViewById(R.id.rv_research_plan_list);
        rv_research_plan_list.setHasFixedSize(true);
        projectOverviewAdapter = new ProjectOverviewAdapter(getActivity(), null);
        rv_research_plan_list.setHasFixedSize(true);
        rv_research_plan_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_research_plan_list.setAdapter(projectOverviewAdapter);
        // The host must be a ProjectDetailsActivity; when its mProjectModel is null no field is
        // filled and no request is made.
        ProjectListModel.ResultBean mProjectModel = ((ProjectDetailsActivity)Objects.requireNonNull(getActivity())).mProjectModel;
        if(null != mProjectModel){
            // A blank project number or description falls back to placeholder text.
            tv_project_number.setText(StringUtils.isBlank(mProjectModel.getNumber()) ? "项目编号：暂无" : "项目编号：" + mProjectModel.getNumber());
            tv_project_introduction.setText(StringUtils.isBlank(mProjectModel.getDescription()) ? "暂无" : mProjectModel.getDescription());
            // The bar's maximum is the target count and its progress the audit count, e.g. target
            // 50 and 20 joined fill 40% and the label reads 20 of 50.
            progressBar.setMax(mProjectModel.getTargetCount());
            progressBar.setProgress(mProjectModel.getAuditCount());
            tv_progressBar_description.setText("已加入" + mProjectModel.getAuditCount() + "人/目标" + mProjectModel.getTargetCount() + "人");
            getOverviewList(mProjectModel.getId());
        }

    }

    @Override
    public void listeners() {
        // The extras carry whatever pdfUrl holds when tapped, with PAGE_FLAG "1".
        pdf_name.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("QA_URL", pdfUrl);
            intent.putExtra("PAGE_FLAG", "1");
            intent.setClass(Objects.requireNonNull(getActivity()), ShowPdfActivity.class);
            myStartActivity(intent);
        });
    }

    private void getOverviewList(String projectId) {
        mListBeans.clear();
        Map<String, String> map = new HashMap<String, String>();
        // The project id is appended to the URL path, so the parameter map stays empty.
        OkHttpUtil.post()
                .url(AppConfig.getRecordUrl(AppConfig.project_overview_detail + projectId))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        shortToast("数据加载失败，请稍后重试");
                        showNoPlan();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        printi("http", "getOverviewList------->" + response);
                        try {
                            com.base.util.ParseUtils parseUtils = com.base.util.ParseUtils.parse(response);
                            // A failed parse shows the server message and returns, leaving every
                            // view as it was.
                            if (!parseUtils.isParserSuccess()) {
                                shortToast(parseUtils.getMsg());
                                return;
                            }
                            String content = parseUtils.getContent();
                            printi("http", "content-getOverviewList--->" + content);
                            OverviewModel overviewModel = JsonUtils.fromJson(content, OverviewModel.class);
                            if(null != overviewModel){
                                // A blank url shows the empty page, but execution still goes on to
                                // hand any overview rows to the adapter.
                                if (StringUtils.isBlank(overviewModel.getPdfUrl())) {
                                    showNoPlan();
                                }else {
                                    rl_nodata.setVisibility(View.GONE);
                                    rv_research_plan_list.setVisibility(View.VISIBLE);
                                    pdf_name.setVisibility(View.VISIBLE);
                                    pdf_name.setText(overviewModel.getPdfName());
                                    // setFlags replaces every paint flag with just underline, so
                                    // anti-aliasing is switched back on in the next line.
                                    pdf_name.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                                    pdf_name.getPaint().setAntiAlias(true);
                                    pdfUrl = overviewModel.getPdfUrl();
                                }
                            } else {
                                // A null model shows the empty page and stops before the overview
                                // rows are read.
                                showNoPlan();
                                return;
                            }
                            List<OverviewModel.OverviewBean> mList = overviewModel.getOverview();
                            // No rows leaves the adapter as it was and keeps whichever view was
                            // chosen above.
                            if (null == mList || mList.size() == 0) {
                                return;
                            }
                            mListBeans.addAll(mList);
                            projectOverviewAdapter.setmList(mListBeans);
                        } catch (Exception e) {
                            // Parse or JSON errors are only logged; the views keep their current
                            // state.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /** 没有研究方案：隐藏方案链接和列表，显示空页 */
    private void showNoPlan() {
        // Shared by the network error, null model and blank url paths: hides the PDF link and list
        // and shows the empty view.
        pdf_name.setVisibility(View.GONE);
        rl_nodata.setVisibility(View.VISIBLE);
        rv_research_plan_list.setVisibility(View.GONE);
    }
}
