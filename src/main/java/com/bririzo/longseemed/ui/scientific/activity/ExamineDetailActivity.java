/*
 * Shows one patient's audit record and lets the user approve or exclude that patient for a
 * research project. The record ID arrives through actionStart, and each onStart posts it to the
 * audit-detail endpoint. A usable reply is parsed into auditDetailBean and drawn by setData. Three
 * rows open web forms whose mode depends on each part's type and status. The choice buttons set
 * chooseFlag and ask for confirmation, while the title bar's right icon submits at once. On
 * success, a submission broadcasts an update and closes the page.
 */
package com.bririzo.longseemed.ui.scientific.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.util.JsonUtils;
import com.base.util.ParseUtils;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.scientific.model.AuditDetailBean;
import com.bririzo.longseemed.ui.web.activity.WebViewActivity;
import com.bririzo.longseemed.ui.web.model.WebviewBean;
import com.bririzo.longseemed.view.CommonDialog;
import com.bririzo.longseemed.view.RoundedImageView;
import com.bririzo.longseemed.view.TitleCommonLayout;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ExamineDetailActivity extends BaseActivity {
    private TitleCommonLayout   titlebar;
    private TextView            tv_patient_name,                    // 姓名
            tv_gender,                          // 性别
            tv_realName,                        // 真实姓名
            tv_age,                             // 年龄
            tv_nickname,                        // 昵称
            tv_address,                         // 地区
            tv_participation_projects,          // 申请入组的时间
            tv_knowing_status,                  // 知情同意书状态
            tv_inclusion_criteria_status,       // 入选标准按钮状态
            tv_exclusion_criteria_status;       // 排除标准按钮状态

    private ImageView           iv_be_selected,                   // 通过
            iv_exclude;                       // 排除

    private RelativeLayout      rl_knowing,                         // 知情同意书
            rl_inclusion_criteria,              // 入选标准
            rl_exclusion_criteria;              // 排除标准

    private RoundedImageView    iv_patient_icon;

    /**
     * This stays null until the first successful detail response. The row click handlers check it,
     * so taps on those rows before then do nothing.
     */
    private AuditDetailBean     auditDetailBean;
    /**
     * The flag is sent as the status parameter on submit. It starts at 2, so a submit from the
     * title bar sends 2 unless a choice button was tapped first.
     */
    private int                 chooseFlag  = 2;                // 标识（2：通过；3：排除）
    /**
     * The ID is read from the intent in onCreate and is the parameter that ties both requests to
     * this record.
     */
    private String              mRecordId = "";

    public static void actionStart(Context context,String recordId) {
        Intent intent = new Intent(context, ExamineDetailActivity.class);
        // The extra key must match the one onCreate reads.
        intent.putExtra("RECORD_ID", recordId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views exist when the base class's
        // onCreate runs.
        setContentView(R.layout.avtivity_examine_detail);
        super.onCreate(savedInstanceState);
        // The ID is read before onStart runs, so the first detail request already has it.
        mRecordId = getIntent().getStringExtra("RECORD_ID");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetching in onStart rather than onCreate reloads the details whenever the page becomes
        // visible again, for example after the user returns from a form in the web view, so the
        // completion labels show any form just filled in.
        getAuditDetail();
    }

    @Override
    public void initWidgets() {
        titlebar = (TitleCommonLayout) getViewById(R.id.titlebar);
        titlebar.setTitleCenter(true, "审核详情");
        titlebar.setTitleLeft(true, "");
        tv_patient_name = (TextView) getViewById(R.id.tv_patient_name);
        tv_gender = (TextView) getViewById(R.id.tv_gender);
        tv_realName = (TextView) getViewById(R.id.tv_realName);
        tv_age = (TextView) getViewById(R.id.tv_age);
        tv_nickname = (TextView) getViewById(R.id.tv_nickname);
        tv_address = (TextView) getViewById(R.id.tv_address);
        tv_participation_projects = (TextView) getViewById(R.id.tv_participation_projects);
        iv_patient_icon = (RoundedImageView) getViewById(R.id.iv_patient_icon);

        // 知情同意书
        rl_knowing = (RelativeLayout) getViewById(R.id.rl_knowing);
        tv_knowing_status = (TextView) getViewById(R.id.tv_knowing_status);

        // 入选标准
        rl_inclusion_criteria = (RelativeLayout) getViewById(R.id.rl_inclusion_criteria);
        tv_inclusion_criteria_status = (TextView) getViewById(R.id.tv_inclusion_criteria_status);

        // 排除标准
        rl_exclusion_criteria = (RelativeLayout) getViewById(R.id.rl_exclusion_criteria);
        tv_exclusion_criteria_status = (TextView) getViewById(R.id.tv_exclusion_criteria_status);

        // 入选、排除按钮
        iv_be_selected = (ImageView) getViewById(R.id.iv_be_selected);
        iv_exclude = (ImageView) getViewById(R.id.iv_exclude);

    }

    @Override
    public void listeners() {
        // The activity's own onClick handles these five views.
        iv_be_selected.setOnClickListener(this);
        iv_exclude.setOnClickListener(this);
        rl_knowing.setOnClickListener(this);
        rl_inclusion_criteria.setOnClickListener(this);
        rl_exclusion_criteria.setOnClickListener(this);
        // This icon submits immediately, without the confirmation dialog, using whatever
        // chooseFlag currently holds.
        titlebar.getIv_titlebar_right2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submissionAudit();
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_be_selected:    // 入选
                // The flag is set before the dialog opens, so confirming submits this choice.
                chooseFlag = 2;
                showDialog();
                break;
            case R.id.iv_exclude:        // 排除
                chooseFlag = 3;
                showDialog();
                break;
            case R.id.rl_knowing:        // 知情同意书
                if (auditDetailBean != null) {
                    // Each form row follows the same rule. For type 1 or 2, status 2 opens the
                    // form in mode 3; any other status opens it in mode 1 for type 1 or mode 2 for
                    // type 2. Any other type does nothing. For example, consent type 2 with status
                    // 1 builds the URL from formId + "/" + businessId with mode 2.
                    switch (auditDetailBean.getInformed().getType()) {
                        case 1:
                            if (auditDetailBean.getInformed().getStatus() == 2) {
                                startActivity(WebViewActivity.newIntent(this, new WebviewBean(AppConfig.getFromUrl(auditDetailBean.getInformed().getFormId() + "/" + auditDetailBean.getInformed().getBusinessId(), 3))));
                            } else {
                                startActivity(WebViewActivity.newIntent(this, new WebviewBean(AppConfig.getFromUrl(auditDetailBean.getInformed().getFormId() + "/" + auditDetailBean.getInformed().getBusinessId(), 1))));
                            }
                            break;
                        case 2:
                            if (auditDetailBean.getInformed().getStatus() == 2) {
                                startActivity(WebViewActivity.newIntent(this, new WebviewBean(AppConfig.getFromUrl(auditDetailBean.getInformed().getFormId() + "/" + auditDetailBean.getInformed().getBusinessId(), 3))));
                            } else {
                                startActivity(WebViewActivity.newIntent(this, new WebviewBean(AppConfig.getFromUrl(auditDetailBean.getInformed().getFormId() + "/" + auditDetailBean.getInformed().getBusinessId(), 2))));
                            }
                            break;
                    }
                }
                break;
            case R.id.rl_inclusion_criteria:   // 入选标准
                if (auditDetailBean != null) {
                    // The inclusion-criteria row uses the same type and status rule as the consent
                    // row.
                    switch (auditDetailBean.getContrain().getType()) {
                        case 1:
                            if (auditDetailBean.getContrain().getStatus() == 2) {
                                startActivity(WebViewActivity.newIntent(this, new WebviewBean(AppConfig.getFromUrl(auditDetailBean.getContrain().getFormId() + "/" + auditDetailBean.getContrain().getBusinessId(), 3))));
                            } else {
                                startActivity(WebViewActivity.newIntent(this, new WebviewBean(AppConfig.getFromUrl(auditDetailBean.getContrain().getFormId() + "/" + auditDetailBean.getContrain().getBusinessId(), 1))));
                            }
                            break;
                        case 2:
                            if (auditDetailBean.getContrain().getStatus() == 2) {
                                startActivity(WebViewActivity.newIntent(this, new WebviewBean(AppConfig.getFromUrl(auditDetailBean.getContrain().getFormId() + "/" + auditDetailBean.getContrain().getBusinessId(), 3))));
                            } else {
                                startActivity(WebViewActivity.newIntent(this, new WebviewBean(AppConfig.getFromUrl(auditDetailBean.getContrain().getFormId() + "/" + auditDetailBean.getContrain().getBusinessId(), 2))));
                            }
                            break;
                    }
                }
                break;
            case R.id.rl_exclusion_criteria:    // 排除标准
                if (auditDetailBean != null) {
                    // The exclusion-criteria row uses the same rule as well.
                    switch (auditDetailBean.getExclude().getType()) {
                        case 1:
                            if (auditDetailBean.getExclude().getStatus() == 2) {
                                startActivity(WebViewActivity.newIntent(this, new WebviewBean(AppConfig.getFromUrl(auditDetailBean.getExclude().getFormId() + "/" + auditDetailBean.getExclude().getBusinessId(), 3))));
                            } else {
                                startActivity(WebViewActivity.newIntent(this, new WebviewBean(AppConfig.getFromUrl(auditDetailBean.getExclude().getFormId() + "/" + auditDetailBean.getExclude().getBusinessId(), 1))));
                            }
                            break;
                        case 2:
                            if (auditDetailBean.getExclude().getStatus() == 2) {
                                startActivity(WebViewActivity.newIntent(this, new WebviewBean(AppConfig.getFromUrl(auditDetailBean.getExclude().getFormId() + "/" + auditDetailBean.getExclude().getBusinessId(), 3))));
                            } else {
                                startActivity(WebViewActivity.newIntent(this, new WebviewBean(AppConfig.getFromUrl(auditDetailBean.getExclude().getFormId() + "/" + auditDetailBean.getExclude().getBusinessId(), 2))));
                            }
                            break;
                    }
                }
                break;
        }
    }

    /**
     * 获取项目审核详情
     */
    private void getAuditDetail() {
        Map<String, String> params = new HashMap<>();
        // The record ID from the launching intent is the only request parameter.
        params.put("recordId", mRecordId);
        OkHttpUtil.post()
                .url(AppConfig.getRecordUrl(AppConfig.project_audit_detail))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request only logs the error, so the page keeps its layout
                        // defaults or any data it showed before.
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        printi("http", "getAuditDetail------->" + response);
                        try {
                            ParseUtils parseUtils = ParseUtils.parse(response);
                            // When the parser marks a reply unsuccessful, its message is shown and
                            // the earlier data stays in place.
                            if (!parseUtils.isParserSuccess()) {
                                shortToast(parseUtils.getMsg());
                                return;
                            }
                            String contentStr = parseUtils.getContent();
                            // An empty array, an array holding null, an empty object or blank text
                            // counts as no data and is skipped without any message.
                            if ("[]".equals(contentStr) || "[null]".equals(contentStr) || "{}".equals(contentStr) || StringUtils.isBlank(contentStr)) {
                                return;
                            }
                            auditDetailBean = JsonUtils.fromJson(contentStr, AuditDetailBean.class);
                            // A failed JSON mapping gives null here, and stopping keeps setData
                            // from reading a missing bean.
                            if (auditDetailBean == null) {
                                return;
                            }
                            setData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 数据设置
     */
    private void setData() {
        tv_realName.setText("真实姓名:" + auditDetailBean.getRealName());
        tv_patient_name.setText(auditDetailBean.getName());
        // Gender 0 shows 女 and every other value shows 男.
        tv_gender.setText(auditDetailBean.getGender() == 0 ? "女" : "男");
        // Both branches produce the same text: age 0 gives 0岁, and age 25 gives 25岁.
        tv_age.setText((auditDetailBean.getAge() == 0 ? "0岁" : auditDetailBean.getAge() + "岁"));

        tv_nickname.setText(StringUtils.isBlank(auditDetailBean.getNickName()) ? "昵称：暂无" : "昵称：" + auditDetailBean.getNickName());
        tv_address.setText(StringUtils.isBlank(auditDetailBean.getArea()) ? "地区：暂无" : "地区：" + auditDetailBean.getArea());
        tv_participation_projects.setText(StringUtils.isBlank(auditDetailBean.getApplyTime()) ? "申请入组时间：暂无" : "申请入组时间：" + auditDetailBean.getApplyTime());

        // 显示头像
        AppContext.displayImage(this, auditDetailBean.getHeadUrl(), iv_patient_icon);

        // 知情同意书完成情况
        if (1 == StringUtils.toInt(auditDetailBean.getInformed().getStatus())) { // 未完成
            tv_knowing_status.setText("未完成");
            tv_knowing_status.setTextColor(this.getResources().getColor(R.color.text_color_tips));
        } else {    // 已完成
            tv_knowing_status.setText("已完成");
            tv_knowing_status.setTextColor(this.getResources().getColor(R.color.c_78A2FF));
        }

        // 入选标准完成情况
        if (1 == StringUtils.toInt(auditDetailBean.getContrain().getStatus())) { //未完成
            tv_inclusion_criteria_status.setText("未完成");
            tv_inclusion_criteria_status.setTextColor(this.getResources().getColor(R.color.text_color_tips));
        } else {    // 已完成
            tv_inclusion_criteria_status.setText("已完成");
            tv_inclusion_criteria_status.setTextColor(this.getResources().getColor(R.color.c_78A2FF));
        }

        // 排除标准完成情况
        if (1 == StringUtils.toInt(auditDetailBean.getExclude().getStatus())) { // 未完成
            tv_exclusion_criteria_status.setText("未完成");
            tv_exclusion_criteria_status.setTextColor(this.getResources().getColor(R.color.text_color_tips));
        } else {    // 已完成
            tv_exclusion_criteria_status.setText("已完成");
            tv_exclusion_criteria_status.setTextColor(this.getResources().getColor(R.color.c_78A2FF));
        }

        // Status 1 leaves both choice images as laid out. Status 2 marks the select button and
        // status 3 marks the exclude button with the chosen image.
        if (1 == auditDetailBean.getStatus()) {
        } else if (2 == auditDetailBean.getStatus()) {
            iv_be_selected.setImageResource(R.mipmap.iv_choose_1);
        } else if (3 == auditDetailBean.getStatus()) {
            iv_exclude.setImageResource(R.mipmap.iv_choose_1);
        }
    }

    /**
     * 展示弹窗提示
     */
    public void showDialog() {
        String context;
        // Any flag other than 2 gets the exclusion wording. The click handlers only ever set 2 or
        // 3.
        if (chooseFlag == 2) {
            context = "您确定该患者可以入组科研项目？";
        } else {
            context = "您确定排除该患者入组科研项目？";
        }
        CommonDialog dialog = new CommonDialog(ExamineDetailActivity.this, context, "取消", "确定") {
            @Override
            public void confirmBtn() {
                // chooseFlag is read at confirmation time, so the value set by the click that
                // opened the dialog is the one submitted.
                submissionAudit();
            }
        };
        // Because the dialog is not cancelable, neither back nor an outside tap closes it.
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * 提交项目审核
     */
    private void submissionAudit() {
        Map<String, String> params = new HashMap<>();
        params.put("recordId", mRecordId);
        // The flag is converted to text because the parameter map holds strings. The code only
        // ever assigns 2 or 3.
        params.put("status", chooseFlag + "");
        OkHttpUtil.post()
                .url(AppConfig.getRecordUrl(AppConfig.project_patient_audit))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    // A network failure leaves the page open and shows a message, so the user
                    // can submit again.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        shortToast("审核意见提交失败，请重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        printi("http", "submissionAudit------->" + response);
                        ParseUtils parseUtils = ParseUtils.parse(response);
                        // A rejected reply shows the server's message and leaves the page open, so
                        // the user can submit again.
                        if (!parseUtils.isParserSuccess()) {
                            shortToast(parseUtils.getMsg());
                            return;
                        }
                        Intent receiver_intent = new Intent();
                        // The broadcast goes out before finish, so receivers registered for this
                        // action learn the audit was saved.
                        receiver_intent.setAction("my_subjects_update");
                        sendBroadcast(receiver_intent);
                        shortToast("审核意见提交成功");
                        // The page closes only on this success path, so every failure path above
                        // leaves it open.
                        finish();
                    }
                });
    }
}
