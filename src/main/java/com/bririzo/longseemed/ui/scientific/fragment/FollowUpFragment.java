/*
 * Shows a list of CRF track entries for the record of the hosting CrfDetailActivity, fetched again
 * on each resume from the project_crf_stage endpoint with suffix /2. requestData parses the array
 * response, copies it into filterModelList and hands that list to the adapter.
 */
package com.bririzo.longseemed.ui.scientific.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.bririzo.longseemed.tools.CollectionUtil;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.scientific.activity.CrfDetailActivity;
import com.bririzo.longseemed.ui.scientific.adapter.CRFTrackAdapter;
import com.bririzo.longseemed.ui.scientific.model.FilterModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class FollowUpFragment extends BaseFragment {

    private RecyclerView rv_crf_list;
    private CRFTrackAdapter crfTrackAdapter;
    /**
     * Holds the last non-empty list received; an empty response leaves it untouched.
     */
    private ArrayList<FilterModel> filterModelList;

    public FollowUpFragment() {
        filterModelList = new ArrayList<>();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.init(inflater, R.layout.fragment_track);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume keeps the list current after returning from another screen.
        requestData();
    }

    @Override
    public void initWidgets() {
        rv_crf_list = (RecyclerView) getViewById(R.id.rv_crf_list);
        //设置固定大小
        rv_crf_list.setHasFixedSize(true);
        //创建适配器
        crfTrackAdapter = new CRFTrackAdapter(getActivity(),null);
        //设置固定大小
        rv_crf_list.setHasFixedSize(true);
        rv_crf_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_crf_list.setAdapter(crfTrackAdapter);
    }

    public void requestData(){
        HashMap<String, String> map = new HashMap<String, String>();
        // The URL is the stage path plus the record id from the host activity plus "/2"; the host
        // must be a CrfDetailActivity or the cast fails.
        OkHttpUtil.post()
                .params(map)
                .url(AppConfig.getRecordUrl(AppConfig.project_crf_stage + ((CrfDetailActivity) getActivity()).getRecordId()+"/2"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            printi("http", "project_crf_stage---2---->" + response);

                            ParseUtils mParseUtils = ParseUtils.parseArray(response);
                            // A parse failure shows the server's message and stops before the list
                            // is touched.
                            if (!mParseUtils.isParserSuccess()) {
                                shortToast(mParseUtils.getMsg());
                                return;
                            }
                            List<FilterModel> list = JsonToMap.toList(mParseUtils.getContent(),FilterModel.class);

                            // The old rows are replaced only when at least one item came back.
                            if (!CollectionUtil.isBlank(list)){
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
                        // A network failure only shows a toast; the earlier rows stay in place.
                        shortToast("数据加载失败，请稍后重试");
                    }
                });
    }

    @Override
    public void listeners() {

    }
}
