/*
 * Lists the questionnaires in one group for a patient and sends the first selected one to that
 * patient. initWidgets builds the adapter with no data and then calls getQAList, which fills
 * mListBeans from the server and hands it to the adapter. When the page source is "1", items whose
 * ids are already held by QaChooseUtil are pre-marked as chosen. sendQA is called from outside
 * this class and reads the same mListBeans. On every failure path it resets the static
 * QuestionnaireListActivity.isOnClick to false; on success it calls myFinish() instead.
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
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.patient.utils.QaChooseUtil;
import com.bririzo.longseemed.ui.scientific.activity.QuestionnaireListActivity;
import com.bririzo.longseemed.ui.scientific.adapter.QuestionnaireListAdapter;
import com.bririzo.longseemed.ui.scientific.model.QuestionnaireInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class QuestionnaireFragment extends BaseFragment {

    /**
     * Shared by the list load and sendQA; the adapter receives this same list object.
     */
    private List<QuestionnaireInfoBean> mListBeans = new ArrayList<>();

    private RecyclerView rv_questionnaire_list;

    /**
     * Group id sent as "groupId". Bundle.getInt returns 0, not -1, when the "id" argument is
     * absent.
     */
    private int questionId = -1;

    private QuestionnaireListAdapter questionnaireListAdapter;

    private String mPatientId = "";

    /**
     * Page-source flag from the "PAGE_FROM" argument; only the value "1" turns on pre-selection.
     */
    private String pageFrom="";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return init(inflater, R.layout.fragment_questionnaire_list);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        questionId = bundle.getInt("id");
        mPatientId = bundle.getString("patientId");
        pageFrom=bundle.getString("PAGE_FROM");

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void initWidgets() {
        rv_questionnaire_list = getViewById(R.id.rv_questionnaire_list);
        rv_questionnaire_list.setHasFixedSize(true);
        // The adapter starts with a null list, and rows arrive later through setmList once
        // getQAList gets its response.
        questionnaireListAdapter = new QuestionnaireListAdapter(getActivity(), null, mPatientId,pageFrom);
        rv_questionnaire_list.setHasFixedSize(true);
        rv_questionnaire_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_questionnaire_list.setAdapter(questionnaireListAdapter);

        getQAList();
    }

    @Override
    public void listeners() {

    }

    private void getQAList() {

        // The list is cleared before the request so that reloading does not duplicate items;
        // addAll later appends to the emptied list.
        mListBeans.clear();

        HashMap<String, String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getUserId());
        params.put("groupId", "" + questionId);
        OkHttpUtil.get()
                .url(AppConfig.getHostUrl(AppConfig.ad_qa))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            printi("http", "QA-LIST------>" + response);
                            ParseUtils parseUtils = ParseUtils.parseArray(response);
                            if (!parseUtils.isParserSuccess()) {
                                shortToast(parseUtils.getMsg());
                                return;
                            }
                            List<QuestionnaireInfoBean> list =
                                    JsonToMap.toList(parseUtils.getContent(), QuestionnaireInfoBean.class);
                            mListBeans.addAll(list);
                            // For each loaded item, every entry in the shared QaChooseUtil
                            // collection is checked, and a matching id sets choose to true. Items
                            // are never set back to false here.
                            if ("1".equals(pageFrom)){
                                for (QuestionnaireInfoBean patientInfoBean : mListBeans) {
                                    for (QuestionnaireInfoBean bean : QaChooseUtil.getInstance()) {
                                        if (bean.getId() == patientInfoBean.getId()) {
                                            patientInfoBean.setChoose(true);
                                        }
                                    }
                                }
                            }
                            // Runs for any successful parse, even an empty one, so the adapter
                            // always holds the current mListBeans. Parse or mapping exceptions are
                            // printed and leave the adapter unchanged.
                            questionnaireListAdapter.setmList(mListBeans);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Only the first chosen item is sent; the break stops the scan there. For example, if items 7
     * and 9 are chosen, qaId becomes "7".
     */
    public void sendQA(){
        String qaId="";
        for (QuestionnaireInfoBean bean : mListBeans) {
            if (bean.isChoose()){
                qaId+=bean.getId();
                break;
            }
        }
        // With nothing chosen, the user is prompted and isOnClick is cleared so the activity can
        // accept another tap.
        if (StringUtils.isBlank(qaId)){
            shortToast("请选择一个问卷");
            QuestionnaireListActivity.isOnClick=false;
            return;
        }
        Map<String, String> params = new HashMap<>();

        params.put("qaId", qaId);
        params.put("patientId", mPatientId);
        //{"qaId":"", "patientId":""}
        OkHttpUtil.get()
                .url(AppConfig.getHostUrl(AppConfig.ad_qa_send))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // A network failure shows a retry prompt and clears isOnClick so the send
                        // can be tried again.
                        shortToast("问卷发送失败，请检查网络后重试");
                        QuestionnaireListActivity.isOnClick=false;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            printi("http", "QA-sendQA------>" + response);
                            ParseUtils parseUtils = ParseUtils.parse(response);
                            if (!parseUtils.isParserSuccess()) {
                                shortToast(parseUtils.getMsg());
                                QuestionnaireListActivity.isOnClick=false;
                                return;
                            }
                            // On success, myFinish() runs and isOnClick is left unchanged.
                            myFinish();
                        } catch (Exception e) {
                            e.printStackTrace();
                            QuestionnaireListActivity.isOnClick=false;
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }
                });

    }

}
