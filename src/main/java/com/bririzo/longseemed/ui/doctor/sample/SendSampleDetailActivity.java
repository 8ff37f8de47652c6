/*
 * Shows the details of one send-sample record. showSampleDetail starts the screen with the record
 * id in "sampleId". initData reads that id, defaulting to 0, and getDetail asks SampleApi for the
 * record. When the response passes ApiHelper's error filter, it is parsed into a SampleModel and
 * initDetail writes its fields into the bound text views. A failed request or unparseable data
 * leaves the views as the layout set them.
 */
package com.bririzo.longseemed.ui.doctor.sample;

import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.httpv2.ApiHelper;
import com.bririzo.longseemed.httpv2.BaseRestApi;
import com.bririzo.longseemed.ui.doctor.sample.api.SampleApi;
import com.bririzo.longseemed.ui.doctor.sample.modle.SampleModel;

import function.base.activity.BaseActivity;
import function.callback.ICallback1;
import function.utils.JSONUtils;
import function.utils.StringUtil;
import function.utils.navigationbar.NavigationBar;

public class SendSampleDetailActivity extends BaseActivity {

    @BindView(R.id.tv_detail_name)
    TextView tvDetailName;
    @BindView(R.id.tv_detail_sex)
    TextView tvDetailSex;
    @BindView(R.id.tv_detail_age)
    TextView tvDetailAge;
    @BindView(R.id.layout_info)
    RelativeLayout layoutInfo;
    @BindView(R.id.tv_detail_time)
    TextView tvDetailTime;
    @BindView(R.id.tv_detail_serial_number)
    TextView tvDetailSerialNumber;
    @BindView(R.id.tv_detail_type)
    TextView tvDetailType;
    @BindView(R.id.tv_detail_hospital)
    TextView tvDetailHospital;
    @BindView(R.id.tv_detail_patient)
    TextView tvDetailPatient;
    @BindView(R.id.tv_detail_same_type)
    TextView tvDetailSameType;
    @BindView(R.id.tv_express_company)
    TextView tvExpressCompany;
    @BindView(R.id.tv_express_number)
    TextView tvExpressNumber;
    @BindView(R.id.tv_detail_send_time)
    TextView tvDetailSendTime;
    @BindView(R.id.tv_receiver)
    TextView tvReceiver;
    @BindView(R.id.tv_register_time)
    TextView tvRegisterTime;
    @BindView(R.id.tv_affirm_status)
    TextView tvAffirmStatus;
    @BindView(R.id.tv_affirm_time)
    TextView tvAffirmTime;


    /**
     * Puts the id and the caller's type into the intent as "sampleId" and "type", then starts the
     * screen from the given context.
     */
    public static void showSampleDetail(Context context, int sampleId, int type) {
        Intent intent = new Intent(context, SendSampleDetailActivity.class);
        intent.putExtra("sampleId", sampleId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("送样清单").builder();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // A missing extra gives 0, which is still sent as the record id.
        int sampleId = getIntent().getIntExtra("sampleId", 0);
        getDetail(sampleId);
    }

    private void getDetail(int sampleId) {
        new SampleApi(mContext, new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                // Errors are filtered out here, so nothing on screen changes when the request
                // fails.
                if (ApiHelper.filterError(baseRestApi)) {
                    SampleModel model = (SampleModel) JSONUtils.getObject(baseRestApi
                            .responseData, SampleModel.class);
                    initDetail(model);
                }
            }
        }).getSendSampleInfo(sampleId);
    }

    private void initDetail(SampleModel model) {
        // A null model, from a failed parse, returns before any view is touched.
        if (model == null) {
            return;
        }
        // The patient name is shown in both the header and the patient row; the register time is
        // likewise shown in two views.
        tvDetailName.setText(StringUtil.getString(model.getPatient()));
        tvDetailTime.setText(StringUtil.getString(model.getRegisterTime()));
        // Sex code 1 shows "男"; any other value, including 0, shows "女".
        tvDetailSex.setText(model.getSex() == 1 ? "男" : "女");
        // Concatenating with "" turns the age into text. Passing the int directly would select
        // setText(int), which treats the number as a string resource id.
        tvDetailAge.setText(model.getAge() + "");
        // Serial number, product and hospital are set without StringUtil.getString, unlike the
        // fields around them.
        tvDetailSerialNumber.setText(model.getSerialNumber());
        tvDetailType.setText(model.getProduct());
        tvDetailHospital.setText(model.getHospital());
        tvDetailPatient.setText(StringUtil.getString(model.getPatient()));
        tvDetailSameType.setText(StringUtil.getString(model.getSampleType()));
        tvExpressCompany.setText(StringUtil.getString(model.getExpressCompany()));
        tvExpressNumber.setText(StringUtil.getString(model.getExpressNumber()));
        tvDetailSendTime.setText(StringUtil.getString(model.getSendTime()));
        tvReceiver.setText(StringUtil.getString(model.getReceiver()));
        tvRegisterTime.setText(StringUtil.getString(model.getRegisterTime()));
        tvAffirmTime.setText(StringUtil.getString(model.getAffirmTime()));
        // The model's getAffirmStatusStatus turns the status code into display text.
        tvAffirmStatus.setText(StringUtil.getString(model.getAffirmStatusStatus(model
                .getAffirmStatus())));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_sample_detail;
    }
}
