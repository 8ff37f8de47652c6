/*
 * Shows a project's CRF tracking stages in a vertical list. initWidgets creates the list with an
 * adapter that has no data, and each onResume posts to a stage URL built from the host activity's
 * record id. The array reply is parsed into FilterModel items, copied into a shared list and
 * handed to the adapter. The fragment must be attached to a CrfDetailActivity, or the cast inside
 * requestData throws.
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

/**
 * @ClassName: TrackFragment
 * @Description: 项目详情-CRF跟踪
 */
public class TrackFragment extends BaseFragment {

    private RecyclerView      rv_crf_list;
    private CRFTrackAdapter   crfTrackAdapter;
    /**
     * Single list handed to the adapter and reused on every refresh: it is cleared and refilled,
     * never replaced.
     */
    private ArrayList<FilterModel> filterModelList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return init(inflater, R.layout.fragment_track);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, including the first display, so the list is reloaded each
        // time the fragment comes back.
        requestData();
    }

    @Override
    public void initWidgets() {
        rv_crf_list = (RecyclerView) getViewById(R.id.rv_crf_list);
        rv_crf_list.setHasFixedSize(true);
        // Starts with a null list, so items appear only after requestData succeeds.
        crfTrackAdapter = new CRFTrackAdapter(getActivity(), null);
        rv_crf_list.setHasFixedSize(true);
        rv_crf_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_crf_list.setAdapter(crfTrackAdapter);
    }

    @Override
    public void listeners() {

    }

    public void requestData() {
        HashMap<String, String> params = new HashMap<>();
        // The params map is empty, so the post carries no form fields. The path is
        // project_crf_stage, then the record id, then "/3"; record id 42, for example, gives
        // project_crf_stage followed by "42/3".
        OkHttpUtil.post().params(params).url(AppConfig.getRecordUrl(AppConfig.project_crf_stage + (((CrfDetailActivity) getActivity()).getRecordId()) + "/3")).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    printi("http", "project_crf_stage---3---->" + response);
                    ParseUtils put = ParseUtils.parseArray(response);
                    // On a failed parse the server message is toasted and the current items stay
                    // as they are.
                    if (!put.isParserSuccess()) {
                        shortToast(put.getMsg());
                        return;
                    }

                    List<FilterModel> filterModels = JsonToMap.toList(put.getContent(), FilterModel.class);
                    // A blank result leaves the earlier items on screen, because the list is
                    // cleared only when new items arrive.
                    if (!CollectionUtil.isBlank(filterModels)) {
                        filterModelList.clear();
                        filterModelList.addAll(filterModels);
                        crfTrackAdapter.setmList(filterModelList);
                    }
                } catch (Exception e) {
                    // Any exception during parsing is only printed, and the list keeps its
                    // previous contents.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                printi("http", "project_crf_stage---3---->" + e);
                // A network failure shows a toast and leaves the list unchanged.
                shortToast("请求失败");
            }
        });
    }

}
