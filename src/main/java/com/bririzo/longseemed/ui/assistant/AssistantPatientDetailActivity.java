/*
 * Patient detail screen. ButterKnife binds the header text views, and initView places a
 * PatientDetailFragment in frameContent as the body. Tapping the user name closes the screen. The
 * two bound buttons route through onViewClicked, where sending a message only shows a toast and
 * adding calls addFunction, which reads the fragment's current index.
 */
package com.bririzo.longseemed.ui.assistant;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.ui.assistant.fragment.PatientDetailFragment;
import com.bririzo.longseemed.ui.im.utils.ToastUtil;

import function.base.activity.BaseActivity;
import function.utils.statusbar.StatusBarUtil;
import function.widget.shapeview.view.SuperShapeTextView;

/**
 * 患者详情
 */

public class AssistantPatientDetailActivity extends BaseActivity {
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_userSex)
    TextView tvUserSex;
    @BindView(R.id.tv_userAge)
    TextView tvUserAge;
    @BindView(R.id.tv_userDepartment)
    TextView tvUserDepartment;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_joinProject)
    SuperShapeTextView tvJoinProject;
    @BindView(R.id.frameContent)
    FrameLayout frameContent;
    private PatientDetailFragment patientDetailFragment;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        StatusBarUtil.setTranslucentStatus(this);

        // A new fragment instance is created and kept in patientDetailFragment, which addFunction
        // reads later, so addFunction must not be reached before initView has run.
        patientDetailFragment = PatientDetailFragment.newInstance();
        replaceFragment(R.id.frameContent, patientDetailFragment);

        // The name view doubles as a close button; its listener is set directly rather than
        // through the @OnClick list.
        findViewById(R.id.tv_userName).setOnClickListener(view -> {
            finish();
        });
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    protected void setTitleBar() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_assistantpatient_detail;
    }

    @OnClick({R.id.tv_send_message, R.id.tv_patient_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_message: //发送信息
                ToastUtil.showCenterToast(mContext, "发送消息", 2000);
                break;
            case R.id.tv_patient_add: //添加功能
                addFunction();
                break;
            default:
                break;
        }
    }

    private void addFunction() {
        // The index comes from the fragment, so the action depends on which part of the fragment
        // is current.
        int currentIndex = patientDetailFragment.getCurrentIndex();
        if (currentIndex == 0) {
        }
    }
}
