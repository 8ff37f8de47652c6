/*
 * Shows the signed-in user's own research projects in a pull-to-refresh list, or, after the title
 * popup switches modes, swaps that list for an embedded doctor-selection fragment for co-managed
 * projects. Each list load posts one request, caches every project's id and name as a group-chat
 * entry in GroupChatListDB, then refills mResultBeanList and the adapter. The mode is also written
 * to the shared AppContext flags (isssistant and isProject) for other screens to read. onResume
 * always returns the screen to the own-projects mode and reloads, so a co-managed choice lasts
 * only until the fragment resumes again.
 */
package com.bririzo.longseemed.ui.scientific;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.base.util.ParseUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.base.BaseFragment;
import com.bririzo.longseemed.db.imGroupChat.GroupChatListDB;
import com.bririzo.longseemed.enums.PageType;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.assistant.fragment.SelectDoctorFragment;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.ui.scientific.activity.CreateNewProjectActivity;
import com.bririzo.longseemed.ui.scientific.adapter.ProjectListAdapter;
import com.bririzo.longseemed.ui.scientific.model.ProjectListModel;
import com.bririzo.longseemed.view.SelectProjectPop;

import function.callback.ICallback1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ProjectFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private TextView tv_title;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProjectListAdapter adapter;
    /**
     * Backing list for the adapter. It is cleared when each request starts, and onAfter reads its
     * size to choose between the list and the empty-state view.
     */
    private List<ProjectListModel.ResultBean> mResultBeanList = new ArrayList<>();
    private TextView tv_add;
    private LinearLayout rl_nodata;
    /**
     * Created once in initWidgets and placed in content_layout; it stays hidden until the
     * co-managed mode makes frameLayout visible.
     */
    private SelectDoctorFragment selectDoctorFragment;
    /**
     * Last mode picked in the title popup; stays null until the user makes a choice.
     */
    private PageType pageType = null;
    private FrameLayout frameLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return init(inflater, R.layout.fragment_project_list);
    }

    @Override
    public void onResume() {
        super.onResume();
        showProject();
    }

    @Override
    public void initWidgets() {
        rl_nodata = (LinearLayout) getViewById(R.id.rl_nodata);
        getViewById(R.id.iv_no_data_icon).setBackgroundResource(R.mipmap.no_data_icon_3);
        ((TextView) getViewById(R.id.id_zero_data_tv)).setText("暂时没有项目记录");
        recyclerView = (RecyclerView) getViewById(R.id.recyclerView);
        tv_title = (TextView) getViewById(R.id.tv_title);
        tv_add = (TextView) getViewById(R.id.tv_add);
        swipeRefreshLayout = (SwipeRefreshLayout) getViewById(R.id.swipeRefreshLayout);
        frameLayout = (FrameLayout) getViewById(R.id.content_layout);


        swipeRefreshLayout.setColorSchemeColors(Color.rgb(0xD5, 0xD5, 0xD5));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ProjectListAdapter(getContext());
        recyclerView.setAdapter(adapter);

        // The fragment is added here, not on every mode switch, so switching modes only toggles
        // visibility and keeps its state.
        selectDoctorFragment = SelectDoctorFragment.showSelectDoctorFragment(true);
        replaceFragment(R.id.content_layout, selectDoctorFragment);
    }

    @Override
    public void listeners() {
        tv_title.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestProjectList();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_title:
                showSelectPop();
                break;
            case R.id.tv_add:
                myStartActivity(CreateNewProjectActivity.class);
                break;
        }
    }

    /**
     * Loads the full project list for the current user and refreshes the adapter; the empty or
     * list view is chosen afterwards in onAfter.
     */
    private void requestProjectList() {
        // Cleared before the request so that a failed or rejected response leaves the list empty,
        // and onAfter then shows the no-data view.
        mResultBeanList.clear();
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        // Page 1 with a page size of 9999 fetches the whole list in one call; this screen does no
        // paging.
        params.put("num", "9999");
        OkHttpUtil.post().params(params).url(AppConfig.getRecordUrl(AppConfig.project_list)).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                printi("http", "requestProjectList----->" + response);
                try {
                    ParseUtils parse = ParseUtils.parse(response);
                    boolean b = GeneralReqExceptionProcess.checkCode(AppContext.getInstance(), parse.getCode(), parse.getMsg());
                    if (b) {
                        ProjectListModel projectListModel = new Gson().fromJson(parse.getContent(), ProjectListModel.class);

                        List<ChatModel> projectGroupTipList = new ArrayList<>();
                        // Each project becomes a ChatModel keyed by its id as a string, so a
                        // project with id 42 is stored with group id "42" and its name. This lets
                        // chat screens resolve project group names.
                        for (ProjectListModel.ResultBean model : projectListModel.getResult()) {
                            ChatModel projectGroupTip = new ChatModel();
                            projectGroupTip.setGroupId("" + model.getId());
                            projectGroupTip.setGroupName("" + model.getName());
                            projectGroupTipList.add(projectGroupTip);
                        }
                        GroupChatListDB.getInstance(AppContext.getInstance(), SPUtils.getUserId()).insertAllChatInfo(projectGroupTipList);

                        // Cleared again right before the refill so the list holds only this
                        // response's items.
                        mResultBeanList.clear();
                        mResultBeanList.addAll(projectListModel.getResult());
                        adapter.update(mResultBeanList);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            // Runs once the request finishes, whether it succeeded or failed. It stops the refresh
            // spinner and switches between the empty view and the list.
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                if (mResultBeanList.size() == 0) {
                    rl_nodata.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    rl_nodata.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void showSelectPop() {
        SelectProjectPop pop = new SelectProjectPop(getContext(), new ICallback1() {
            @Override
            public void callback(Object o) {
                pageType = (PageType) o;

                // Choosing the own-projects mode resets the assistant flag and reloads through
                // showProject, which restores the list layout.
                if (pageType == PageType.我的项目) {
                    AppContext.getAppInstance().setIsssistant(false);
                    AppContext.getAppInstance().setIsProject(true);
                    showProject();
                } else {
                    // The co-managed mode sends no request here. It hides the list and the add
                    // button and reveals the doctor-selection fragment.
                    tv_title.setText("协管项目 ∨");
                    AppContext.getAppInstance().setIsssistant(true);
                    AppContext.getAppInstance().setIsProject(true);

                    swipeRefreshLayout.setVisibility(View.GONE);
                    frameLayout.setVisibility(View.VISIBLE);
                    tv_add.setVisibility(View.GONE);
                }
            }
        });
        new XPopup.Builder(getContext()).asCustom(pop).show();
    }

    /**
     * Restores the own-projects layout and starts a load; called from onResume and from the popup.
     * It clears only the assistant flag and leaves isProject as it was.
     */
    private void showProject() {
        rl_nodata.setVisibility(View.GONE);
        tv_add.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        tv_title.setText("我的项目 ∨");
        frameLayout.setVisibility(View.GONE);

        AppContext.getAppInstance().setIsssistant(false);
        requestProjectList();
    }
}
