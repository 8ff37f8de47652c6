/*
 * Loads one project's details by id and fills four text views: name, sample count, introduction
 * and an HTML-formatted scheme. The id arrives through the newInstance arguments and is read in
 * onAttach. initData then requests app_project_detail. Only a response that passes
 * ApiHelper.filterError is parsed into a ScientificBean and shown; an error leaves the views as
 * they are.
 */
package com.bririzo.longseemed.ui.doctor.scientific.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.httpv2.ApiHelper;
import com.bririzo.longseemed.httpv2.BaseRestApi;
import com.bririzo.longseemed.ui.doctor.scientific.api.ScientificApi;
import com.bririzo.longseemed.ui.doctor.scientific.modle.bean.ScientificBean;

import function.base.fragment.BaseFragment;
import function.callback.ICallback1;
import function.utils.JSONUtils;
import function.utils.StringUtil;

/**
 * 项目概览
 */
public class OverviewFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sample_number)
    TextView tvSampleNumber;
    @BindView(R.id.tv_project_describe)
    TextView tvProjectDescribe;
    @BindView(R.id.tv_scheme)
    TextView tvScheme;
    /**
     * The project id from the "id" argument, or 0 if none was given.
     */
    private int id;

    public static OverviewFragment newInstance(int id) {
        OverviewFragment fragment = new OverviewFragment();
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
    protected void initData() {
        getDetail();

    }

    private void getDetail() {
        new ScientificApi(mContext, new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi result) {
                if (ApiHelper.filterError(result)) {
                    //解析数据
                    final ScientificBean bean = JSONUtils.getObject(result.responseData, ScientificBean.class);
                    initDetail(bean);
                }
            }
        }).app_project_detail(id);
    }

    /**
     * A null bean returns early and leaves the views as they are.
     */
    private void initDetail(ScientificBean bean) {
        if (bean == null) {
            return;
        }
        tvTitle.setText(StringUtil.checkString(bean.getProjectName()));
        // The count is made into a string by concatenation, passed through checkString and
        // appended to the fixed label.
        tvSampleNumber.setText("队列样本数：" + StringUtil.checkString(bean.getExampleNumber() + ""));
        tvProjectDescribe.setText(StringUtil.checkString(bean.getProductIntroductory()));
        // The scheme text is parsed as HTML, so its markup shows as styled text.
        tvScheme.setText(Html.fromHtml(bean.getKyProgrammeText()));
    }

    @Override
    protected void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_overview_layout;
    }
}
