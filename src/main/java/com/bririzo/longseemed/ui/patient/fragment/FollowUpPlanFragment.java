/*
 * Shows one patient's follow-up plan list and lets the doctor record an outcome for an item
 * through one shared text dialog. Each onResume fetches the list from the visit list endpoint for
 * the current doctor and for the patient id held by the hosting PatientDetailsActivity, adding the
 * assistant doctor id in assistant mode. Adapter item callbacks store the item's id, screen and
 * type in fields and open the dialog. The confirm button later hands those fields and the entered
 * text back to the adapter's setVisitStatus. The fragment casts its activity to
 * PatientDetailsActivity, so it must be hosted there.
 */
package com.bririzo.longseemed.ui.patient.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.util.JsonToMap;
import com.base.util.ParseUtils;
import com.emoji.util.UtilScreen;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseFragment;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.ViewShowUtil;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.patient.AssistantPatientFragment;
import com.bririzo.longseemed.ui.patient.activity.PatientDetailsActivity;
import com.bririzo.longseemed.ui.patient.adapter.FollowUpPlanListAdapter;
import com.bririzo.longseemed.ui.patient.model.PatientVisitListBean;
import com.bririzo.longseemed.view.ClearEditText;
import com.bririzo.longseemed.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class FollowUpPlanFragment extends BaseFragment {
    /**
     * Backing list handed to the adapter at construction; it is cleared at the start of every
     * fetch and refilled from the response.
     */
    private List<PatientVisitListBean> mListBeans = new ArrayList<>();
    private FollowUpPlanListAdapter followUpPlanListAdapter;
    private LinearLayout rl_nodata;
    private RecyclerView rv_follow_up_plan_list;

    /**
     * One dialog serves every item action; only its hint text changes between actions.
     */
    private ConfirmDialog mSuggestionDialog;
    private ClearEditText et_title_name;
    private TextView tv_cancel_button, tv_confirm_button;

    /**
     * Context of the pending dialog action, written by an adapter callback just before the dialog
     * opens and read when confirm is pressed; -1, 0 and -1 are only the values before any action.
     */
    private int mId = -1;
    private int mCurrentScreen = 0;
    private int mType = -1;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return init(inflater, R.layout.fragment_follow_up_plan_list);
    }

    @Override
    public void initWidgets() {
        rl_nodata = getViewById(R.id.rl_nodata);
        getViewById(R.id.iv_no_data_icon).setBackgroundResource(R.mipmap.no_data_icon_3);
        ((TextView) getViewById(R.id.id_zero_data_tv)).setText("暂时没有随访计划");
        rv_follow_up_plan_list = getViewById(R.id.rv_follow_up_plan_list);
        rv_follow_up_plan_list.setHasFixedSize(true);

        followUpPlanListAdapter = new FollowUpPlanListAdapter(getActivity(), mListBeans);

        rv_follow_up_plan_list.setHasFixedSize(true);
        rv_follow_up_plan_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_follow_up_plan_list.setAdapter(followUpPlanListAdapter);

        // The dialog is built once at the screen width in pixels, and its input and button views
        // are looked up here; listeners() attaches handlers to these fields, so initWidgets() must
        // run before it.
        mSuggestionDialog = new ConfirmDialog(getActivity(), UtilScreen.getScreenWidthPx(getActivity()), 245, R.layout.dialog_set_suggestion, R.style.custom_dialog);
        et_title_name = mSuggestionDialog.findViewById(R.id.et_title_name);
        tv_cancel_button = mSuggestionDialog.findViewById(R.id.tv_cancel_button);
        tv_confirm_button = mSuggestionDialog.findViewById(R.id.tv_confirm_button);
        // Touching outside does not close the dialog, so it is left only through cancel or
        // confirm.
        mSuggestionDialog.setCanceledOnTouchOutside(false);

    }

    @Override
    public void listeners() {
        // All three callbacks take the same steps and differ only in the hint: a report asks for a
        // revisit record and both cancellations ask for a reason. The fields are set before
        // showDialog so that confirm sees this item's values.
        followUpPlanListAdapter.setOnItemOperationListener(new FollowUpPlanListAdapter.OnItemOperationListener() {
            @Override
            public void reported(int id, int currentScreen, int type) {
                mId = id;
                mCurrentScreen = currentScreen;
                et_title_name.setHint("请输入复诊记录");
                mType = type;
                showDialog();
            }

            @Override
            public void cancelled(int id, int currentScreen, int type) {
                mId = id;
                mCurrentScreen = currentScreen;
                et_title_name.setHint("请输入取消原因");
                mType = type;
                showDialog();
            }

            @Override
            public void qaCancelled(int id, int currentScreen, int type) {
                mId = id;
                mCurrentScreen = currentScreen;
                et_title_name.setHint("请输入取消原因");
                mType = type;
                showDialog();
            }
        });


        // Cancel only closes the dialog; the typed text is not cleared and shows again the next
        // time the dialog opens.
        tv_cancel_button.setOnClickListener(view -> dismissDialog());
        tv_confirm_button.setOnClickListener(view -> {
            if (followUpPlanListAdapter != null) {
                // The text is trimmed, so input of only spaces reaches the adapter as an empty
                // string.
                followUpPlanListAdapter.setVisitStatus(mId, mCurrentScreen, mType, et_title_name.getText().toString().trim());
            }
            // Clearing after submitting keeps the next action from starting with this text.
            et_title_name.setText("");
            dismissDialog();
        });
    }

    /**
     * Both dialog helpers check isShowing, so repeated taps neither show the dialog twice nor
     * dismiss one that is already closed.
     */
    private void showDialog() {
        if (mSuggestionDialog != null) {
            if (!mSuggestionDialog.isShowing()) {
                mSuggestionDialog.show();
            }
        }
    }

    private void dismissDialog() {
        if (mSuggestionDialog != null) {
            if (mSuggestionDialog.isShowing()) {
                mSuggestionDialog.dismiss();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume reloads the list after returning from another screen.
        requestPatientVisitListData();
    }

    /**
     * 随访计划列表
     */
    private void requestPatientVisitListData() {
        // Cleared before the request, so if the request fails or the parse is rejected the list
        // stays empty and onAfter shows the no-data view.
        mListBeans.clear();
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", SPUtils.getUserId());
        map.put("patientId", ((PatientDetailsActivity) getActivity()).mPatientId);
        if (PatientDetailsActivity.ISASSISTANT) {
            map.put("assistDoctorId", AssistantPatientFragment.ASSIST_DOCTORID + "");
        }
        OkHttpUtil.get().url(AppConfig.getHostUrl(AppConfig.visit_patient_list)).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                shortToast("随访计划加载失败，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    printi("http", "requestPatientVisitListData------->" + response);
                    ParseUtils parser = ParseUtils.parseArray(response);
                    if (!parser.isParserSuccess()) {
                        shortToast(parser.getMsg());
                        return;
                    }

                    // The parsed content is converted to beans and appended to the list that was
                    // cleared at request start, and that same list is then passed to the adapter
                    // through setmList.
                    List<PatientVisitListBean> list = JsonToMap.toList(parser.getContent(), PatientVisitListBean.class);
                    mListBeans.addAll(list);
                    followUpPlanListAdapter.setmList(mListBeans);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Chooses between the empty view and the list purely from the current size of
                // mListBeans.
                if (mListBeans.size() == 0) {
                    rl_nodata.setVisibility(View.VISIBLE);
                    rv_follow_up_plan_list.setVisibility(View.GONE);
                } else {
                    rl_nodata.setVisibility(View.GONE);
                    rv_follow_up_plan_list.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    @Override
    public boolean isBodyFragment() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared dialog is released when the fragment is destroyed.
        ViewShowUtil.destoryDialogs(mSuggestionDialog);
    }
}
