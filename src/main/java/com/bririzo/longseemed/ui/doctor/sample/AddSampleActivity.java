/*
 * Binds a sample number to an account. The user types or scans the number (request 1) and picks
 * the account in SelectAccountActivity (request 4). Confirm then queries sampleInfoBind for the
 * projects that match the number and the picked user's doctor id. A single project is used
 * directly; otherwise SelectProjectActivity returns a choice (request 3). addSampleInfo then calls
 * app_sample_bind and, on success, closes the screen and posts a refresh event; serialNumber and
 * scientificModel carry state from the query step to the bind step.
 */
package com.bririzo.longseemed.ui.doctor.sample;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.enums.PageType;
import com.bririzo.longseemed.event.RefreshEvent;
import com.bririzo.longseemed.httpv2.ApiHelper;
import com.bririzo.longseemed.httpv2.BaseRestApi;
import com.bririzo.longseemed.tools.permission.PermissionUtil;
import com.bririzo.longseemed.ui.doctor.report.SelectAccountActivity;
import com.bririzo.longseemed.ui.doctor.sample.api.SampleApi;
import com.bririzo.longseemed.ui.doctor.scientific.modle.ScientificModel;
import com.bririzo.longseemed.ui.doctor.user.model.UserModel;
import com.yzq.zxinglibrary.android.CaptureActivity;

import function.base.activity.BaseActivity;
import function.base.event.BusProvider;
import function.callback.ICallback1;
import function.utils.JSONUtils;
import function.utils.StringUtil;
import function.utils.navigationbar.NavigationBar;
import function.widget.shapeview.view.SuperShapeEditText;
import function.widget.shapeview.view.SuperShapeLinearLayout;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 添加绑定样本
 *
 */
public class AddSampleActivity extends BaseActivity {

    @BindView(R.id.edt_search)
    SuperShapeEditText edtSearch;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.txt_search)
    TextView mTxtSearch;
    @BindView(R.id.layout_sample)
    SuperShapeLinearLayout layoutSample;
    @BindView(R.id.txt_account)
    TextView txtAccount;
    @BindView(R.id.txt_select)
    TextView txtSelect;
    @BindView(R.id.btn_confirm)
    SuperButton btnConfirm;

    /**
     * Set only from the account picker's result; getSampleInfo stops while it is null and reads
     * its doctor id.
     */
    private UserModel userModel;
    /**
     * The number captured when the query was sent, kept so addSampleInfo can reject a field that
     * was edited afterwards.
     */
    private String serialNumber;
    /**
     * The project to bind; when it is null, a null project id is sent.
     */
    private ScientificModel scientificModel;

    /**
     * Reads the field through StringUtil.getStringTrim on every call, so the current field text,
     * not a cached copy, is what gets checked and sent.
     */
    private String getNumber() {
        return StringUtil.getStringTrim(edtSearch.getText().toString());
    }

    /**
     * The account to bind is read back from the text txtSelect shows, which onActivityResult fills
     * from the picked user model.
     */
    private String getAccount() {
        return StringUtil.getStringTrim(txtSelect.getText().toString());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_sample_layout;
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("添加样本绑定").builder();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_scan, R.id.txt_search, R.id.txt_select, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_scan:
                // Opens the scanner only when CAMERA is already granted; otherwise it requests the
                // permission with code 111 and does not open the scanner.
                if (PermissionUtil.checkPermissionAllGranted(this, new String[]{Manifest.permission.CAMERA})) {
                    startActivityForResult(new Intent(this, CaptureActivity.class), 1);
                } else {
                    PermissionUtil.requestPermissions(this, new String[]{Manifest
                            .permission.CAMERA}, 111);
                }
                break;
            case R.id.txt_select:
                startActivityForResult(new Intent(this, SelectAccountActivity.class), 4);
                break;
            case R.id.btn_confirm:
                getSampleInfo();
                break;
        }
    }

    private void getSampleInfo() {
        // Both checks run before any network call: an empty number focuses the field, and a
        // missing account stops with a toast.
        if (StringUtil.isEmpty(getNumber())) {
            showToast("请输入样本号或扫描样本条码");
            edtSearch.requestFocus();
            return;
        }
        if (userModel == null) {
            showToast("请选择绑定账户");
            return;
        }
        serialNumber = getNumber();
        // Confirm is disabled while the query is in flight and re-enabled first thing in the
        // callback, so it comes back on an error response too.
        btnConfirm.setClickable(false);
        new SampleApi(this, new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                btnConfirm.setClickable(true);
                if (ApiHelper.filterError(baseRestApi)) {
                    JSONArray jsonArray = JSONUtils.getJSONArray(baseRestApi.responseData,
                            "data", null);
                    // When the response has no data array, nothing happens beyond re-enabling the
                    // button.
                    if (jsonArray != null) {
                        ArrayList<ScientificModel> scientificModels = (ArrayList<ScientificModel>) JSONUtils.getObjectList(jsonArray,
                                ScientificModel.class);
                        // Exactly one matching project skips the picker; any other count sends the
                        // whole list to SelectProjectActivity, whose result reaches addSampleInfo
                        // through request code 3.
                        if (scientificModels.size() == 1) {
                            scientificModel = scientificModels.get(0);
                            addSampleInfo();
                        } else {
                            Intent intent = new Intent(AddSampleActivity.this, SelectProjectActivity.class);
                            intent.putExtra("list", scientificModels);
                            startActivityForResult(intent, 3);
                        }
                    }
                }
            }
        }).sampleInfoBind(getNumber(), userModel.getDoctorId());
    }

    /**
     * 添加样本
     */
    private void addSampleInfo() {
        if (StringUtil.isEmpty(getNumber())) {
            showToast("请输入样本号或扫描样本条码");
            edtSearch.requestFocus();
            return;
        }
        //样本编号判断是否一致
        if (StringUtil.isNotEmpty(serialNumber) && !getNumber().equals(serialNumber)) {
            showToast("样本编号不正确请重新输入");
            return;
        }
        if (StringUtil.isEmpty(getAccount())) {
            showToast("请选择要绑定的账号");
            return;
        }
        // On success the activity finishes and then posts a RefreshEvent tagged for the sample
        // registration list; a project id of 7 is sent as the string "7".
        new SampleApi(mContext, baseRestApi -> {
            if (ApiHelper.filterError(baseRestApi)) {
                showToast("添加成功");
                finish();
                BusProvider.getInstance().post(new RefreshEvent(PageType.刷新送样登记列表));
            }
        }).app_sample_bind(getAccount(), getNumber(), scientificModel == null ? null : scientificModel.getId() + "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For all three request codes, results that are not RESULT_OK are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //处理扫描结果（在界面上显示）
                case 1:
                    //显示扫描到的内容
                    if (data != null) {
                        // A scan result without extras leaves the field unchanged; otherwise the
                        // codedContent extra replaces the field text.
                        if (data.getExtras() == null) {
                            return;
                        }
                        String resultText = data.getStringExtra("codedContent");
                        edtSearch.setText(resultText);
                    }
                    break;
                case 4:
                    // Reads the picked user model; the account text is shown only when a model
                    // came back.
                    userModel = (UserModel) data.getSerializableExtra("userModel");
                    if (userModel != null) {
                        txtSelect.setText(userModel.getAccount());
                    }
                    break;
                case 3:
                    // A chosen project goes straight to binding, through the same checks as the
                    // single-project path.
                    scientificModel = (ScientificModel) data.getSerializableExtra("scientific");
                    addSampleInfo();
                    break;
                default:
                    break;
            }
        }
    }
}
