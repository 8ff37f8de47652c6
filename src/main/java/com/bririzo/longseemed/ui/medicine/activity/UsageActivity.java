/*
 * Edits the usage and dosage of one drug taken from the Intent's DrugBean, working on its
 * MedicineUsageBean. onCreate asks the server for usage options, which MedicineUsageUtil stores.
 * If the bean has never been filled, the server's defaults are parsed into it and shown. Unit,
 * method and time are picked in a UsageDialog from the stored lists; frequency is edited in
 * CustomAmountActivity, and only its three dosage fields are copied back. save() checks the
 * quantity, writes the screen values into the bean and builds the usages summary. If the page was
 * started for a result it returns the drug; otherwise it opens RecommendActivity with it.
 */
package com.bririzo.longseemed.ui.medicine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.ui.medicine.model.DrugBean;
import com.bririzo.longseemed.ui.medicine.model.medicine.MedicineUsageBean;
import com.bririzo.longseemed.ui.medicine.parse.Parse2UsageBean;
import com.bririzo.longseemed.ui.medicine.utils.MedicineUsageUtil;
import com.bririzo.longseemed.ui.medicine.view.UsageDialog;
import com.bririzo.longseemed.view.TitleCommonLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 设置一种药的用法用量：每次用量和单位、频次（自定义用量页）、给药方式、服药时间、数量、备注。
 * 从处方单修改用法时（带请求码打开）把药品返回给处方单；选药进来时保存后把药品加到处方单。
 */
public class UsageActivity extends BaseActivity {

    public static final String DRUG_INFO = "drugInfo";
    /**
     * The caller matches this code in its onActivityResult to receive DRUG_INFO.
     */
    public static final int REQUEST_CODE_USAGE = 102;
    private static final String PAGE_FROM = "pageFrom";
    private static final String TITLE = "title";
    /**
     * A local code for the frequency page; onActivityResult acts only on this code.
     */
    private static final int REQUEST_CUSTOM_AMOUNT = 11;

    private DrugBean drugBean;
    /**
     * Screen values are written into this bean. drugBean is what save returns or passes on.
     */
    private MedicineUsageBean usageBean;
    private EditText et_usage_each_count;
    private TextView tv_usage_each_unit;
    private TextView tv_usage_frequency;
    private TextView tv_usage_method;
    private TextView tv_usage_time;
    private EditText et_usage_quantity;
    private TextView tv_usage_quantity_unit;
    private EditText et_usage_backup;
    private UsageDialog usageDialog;
    /** 正在用选择框选的那一栏 */
    private TextView choosing;

    /** 选了新药品后设置用法，保存后加到处方单 */
    public static void launch(Activity activity, DrugBean drugBean, int pageFrom) {
        // Started without a result, so getCallingActivity is null and save opens
        // RecommendActivity. The empty title gives the default caption "用法用量".
        activity.startActivity(newIntent(activity, drugBean, pageFrom, ""));
    }

    /** 修改处方单上药品的用法，结果（DRUG_INFO）回到 REQUEST_CODE_USAGE */
    public static void launch(Activity activity, DrugBean drugBean, int pageFrom, String title) {
        // startActivityForResult makes getCallingActivity non-null, so save returns the drug
        // through setResult instead of opening RecommendActivity.
        activity.startActivityForResult(newIntent(activity, drugBean, pageFrom, title), REQUEST_CODE_USAGE);
    }

    private static Intent newIntent(Activity activity, DrugBean drugBean, int pageFrom, String title) {
        Intent intent = new Intent(activity, UsageActivity.class);
        intent.putExtra(DRUG_INFO, drugBean);
        intent.putExtra(PAGE_FROM, pageFrom);
        intent.putExtra(TITLE, title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_usage);
        super.onCreate(savedInstanceState);
        // The request starts after super.onCreate. Its callback may call showUsage, which rewrites
        // all the fields.
        requestUsageInit();
    }

    @Override
    public void initWidgets() {
        drugBean = (DrugBean) getIntent().getSerializableExtra(DRUG_INFO);
        usageBean = drugBean.getMedicineUsageBean();
        String title = getIntent().getStringExtra(TITLE);
        TitleCommonLayout titlebar = getViewById(R.id.titlebar);
        titlebar.setTitleLeft(true, "");
        titlebar.setTitleCenter(true, TextUtils.isEmpty(title) ? "用法用量" : title);
        titlebar.setTitleRight2(true, 0, "保存");
        titlebar.getLl_titlebar_right2().setOnClickListener(v -> save());

        ((TextView) getViewById(R.id.tv_usage_drug_name)).setText(drugBean.getName());
        ((TextView) getViewById(R.id.tv_usage_drug_spec)).setText(drugBean.getSpec());
        et_usage_each_count = getViewById(R.id.et_usage_each_count);
        tv_usage_each_unit = getViewById(R.id.tv_usage_each_unit);
        tv_usage_frequency = getViewById(R.id.tv_usage_frequency);
        tv_usage_method = getViewById(R.id.tv_usage_method);
        tv_usage_time = getViewById(R.id.tv_usage_time);
        et_usage_quantity = getViewById(R.id.et_usage_quantity);
        tv_usage_quantity_unit = getViewById(R.id.tv_usage_quantity_unit);
        et_usage_backup = getViewById(R.id.et_usage_backup);
        usageDialog = new UsageDialog(this);
        // The dialog's custom-click and item-click callbacks are left empty below; only
        // onSaveClick acts.
        usageDialog.hideDiyView();
        showUsage();
    }

    @Override
    public void listeners() {
        // All four fields go to this activity's onClick, which branches on the view id.
        tv_usage_each_unit.setOnClickListener(this);
        tv_usage_frequency.setOnClickListener(this);
        tv_usage_method.setOnClickListener(this);
        tv_usage_time.setOnClickListener(this);
        usageDialog.setOnUsageDialogClickListener(new UsageDialog.OnUsageDialogClickListener() {
            @Override
            public void onCustomClick() {
            }

            @Override
            public void onItemClick(String value) {
            }

            @Override
            public void onSaveClick(String item) {
                // A blank item leaves the field as it was; the dialog closes in every case.
                if (!TextUtils.isEmpty(item) && choosing != null) {
                    choosing.setText(item);
                }
                usageDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_usage_each_unit) {
            choose(tv_usage_each_unit, MedicineUsageUtil.getMedicineUnitList());
        } else if (id == R.id.tv_usage_method) {
            choose(tv_usage_method, MedicineUsageUtil.getMedicineTakeMethodList());
        } else if (id == R.id.tv_usage_time) {
            choose(tv_usage_time, MedicineUsageUtil.getMedicineTakeDateList());
        } else if (id == R.id.tv_usage_frequency) {
            Intent intent = new Intent(this, CustomAmountActivity.class);
            // The whole bean is passed, but only count, cycle and cycle unit are taken back in
            // onActivityResult.
            intent.putExtra(UsageDialog.TAG_USAGE_BEAN, usageBean);
            startActivityForResult(intent, REQUEST_CUSTOM_AMOUNT);
        }
    }

    private void choose(TextView field, List<String> items) {
        // An empty option list shows a toast, and the dialog does not open.
        if (items.isEmpty()) {
            shortToast("暂无可选项");
            return;
        }
        choosing = field;
        // The field's current text is marked as checked first, and then the item list is loaded
        // and shown.
        usageDialog.getAdapter().checkItem(field.getText().toString());
        usageDialog.updata(items);
        usageDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CUSTOM_AMOUNT && resultCode == RESULT_OK && data != null) {
            MedicineUsageBean bean = (MedicineUsageBean) data.getSerializableExtra(UsageDialog.TAG_USAGE_BEAN);
            // Only the frequency fields are copied onto the existing bean, so other fields and
            // unsaved screen edits stay as they are.
            usageBean.setDosageCount(bean.getDosageCount());
            usageBean.setDosageCycle(bean.getDosageCycle());
            usageBean.setDosageCycleUnit(bean.getDosageCycleUnit());
            tv_usage_frequency.setText(usageBean.getLocalDosageStr());
        }
    }

    private void showUsage() {
        et_usage_each_count.setText(usageBean.getEachDosageCount());
        tv_usage_each_unit.setText(usageBean.getEachDoseUnit());
        tv_usage_frequency.setText(usageBean.getLocalDosageStr());
        tv_usage_method.setText(usageBean.getUsageMethod());
        tv_usage_time.setText(usageBean.getUsageTime());
        // A blank quantity shows "1".
        et_usage_quantity.setText(StringUtils.isBlank(usageBean.getQuantity()) ? "1" : usageBean.getQuantity());
        tv_usage_quantity_unit.setText(usageBean.getQuantityUnit());
        et_usage_backup.setText(usageBean.getBakUp());
    }

    /**
     * 取用法的可选项（存起来给选择框用）；药品还没填过用法时再用这个规格的默认用法
     */
    private void requestUsageInit() {
        Map<String, String> params = new HashMap<>();
        params.put("skuId", drugBean.getSkuId());
        OkHttpUtil.post().url(AppConfig.getTuijianUrl(AppConfig.usage_init)).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                shortToast("网络错误，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                EHPJSONObject json = new EHPJSONObject(response);
                if (!GeneralReqExceptionProcess.checkCode(getBaseActivity(), json.getJsonObj()) || isDestroy) {
                    return;
                }
                MedicineUsageUtil.saveMedicineUsageData(json.getJSONArray("data").getIndex(0));
                // Defaults apply only when both the summary and the unit are blank. A drug whose
                // usage was edited before keeps its values.
                if (StringUtils.isBlank(usageBean.getUsages()) && StringUtils.isBlank(usageBean.getEachDoseUnit())) {
                    new Parse2UsageBean().parseJson(usageBean, json);
                    showUsage();
                }
            }
        });
    }

    private void save() {
        String quantity = et_usage_quantity.getText().toString().trim();
        // A quantity that StringUtils.toInt turns into 0 or less stops the save before anything is
        // written to the bean.
        if (StringUtils.toInt(quantity) <= 0) {
            shortToast("请填写数量");
            return;
        }
        usageBean.setEachDosageCount(et_usage_each_count.getText().toString().trim());
        usageBean.setEachDoseUnit(tv_usage_each_unit.getText().toString().trim());
        usageBean.setUsageMethod(tv_usage_method.getText().toString().trim());
        usageBean.setUsageTime(tv_usage_time.getText().toString().trim());
        usageBean.setQuantity(String.valueOf(StringUtils.toInt(quantity)));
        usageBean.setBakUp(et_usage_backup.getText().toString().trim());
        usageBean.setSkuId(drugBean.getSkuId());
        // The summary joins method, each dose, frequency and time with "，", skipping blank parts.
        // For example, "口服", count "2" with unit "片", no dosage count and "饭后" give "口服，每次2片，饭后".
        StringBuilder usages = new StringBuilder();
        append(usages, usageBean.getUsageMethod());
        if (!StringUtils.isBlank(usageBean.getEachDosageCount())) {
            append(usages, "每次" + usageBean.getEachDosageCount() + usageBean.getEachDoseUnit());
        }
        // Frequency text is added only when a dosage count is set, and it uses getLocalDosageStr.
        if (!StringUtils.isBlank(usageBean.getDosageCount())) {
            append(usages, usageBean.getLocalDosageStr());
        }
        append(usages, usageBean.getUsageTime());
        usageBean.setUsages(usages.toString());
        // A save needs either a usage summary or a note.
        if (StringUtils.isBlank(usageBean.getUsages()) && StringUtils.isBlank(usageBean.getBakUp())) {
            shortToast("请填写用法用量或备注");
            return;
        }
        // True only when the summary is non-blank; a save with only a note sets it to false.
        drugBean.setContainUsageDetail(!StringUtils.isBlank(usageBean.getUsages()));
        // Non-null only when the page was opened with startActivityForResult, that is, through the
        // launch overload that takes a title.
        if (getCallingActivity() != null) {
            setResult(RESULT_OK, new Intent().putExtra(DRUG_INFO, drugBean));
        } else {
            RecommendActivity.launch(this, drugBean);
        }
        finish();
    }

    /**
     * Blank parts are skipped, and the separator goes only between parts, so the summary never
     * starts with "，".
     */
    private static void append(StringBuilder sb, String part) {
        if (!StringUtils.isBlank(part)) {
            sb.append(sb.length() == 0 ? "" : "，").append(part);
        }
    }
}
