/*
 * Shows a list of CRF track entries for the record of the hosting CrfDetailActivity, along with
 * that record's filter result. Each resume runs two separate requests: requestData fills the list
 * from the project_crf_stage endpoint with suffix /1, and getFilterStatus either shows the stored
 * result text or the two buttons that set it. Tapping a button posts status "2" or "1" through
 * requestfilterStatus, and on success the returned text takes the place of the buttons. Every
 * request casts getActivity() to CrfDetailActivity to read the record id.
 */
package com.bririzo.longseemed.ui.scientific.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.util.JsonToMap;
import com.base.util.ParseUtils;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseFragment;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.parse.EHPJSONArray;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.CollectionUtil;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.ui.scientific.activity.CrfDetailActivity;
import com.bririzo.longseemed.ui.scientific.adapter.CRFTrackAdapter;
import com.bririzo.longseemed.ui.scientific.model.FilterModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class FilterFragment extends BaseFragment {

    private CRFTrackAdapter crfTrackAdapter;
    private RecyclerView rv_crf_list;
    /**
     * Owned by this fragment and refilled only when a response has items, so an empty response
     * keeps the earlier rows.
     */
    private List<FilterModel> filterModelList;
    private TextView tv_filter_fail;
    private TextView tv_filter_success;
    private TextView tv_filter_text;

    /**
     * The list is created here, so it exists before the first response and before initWidgets.
     */
    public FilterFragment() {
        filterModelList = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.init(inflater, R.layout.fragment_filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The two requests run on their own and may return in either order; they touch different
        // views.
        requestData();
        getFilterStatus();
    }

    @Override
    public void initWidgets() {
        rv_crf_list = (RecyclerView) getViewById(R.id.rv_crf_list);
        //设置固定大小
        rv_crf_list.setHasFixedSize(true);
        //创建适配器
        crfTrackAdapter = new CRFTrackAdapter(getActivity(), null);
        //设置固定大小
        rv_crf_list.setHasFixedSize(true);
        rv_crf_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_crf_list.setAdapter(crfTrackAdapter);

        tv_filter_fail = (TextView) getViewById(R.id.tv_filter_fail);
        tv_filter_success = (TextView) getViewById(R.id.tv_filter_success);
        tv_filter_text = (TextView) getViewById(R.id.tv_filter_text);
    }

    @Override
    public void listeners() {
        // The fail button sends "2" and the success button sends "1", the same values
        // getFilterStatus treats as already decided.
        tv_filter_fail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestfilterStatus("2");
            }
        });
        tv_filter_success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestfilterStatus("1");
            }
        });
    }

    public void requestData() {
        HashMap<String, String> map = new HashMap<String, String>();
        // The URL is the stage path plus the record id plus "/1", posted with an empty form.
        OkHttpUtil.post()
                .params(map)
                .url(AppConfig.getRecordUrl(AppConfig.project_crf_stage + ((CrfDetailActivity) getActivity()).getRecordId() + "/1"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            printi("http", "project_crf_stage------->" + response);

                            ParseUtils mParseUtils = ParseUtils.parseArray(response);
                            // When parsing fails, the server's message is shown and the list is
                            // left as it was.
                            if (!mParseUtils.isParserSuccess()) {
                                shortToast(mParseUtils.getMsg());
                                return;
                            }
                            List<FilterModel> list = JsonToMap.toList(mParseUtils.getContent(), FilterModel.class);

                            // A null or empty list leaves the adapter showing its earlier rows.
                            if (!CollectionUtil.isBlank(list)) {
                                filterModelList.clear();
                                filterModelList.addAll(list);
                                crfTrackAdapter.setmList(filterModelList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        printi("http", "project_crf_stage------->" + e);
                        shortToast("请求失败");
                    }
                });
    }

    public void requestfilterStatus(String operationType) {
        Map<String, String> param = new HashMap<>();
        // Sends the record id and the chosen status value.
        param.put("recordId", ((CrfDetailActivity) getActivity()).getRecordId());
        param.put("status", operationType);
        OkHttpUtil.post()
                .params(param)
                .url(AppConfig.getRecordUrl(AppConfig.crf_filter_status))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            EHPJSONObject mParseUtils = new EHPJSONObject(response);
                            // On an accepted response, the first element of data is shown as the
                            // result, and both buttons are hidden until getFilterStatus shows them
                            // again for an undecided record.
                            if (GeneralReqExceptionProcess.checkCode(getContext(), mParseUtils.getJsonObj())) {
                                EHPJSONArray dataJSONArray = mParseUtils.getJSONArray("data");
                                String filterContent = dataJSONArray.getStringIndex(0);
                                tv_filter_text.setText(filterContent);
                                tv_filter_text.setVisibility(View.VISIBLE);
                                tv_filter_fail.setVisibility(View.GONE);
                                tv_filter_success.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            // Any exception while reading data is only logged, leaving the views
                            // unchanged.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * Reads filterContent and filterStatus from the first element of data, for the current record
     * id.
     */
    private void getFilterStatus() {
        Map<String, String> param = new HashMap<>();
        param.put("recordId", ((CrfDetailActivity) getActivity()).getRecordId());
        OkHttpUtil.post()
                .params(param)
                .url(AppConfig.getRecordUrl(AppConfig.crf_filter_status_get))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            EHPJSONObject mParseUtils = new EHPJSONObject(response);
                            if (GeneralReqExceptionProcess.checkCode(getContext(), mParseUtils.getJsonObj())) {
                                EHPJSONArray dataJSONArray = mParseUtils.getJSONArray("data");
                                String filterContent = dataJSONArray.getIndex(0).getString("filterContent");

                                String filterStatus = dataJSONArray.getIndex(0).getString("filterStatus");
                                // Status "1" or "2" shows the text and hides the buttons; any
                                // other value, null included, hides the text and shows both
                                // buttons.
                                if ("1".equals(filterStatus) || "2".equals(filterStatus)) {
                                    tv_filter_text.setVisibility(View.VISIBLE);
                                    tv_filter_fail.setVisibility(View.GONE);
                                    tv_filter_success.setVisibility(View.GONE);
                                    tv_filter_text.setText(filterContent);
                                } else {
                                    tv_filter_text.setVisibility(View.GONE);
                                    tv_filter_fail.setVisibility(View.VISIBLE);
                                    tv_filter_success.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }
}
