/*
 * Shows one sample's details, loaded from the server by id, and lets the user revoke the sample's
 * binding. initData reads the id and calls getDetail. Its SampleApi callback parses the response
 * into sampleModel, and initDetail then fills the text views, toggles the revoke action through
 * setTitle and reveals the content layout. Revoking first asks for confirmation in a dialog. It
 * then calls the revocation API with the model's account and serial number, posts a RefreshEvent
 * and closes. A RefreshEvent of page type 样本信息绑定 from elsewhere reloads the same id.
 */
package com.bririzo.longseemed.ui.doctor.sample;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.enums.PageType;
import com.bririzo.longseemed.event.RefreshEvent;
import com.bririzo.longseemed.httpv2.ApiHelper;
import com.bririzo.longseemed.httpv2.BaseRestApi;
import com.bririzo.longseemed.ui.doctor.sample.api.SampleApi;
import com.bririzo.longseemed.ui.doctor.sample.modle.SampleModel;
import com.bririzo.longseemed.view.CommonDialog;
import com.squareup.otto.Subscribe;

import function.base.activity.BaseActivity;
import function.base.event.BusProvider;
import function.callback.ICallback1;
import function.utils.JSONUtils;
import function.utils.StringUtil;
import function.widget.shapeview.view.SuperShapeTextView;

public class SampleDetailActivity extends BaseActivity {

    @BindView(R.id.center_title)
    TextView mTxtTitle;

    @BindView(R.id.right_title)
    TextView mTxtRightTitle;

    @BindView(R.id.tv_detail_name)
    TextView tvDetailName;

    @BindView(R.id.tv_detail_sex)
    TextView tvDetailSex;

    @BindView(R.id.tv_detail_age)
    TextView tvDetailAge;

    @BindView(R.id.txt_schedule)
    SuperShapeTextView txtSchedule;

    @BindView(R.id.layout_info)
    RelativeLayout layoutInfo;

    @BindView(R.id.tv_detail_time)
    TextView tvDetailTime;// 添加时间

    @BindView(R.id.tv_detail_serial_number)
    TextView tvDetailSerialNumber;// 样本条码

    @BindView(R.id.tv_detail_type)
    TextView tvDetailType;// 样本类型

    @BindView(R.id.tv_detail_account)
    TextView tvDetailAccount;// 绑定账号

    @BindView(R.id.tv_detail_hospital)
    TextView tvDetailHospital;// 送样医院

    @BindView(R.id.tv_detail_binding_time)
    TextView tvDetailBindingTime;// 绑定时间

    @BindView(R.id.tv_detail_patient)
    TextView tvDetailPatient;// 病人编号

    @BindView(R.id.tv_check_status)
    TextView tvCheckStatus;// 检测状态

    @BindView(R.id.tv_detail_put_time)
    TextView tvDetailPutTime;// 送样时间

    @BindView(R.id.tv_report_time)
    TextView tvReportTime;// 报告时间

    @BindView(R.id.layout_content)
    LinearLayout mLayoutContent;

    /**
     * Id taken from the "sampleId" extra, 0 when missing; kept so refresh can reload the same
     * sample.
     */
    private int sampleId;
    /**
     * Null until the first successful detail response; setTitle and repeal both read it, so they
     * rely on a completed load.
     */
    private SampleModel sampleModel;

    /**
     * The "sampleId" key here must match the key initData reads back.
     */
    public static void showSampleDetail(Context context, int sampleId, int type) {
        Intent intent = new Intent(context, SampleDetailActivity.class);
        intent.putExtra("sampleId", sampleId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Left empty; the title bar's buttons are wired by hand in initView.
     */
    @Override
    protected void setTitleBar() {
    }

    /**
     * The revoke action shows only while the status is below 2: status 0 or 1 shows it, and 2 or
     * more hides it.
     */
    private void setTitle() {
        int status = sampleModel.getStatus();
        if (status < 2) {
            mTxtRightTitle.setVisibility(View.VISIBLE);
        } else {
            mTxtRightTitle.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        findViewById(R.id.left_image).setOnClickListener(v -> finish());
        // Tapping the right title only asks for confirmation; repeal runs from the dialog's
        // confirm hook.
        findViewById(R.id.right_title).setOnClickListener(v -> showDialog("是否撤销绑定"));
    }

    public void showDialog(String title) {
        // Passes the prompt and the labels 取消 (cancel) and 确定 (confirm); only confirmBtn is
        // overridden, so confirming is the one path to repeal.
        new CommonDialog(this, title, "取消", "确定") {
            @Override
            public void confirmBtn() {
                repeal();
            }
        }.show();
    }

    /**
     * Revokes by bound account and serial number taken from the loaded model, not by sampleId.
     */
    private void repeal() {
        SampleApi api = new SampleApi(this, new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi api) {
                if (ApiHelper.filterError(api)) {
                    // Posts before finishing so other subscribers can react; this activity's own
                    // refresh ignores the 撤销绑定 page type.
                    BusProvider.getInstance().post(new RefreshEvent((PageType.撤销绑定)));
                    SampleDetailActivity.this.finish();
                }
            }
        });

        api.revocation_sample_bind(sampleModel.getBindAccount(), sampleModel.getSerialNumber());
    }

    @Override
    protected void initData() {
        // When the extra is missing, the default 0 is passed to the API unchanged.
        sampleId = getIntent().getIntExtra("sampleId", 0);

        getDetail(sampleId);
    }

    private void getDetail(int sampleId) {
        SampleApi api = new SampleApi(mContext, new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (ApiHelper.filterError(baseRestApi)) {
                    // The whole responseData is parsed as the model; a null result makes
                    // initDetail return early without revealing the content layout.
                    sampleModel = JSONUtils.getObject(baseRestApi.responseData, SampleModel.class);
                    initDetail(sampleModel);
                }
            }
        });
        api.getSampleInfo(sampleId);
    }

    private void initDetail(SampleModel sampleModel) {
        if (sampleModel == null) {
            return;
        }
        tvDetailName.setText(StringUtil.getString(sampleModel.getPatient())); // 病人姓名
        tvDetailAccount.setText(sampleModel.getBindAccount());
        // Sex code 1 shows 男; any other value shows 女.
        tvDetailSex.setText(sampleModel.getSex() == 1 ? "男" : "女");
        // Appending "" turns the int into text, because setText with an int would be read as a
        // string resource id.
        tvDetailAge.setText(sampleModel.getAge() + "");
        // The same status text fills both the header badge and the detail row.
        txtSchedule.setText(sampleModel.getSampleStatus(sampleModel.getStatus()));
        tvCheckStatus.setText(sampleModel.getSampleStatus(sampleModel.getStatus()));
        tvDetailTime.setText(StringUtil.getString(sampleModel.getBindTime())); // 添加时间
        tvDetailSerialNumber.setText(sampleModel.getSerialNumber()); // 样本条码
        tvDetailType.setText(sampleModel.getProduct()); // 样本类型
        tvDetailHospital.setText(sampleModel.getHospital()); // 送样医院
        tvDetailBindingTime.setText(sampleModel.getBindTime());
        tvDetailPatient.setText(StringUtil.getString(sampleModel.getPatient())); // 病人编号
        tvDetailPutTime.setText(StringUtil.getString(sampleModel.getEntryTime())); // 送样时间
        tvReportTime.setText(sampleModel.getReportTime()); // 报告时间
        // setTitle must run after sampleModel is assigned, because it reads the model's status.
        setTitle();
        mLayoutContent.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sample_detail;
    }

    @Override
    protected boolean needRegisterEvent() {
        // refresh below is an Otto @Subscribe handler, and it receives posts only while this
        // activity is registered with the bus.
        return true;
    }

    @Subscribe
    public void refresh(RefreshEvent refreshEvent) {
        // Only 样本信息绑定 triggers a reload; other RefreshEvents, including the 撤销绑定 one this activity
        // posts itself, are ignored.
        if (refreshEvent.getPageType() == PageType.样本信息绑定) {
            getDetail(sampleId);
        }
    }
}
