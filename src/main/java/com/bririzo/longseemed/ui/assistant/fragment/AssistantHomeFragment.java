/*
 * Home tab of the assistant section. initView builds an auto-playing image banner from three fixed
 * entries, and onResume restarts its playback. A single click handler turns taps on the dashboard
 * entries into navigation. Only the patient management and follow-up visit entries open another
 * screen; every other listed id reaches a case with no action.
 */
package com.bririzo.longseemed.ui.assistant.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.IconHintView;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.tools.CollectionUtil;
import com.bririzo.longseemed.tools.ScreenUtil;
import com.bririzo.longseemed.ui.assistant.SelectDoctorActivity;
import com.bririzo.longseemed.ui.home.adapter.BannerAdapter;
import com.bririzo.longseemed.ui.home.model.BannerInfoBean;
import com.bririzo.longseemed.ui.patient.activity.PatientManagementActivity;

import function.base.fragment.BaseFragment;
import function.help.IntentHelper;

import java.util.ArrayList;

public class AssistantHomeFragment extends BaseFragment {
    @BindView(R.id.viewPagerLayout_banner_assistant)
    RollPagerView viewPagerLayout_banner_assistant;
    @BindView(R.id.iv_system_message)
    ImageView ivSystemMessage;
    @BindView(R.id.iv_more_dot)
    ImageView ivMoreDot;
    @BindView(R.id.tv_new_patient_num)
    TextView tvNewPatientNum;
    @BindView(R.id.tv_revisit_reminder_num)
    TextView tvRevisitReminderNum;
    @BindView(R.id.tv_project_communication_num)
    TextView tvProjectCommunicationNum;
    @BindView(R.id.tv_patient_consultation_num)
    TextView tvPatientConsultationNum;
    @BindView(R.id.tv_report_num)
    TextView tvReportNum;
    /**
     * Banner entries shared with the adapter built in initBannerView.
     */
    private ArrayList<BannerInfoBean> bannerInfoBean;
    private BannerAdapter bannerAdapter;

    @Override
    protected void initView() {
        initBannerView();
    }

    @Override
    protected void initData() {

    }

    //banner
    private void initBannerView() {
        // The entries are created locally with fixed image addresses; nothing is loaded from a
        // data source.
        bannerInfoBean = new ArrayList<>();
        BannerInfoBean bean1 = new BannerInfoBean();
        bean1.setImageUrl("https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=3052980101,3528266900&fm=11&gp=0.jpg");
        BannerInfoBean bean2 = new BannerInfoBean();
        bean2.setImageUrl("https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=1116469289,1798162602&fm=26&gp=0.jpg");
        BannerInfoBean bean3 = new BannerInfoBean();
        bean3.setImageUrl("https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=4006109884,3852415267&fm=11&gp=0.jpg");
        bannerInfoBean.add(bean1);
        bannerInfoBean.add(bean2);
        bannerInfoBean.add(bean3);
        // The adapter receives the pager itself as well as the entry list.
        bannerAdapter = new BannerAdapter(getActivity(), viewPagerLayout_banner_assistant, bannerInfoBean);
        // Slides advance every 4000 ms, and each transition animates over 500 ms.
        viewPagerLayout_banner_assistant.setPlayDelay(4000);
        viewPagerLayout_banner_assistant.setAnimationDurtion(500);
        viewPagerLayout_banner_assistant.setAdapter(bannerAdapter);
        // The indicator uses a focused and an unfocused icon. Its last argument is 30 dp converted
        // to pixels for the current screen density.
        viewPagerLayout_banner_assistant.setHintView(new IconHintView(getActivity(), R.mipmap.vp_focus, R.mipmap.vp_unfocus, ScreenUtil.dip2px(getActivity(), 30)));
        // Playback starts paused; onResume later calls resume to start it.
        viewPagerLayout_banner_assistant.pause();
        // An empty list hides the banner with INVISIBLE, which keeps its layout space rather than
        // collapsing it. Here the list always holds three entries, so the VISIBLE branch is taken.
        if (CollectionUtil.isBlank(bannerInfoBean)) {
            viewPagerLayout_banner_assistant.setVisibility(View.INVISIBLE);
        } else {
            viewPagerLayout_banner_assistant.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Restarts banner rotation each time the fragment resumes, including after the pause set
        // in initBannerView.
        viewPagerLayout_banner_assistant.resume();

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_assitant_home;
    }

    @OnClick({R.id.ll_invite_patient, R.id.ll_patient_management, R.id.ll_follow_up_visit, R.id.ll_questionnaire_management, R.id.rl_personal_data, R.id.rl_new_patient, R.id.rl_revisit_reminder, R.id.rl_project_communication, R.id.rl_patient_consultation, R.id.iv_system_message})
    public void onViewClicked(View view) {
        // Dispatches on the tapped view's id. Every id in the @OnClick list is accepted, but the
        // ids with empty cases do nothing.
        switch (view.getId()) {
            case R.id.iv_system_message:
                break;
            case R.id.ll_invite_patient:
                break;
            case R.id.ll_patient_management:
                IntentHelper.startActivity(mContext, PatientManagementActivity.class);
                break;
            case R.id.ll_follow_up_visit:
                // The follow-up visit entry opens the doctor selection screen.
                IntentHelper.startActivity(mContext, SelectDoctorActivity.class);
                break;
            case R.id.ll_questionnaire_management:
                break;
            case R.id.rl_personal_data:
                break;
            case R.id.rl_new_patient:
                break;
            case R.id.rl_revisit_reminder:
                break;
            case R.id.rl_project_communication:
                break;
            case R.id.rl_patient_consultation:
                break;
            default:
                break;


        }
    }
}
