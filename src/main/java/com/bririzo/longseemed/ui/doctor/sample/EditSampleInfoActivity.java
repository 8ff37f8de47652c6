/*
 * Changes the account a sample is bound to. initData reads a SampleModel from the launching intent
 * and shows its number and current account. Tapping the selector opens SelectAccountActivity, and
 * the account chosen there fills txtSelect. Confirm needs an account and asks again through a
 * dialog before updateBind sends the new account, the number and the sample id; success posts a
 * RefreshEvent and closes the screen.
 */
package com.bririzo.longseemed.ui.doctor.sample;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.enums.PageType;
import com.bririzo.longseemed.event.RefreshEvent;
import com.bririzo.longseemed.httpv2.ApiHelper;
import com.bririzo.longseemed.ui.doctor.report.SelectAccountActivity;
import com.bririzo.longseemed.ui.doctor.sample.api.SampleApi;
import com.bririzo.longseemed.ui.doctor.sample.modle.SampleModel;
import com.bririzo.longseemed.ui.doctor.user.model.UserModel;
import com.bririzo.longseemed.view.CommonDialog;

import function.base.activity.BaseActivity;
import function.base.event.BusProvider;
import function.utils.StringUtil;
import function.utils.navigationbar.NavigationBar;

public class EditSampleInfoActivity extends BaseActivity {

    @BindView(R.id.edt_number)
    TextView edtNumber;
    @BindView(R.id.edt_account)
    TextView edtAccount;
    @BindView(R.id.btn_reset)
    SuperButton btnReset;
    @BindView(R.id.btn_confirm)
    SuperButton btnConfirm;
    @BindView(R.id.txt_select)
    TextView txtSelect;
    /**
     * Sample passed in under the "data" extra; updateBind sends its id.
     */
    private SampleModel sampleModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_sample_info;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("修改样本绑定信息").builder();
    }

    public void showDialog(String msg, boolean isDysfunction) {
        // msg is the prompt text; only the confirm button of this dialog calls updateBind.
        CommonDialog dialog = new CommonDialog(this, msg, "取消", "确定") {
            @Override
            public void confirmBtn() {
                updateBind();
            }
        };
        dialog.show();
    }

    @Override
    protected void initData() {
        sampleModel = (SampleModel) getIntent().getSerializableExtra("data");
        // Without the extra, the number and account fields keep whatever the layout shows.
        if (null != sampleModel) {
            edtNumber.setText(sampleModel.getSerialNumber());
            edtAccount.setText(sampleModel.getBindAccount());
        }
    }

    private String getAccount(){
        // Reads the newly selected account, not the current one shown in edtAccount.
        return  txtSelect.getText().toString();
    }

    private String getNumber() {
        return edtNumber.getText().toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request code 3 matches the one used in selectAccount; a null userModel leaves the
        // selection unchanged.
        if (requestCode == 3) {
            UserModel userModel = (UserModel) data.getSerializableExtra("userModel");
            if (userModel != null) {
                txtSelect.setText(userModel.getAccount());
            }
        }
    }

    @OnClick({R.id.btn_confirm, R.id.btn_reset,R.id.txt_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // An empty selection only shows a message; otherwise the change waits for
                // confirmation in the dialog.
                if (StringUtil.isEmpty(getAccount())) {
                    showToast("请选择账户");

                } else {
                    showDialog("是否确定修改", false);
                }
                break;
            case R.id.btn_reset:
                // Leaves without sending anything.
                finish();
                break;
            case R.id.txt_select:
                selectAccount();
                break;
        }
    }

    /**
     * 修改绑定关系
     */
    private void updateBind() {
        new SampleApi(this, api -> {
            if (ApiHelper.filterError(api)) {
                // Posts the refresh before finishing so subscribers for this page type can reload.
                BusProvider.getInstance().post(new RefreshEvent(PageType.样本信息绑定));
                finish();
            }
        }).update_sample_bind(getAccount(), getNumber(), sampleModel.getId());
    }
    /**
     * 选择账户
     */
    private void selectAccount() {
        Intent intent = new Intent(this, SelectAccountActivity.class);
        // The chosen account returns in onActivityResult under the "userModel" extra.
        startActivityForResult(intent, 3);
    }
}
