/*
 * Collects a follow-up date, one or more questionnaires and a medical-advice note, then posts them
 * as a follow-up questionnaire for the patient of the host CreateNewFollowUpActivity. The date is
 * shown in tv_time by CalendarViewDialog and later read back from that text. Questionnaires are
 * picked in QuestionnaireListActivity, and this fragment reads the selection from the shared
 * QaChooseUtil.getInstance() list, both to show it on each resume and to build the submitted ids.
 * Submitting requires a non-blank date and at least one questionnaire. The host activity closes
 * only when GeneralReqExceptionProcess.checkCode accepts the response.
 */
package com.bririzo.longseemed.ui.patient.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.util.ParseUtils;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.base.BaseFragment;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.ui.patient.activity.CreateNewFollowUpActivity;
import com.bririzo.longseemed.ui.patient.adapter.AddFollowUpQaListAdapter;
import com.bririzo.longseemed.ui.patient.utils.QaChooseUtil;
import com.bririzo.longseemed.ui.scientific.activity.QuestionnaireListActivity;
import com.bririzo.longseemed.ui.scientific.model.QuestionnaireInfoBean;
import com.bririzo.longseemed.view.CalendarViewDialog;
import com.bririzo.longseemed.view.ClearEditText;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;

/**
 * 添加复诊问卷
 */

public class AddFollowUpQaFragment extends BaseFragment{

    private RelativeLayout rl_choose_qa;
    private RecyclerView rv_qa_list;
    private TextView tv_time;
    private TextView tv_submission;
    private ClearEditText et_project_introduction;
    private TextView tv_project_introduction_num;
    /**
     * Used only in the counter text, such as "12/50"; nothing shown here limits the input to this
     * length.
     */
    private int editMaxNum = 50;
    private AddFollowUpQaListAdapter addFollowUpQaListAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return init(inflater, R.layout.fragment_add_follow_up_qa);
    }

    @Override
    public void initWidgets() {
        rl_choose_qa = (RelativeLayout) getViewById(R.id.rl_choose_qa);
        rv_qa_list = (RecyclerView) getViewById(R.id.rv_qa_list);
        tv_time = (TextView) getViewById(R.id.tv_time);
        tv_submission = (TextView) getViewById(R.id.tv_submission);
        et_project_introduction = (ClearEditText) getViewById(R.id.et_project_introduction);
        tv_project_introduction_num = (TextView) getViewById(R.id.tv_project_introduction_num);


        rv_qa_list.setHasFixedSize(true);
        // The adapter is created with a null list and filled from the shared selection in
        // onResume.
        addFollowUpQaListAdapter = new AddFollowUpQaListAdapter(getActivity(), null);
        rv_qa_list.setHasFixedSize(true);
        rv_qa_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_qa_list.setAdapter(addFollowUpQaListAdapter);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reads the shared selection again on every resume, so questionnaires picked in the list
        // activity appear when the user returns.
        addFollowUpQaListAdapter.setmList(QaChooseUtil.getInstance());
    }

    @Override
    public void listeners() {
        rl_choose_qa.setOnClickListener(this);
        tv_submission.setOnClickListener(this);
        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button only dismisses the dialog. The dialog is given tv_time
                // through show, and the date is taken from tv_time's text at submit time.
                CalendarViewDialog dialog = new CalendarViewDialog(getActivity()) {
                    @Override
                    public void confirmBtn() {
                        dismiss();
                    }

                };
                dialog.show(tv_time, null);
            }
        });

        // 显示简介已输入字数
        et_project_introduction.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the whole current text of the field rather than this change. For example,
                // 12 characters show "12/50".
                tv_project_introduction_num.setText(et_project_introduction.getText().length()+"/"+editMaxNum);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_choose_qa:
                //添加问卷
                Intent intent = new Intent();
                // The host must be a CreateNewFollowUpActivity. The patient id and PAGE_FROM "1"
                // are passed to the questionnaire list screen.
                intent.putExtra("patientId", ((CreateNewFollowUpActivity) Objects.requireNonNull(getActivity())).mPatientId);
                intent.putExtra("PAGE_FROM", "1");
                intent.setClass(getActivity(), QuestionnaireListActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.tv_submission:
                //提交问卷
                addVisitQa();
                break;
            default:
                break;
        }
    }

    /**
     * 获取所选日期
     */
    private String getDate() {
        // Returns the text untrimmed, while addVisitQa trims only for the blank check.
        String time = tv_time.getText().toString();
        return time;
    }

    private void addVisitQa(){
        // A blank date stops the submit before any request is built.
        if (StringUtils.isBlank(tv_time.getText().toString().trim())) {
            shortToast("请选择日期");
            return;
        }
        // An empty shared selection also stops the submit.
        if(QaChooseUtil.getInstance().size() == 0){
            shortToast("请添加问卷");
            return;
        }
        StringBuffer stringBuffer = new StringBuffer();
        // Each element is cast to QuestionnaireInfoBean, and its ids are joined with commas and no
        // trailing comma. For example, ids 3 and 8 give "3,8".
        for(int i =0; i<QaChooseUtil.getInstance().size(); i++){
            if(i == QaChooseUtil.getInstance().size()-1){
                stringBuffer.append(""+((QuestionnaireInfoBean) QaChooseUtil.getInstance().get(i)).getId());
            }else {
                stringBuffer.append(((QuestionnaireInfoBean) QaChooseUtil.getInstance().get(i)).getId()+",");
            }
        }
        Map<String, String> map = new HashMap<>();
        // The cast assumes a CreateNewFollowUpActivity host.
        map.put("patientId", ((CreateNewFollowUpActivity) getActivity()).mPatientId);
        map.put("date", getDate());
        map.put("qaIds", stringBuffer.toString());
        // The advice note is trimmed and may be sent as an empty string.
        map.put("medicalAdvice", et_project_introduction.getText().toString().trim());
        if (AppContext.getAppInstance().getIsSsistant()) {
            map.put("assistDoctorId", AppContext.getAppInstance().getAssistDoctorid());
        }
        OkHttpUtil.post().url(AppConfig.getHostUrl(AppConfig.ad_visit_qa)).params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the stack trace is logged and the user is told the submit failed.
                e.printStackTrace();
                shortToast("添加随访问卷失败，请重试");
            }

            @Override
            public void onResponse(String response, int id) {
                printi("http", "addVisitQa------->" + response);
                try {
                    ParseUtils parseUtils = ParseUtils.parse(response);
                    // The success toast and closing the host activity happen only when checkCode
                    // returns true; otherwise the screen stays open with its inputs.
                    if (GeneralReqExceptionProcess.checkCode(getActivity(), parseUtils.getCode(), parseUtils.getMsg())) {
                        Toast.makeText(getActivity(), "添加随访问卷成功", Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                    }
                } catch (Exception e) {
                    // An exception while parsing or checking the response is only logged.
                    e.printStackTrace();
                }
            }

        });
    }
}
