/*
 * Loads the follow-up interval options from the server each time the fragment resumes and shows
 * them through AddFollowUpAdapter, which receives both the option models and a list of their keys.
 * On confirm, the chooseDay value of each loaded option is joined into a comma-separated string
 * and posted as the visit plan for the patient of the host CreateNewFollowUpActivity. The values
 * are read from the same model objects that were handed to the adapter. The isOnclick flag lets
 * only one submit request run at a time, and a successful submit closes the host activity.
 */
package com.bririzo.longseemed.ui.patient.fragment;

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
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.base.BaseFragment;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.patient.activity.CreateNewFollowUpActivity;
import com.bririzo.longseemed.ui.patient.adapter.AddFollowUpAdapter;
import com.bririzo.longseemed.ui.patient.model.DaysModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;

/**
 * 添加随访计划
 */

public class AddFollowUpPlanFragment extends BaseFragment {

    private TextView bt_confirm;
    private AddFollowUpAdapter addFollowUpAdapter;
    private RecyclerView rv_follow_up_visit_list;
    /**
     * Set to true before the add-visit post and set back to false only on an error or a failed
     * parse, so repeated taps send one request. After a success it stays true.
     */
    private boolean isOnclick = false;

    // 数据列表
    private List<DaysModel> listBeans = new ArrayList<DaysModel>();
    /**
     * Holds each option's key, in the same order as listBeans. The adapter is built with this list
     * object, so it is cleared and refilled in place rather than replaced.
     */
    private ArrayList<String> arrayList = new ArrayList<String>();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clears the submit guard whenever the host activity is created again, so a guard left
        // over from an earlier instance cannot block the button.
        isOnclick = false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return init(inflater, R.layout.fragment_add_follow_up_plan);
    }

    @Override
    public void initWidgets() {
        bt_confirm = (TextView) getViewById(R.id.bt_confirm);
        rv_follow_up_visit_list = (RecyclerView) getViewById(R.id.rv_follow_up_visit_list);
        rv_follow_up_visit_list.setHasFixedSize(true);
        // The adapter starts with an empty key list and a null model list; real data arrives later
        // through setmList in requestPatientVisitOptionData.
        addFollowUpAdapter = new AddFollowUpAdapter(getActivity(), arrayList ,null);
        rv_follow_up_visit_list.setHasFixedSize(true);
        rv_follow_up_visit_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_follow_up_visit_list.setAdapter(addFollowUpAdapter);
    }

    @Override
    public void listeners() {
        bt_confirm.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the options again on every resume, so listBeans is replaced with newly parsed
        // models each time the request succeeds with a non-empty result.
        requestPatientVisitOptionData();
    }


    // 获取添加随访计划的选项
    private void requestPatientVisitOptionData() {
        Map<String, String> params = new HashMap<>();
        OkHttpUtil.get().url(AppConfig.getHostUrl(AppConfig.visit_option)).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    printi("http", "patient-visit------->" + response);
                    ParseUtils parseUtils = ParseUtils.parseArray(response);
                    // When parsing fails, the server's message is shown and the earlier options
                    // and adapter contents stay as they were.
                    if (!parseUtils.isParserSuccess()) {
                        shortToast(parseUtils.getMsg());
                        return;
                    }
                    String content = parseUtils.getContent();
                    printi("http", "content----->" + content);
                    List<DaysModel> beans = JsonToMap.toList(parseUtils.getContent(), DaysModel.class);

                    // A null or empty option list keeps the previous listBeans, so onClick still
                    // reads the last options that did load.
                    if(beans == null || beans.size() == 0){
                        shortToast("目前没有添加随访选项~");
                        return;
                    }
                    // The field is reassigned here, so onClick reads the models that were just
                    // passed to the adapter.
                    listBeans = beans;

                    arrayList.clear();
                    for(DaysModel daysModel : listBeans){
                        arrayList.add(daysModel.getKey());
                    }
                    addFollowUpAdapter.setmList(listBeans, arrayList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_confirm:
                List<String> list = new ArrayList<>();
                // Only non-blank chooseDay values are collected, in option order; options with no
                // choice are skipped.
                if(listBeans != null && listBeans.size() > 0){
                    for(int i=0;i<listBeans.size();i++){
                        if(!StringUtils.isBlank(listBeans.get(i).getChooseDay()))
                            list.add(listBeans.get(i).getChooseDay());
                    }
                }
                // Joins the values without a trailing comma. For example, chosen days "7" and "30"
                // give "7,30": index 0 is followed by a comma and the last index is not.
                if(list.size() > 0){
                    StringBuilder sb = new StringBuilder();
                    for(int i=0; i < list.size();i++){
                        if(i == list.size() - 1){
                            sb.append(list.get(i));
                        } else {
                            sb.append(list.get(i));
                            sb.append(",");
                        }
                    }
                    addPatientVisit(sb.toString());
                } else {
                    shortToast("请选择复诊时间");
                }
                break;
            default:
                break;
        }
    }

    // 添加随访计划
    private void addPatientVisit(String strVisit) {
        // Returns silently while an earlier submit is pending or has already succeeded.
        if (!isOnclick) {
            isOnclick = true;
            Map<String, String> params = new HashMap<>();
            // The host must be a CreateNewFollowUpActivity; requireNonNull throws if the fragment
            // is detached.
            params.put("patientId", ((CreateNewFollowUpActivity) Objects.requireNonNull(getActivity())).mPatientId);
            params.put("dates", strVisit);
            // In assistant mode the request also carries the assistant doctor id.
            if (AppContext.getAppInstance().getIsSsistant()) {
                params.put("assistDoctorId", AppContext.getAppInstance().getAssistDoctorid());
            }
            OkHttpUtil.post()
                    .url(AppConfig.getHostUrl(AppConfig.add_visit))
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            shortToast("添加随访计划失败，请重试");
                            isOnclick = false;
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            printi("http", "addPatientVisit------->" + response);
                            ParseUtils parseUtils = ParseUtils.parse(response);
                            if (parseUtils.isParserSuccess()) {
                                shortToast("添加成功");
                                // On success the host activity closes and isOnclick stays true, so
                                // no second plan is posted.
                                Objects.requireNonNull(getActivity()).finish();
                            } else {
                                shortToast(parseUtils.getMsg());
                                // Releases the guard so the user can correct the choice and submit
                                // again.
                                isOnclick = false;
                                return;
                            }
                        }
                    });
        }
    }
}
