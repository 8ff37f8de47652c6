/*
 * Loads one form for a record from a server endpoint, shows its fields in a RecyclerView, and
 * posts the whole form back to a save endpoint chosen by the screen title. actionStart stores the
 * title in a static field and passes the record id and load path as extras. initWidgets reads
 * those extras, builds the views and calls request. request parses the first element of the
 * response data into mFormBean and hands its field list to FormAdapter. The title bar's second
 * right button calls submission, which needs mFormBean from a successful load and serializes it
 * with Gson.
 */
package com.bririzo.longseemed.ui.scientific.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.util.JsonToMap;
import com.google.gson.Gson;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.parse.EHPJSONArray;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.CollectionUtil;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.ui.scientific.adapter.FormAdapter;
import com.bririzo.longseemed.ui.scientific.model.FormBean;
import com.bririzo.longseemed.view.SystemDialog;
import com.bririzo.longseemed.view.TitleCommonLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class FormActivity extends BaseActivity {
    private FormAdapter       formAdapter;
    private RecyclerView      recyclerView;
    private List<FormBean.FieldsBean> list;
    private String            mRecordId   = "";
    private String            mRequestUrl = "";
    private String            mFormId     = "";
    private Dialog            dialog;
    private FormBean          mFormBean;
    private TitleCommonLayout title_bar;
    /**
     * Static, so every instance shares it and it keeps whatever value the last actionStart or
     * initWidgets set; submission derives its save endpoint from this text.
     */
    private static String          mCurrentTitle = "";

    /**
     * Types 0, 1 and 2 map to the consent, inclusion and exclusion titles. Any other type leaves
     * mCurrentTitle unchanged, so the previous title, and with it the previous save endpoint,
     * carries over.
     */
    public static void actionStart(Context context, String recordId, String requestUrl, int type) {
        Intent intent = new Intent(context, FormActivity.class);
        if (type == 0) {
            mCurrentTitle = "知情同意书";
        } else if (type == 1) {
            mCurrentTitle = "入选标准";
        } else if (type == 2) {
            mCurrentTitle = "排除标准";
        }
        // Only the record id and the load path are put here; the FORM_ID extra that initWidgets
        // reads is not set by this method.
        intent.putExtra("RECORD_ID", recordId);
        intent.putExtra("REQUEST_URL", requestUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so that its views already exist if the base
        // onCreate runs initWidgets.
        setContentView(R.layout.activity_form);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidgets() {
        mRecordId = this.getIntent().getStringExtra("RECORD_ID");

        mRequestUrl = this.getIntent().getStringExtra("REQUEST_URL");
        mFormId = this.getIntent().getStringExtra("FORM_ID");

        //View
        title_bar = (TitleCommonLayout) this.getViewById(R.id.title_bar);
        recyclerView = (RecyclerView) this.getViewById(R.id.recyclerView);

        // A non-empty FORM_ID overrides the title with the scale-detail text, which makes
        // submission use the CRF form save endpoint.
        if (!TextUtils.isEmpty(mFormId)) {
            mCurrentTitle = "量表详情";
        }
        title_bar.setTitleCenter(true, mCurrentTitle);
        // This second right title button is the save button that listeners wires to submission.
        title_bar.setTitleRight2(true,0,"保存");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        formAdapter = new FormAdapter(this);
        recyclerView.setAdapter(formAdapter);

        dialog = new SystemDialog(this);
        // Not cancelable, so the user cannot dismiss the progress dialog while the form is
        // loading.
        dialog.setCancelable(false);

        //查询画面
        request();
    }

    @Override
    public void listeners() {
        title_bar.getLl_titlebar_right2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FormActivity.this.submission();
            }
        });
    }

    //入选标准，排除标准，知情同意书，量表详情
    public void request() {
        FormActivity.this.showDialog();

        Map<String, String> params = new HashMap<>();
        params.put("recordId", mRecordId);
        // The load path from the intent is turned into a full URL by AppConfig.getRecordUrl, and
        // recordId is posted as the only parameter.
        OkHttpUtil.post().params(params).url(AppConfig.getRecordUrl(mRequestUrl)).build()
                .execute(new StringCallback() {
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // onAfter is where the dialog shown at the start of request is hidden again.
                FormActivity.this.dismissDialog();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                FormActivity.this.shortToast("加载失败");
            }

            @Override
            public void onResponse(String str, int id) {
                try {
                    FormActivity.this.printi("http", "response-------->" + str);
                    EHPJSONObject json = new EHPJSONObject(str);
                    // checkCode decides from the response body whether the call succeeded. When it
                    // reports failure nothing below runs, so mFormBean keeps its previous value.
                    boolean success = GeneralReqExceptionProcess.checkCode(FormActivity.this,
                            json.getJsonObj());
                    if (success) {

                        EHPJSONArray data = json.getJSONArray("data");

                        // The bean is assigned before parsing; a parse failure below clears it
                        // again so submission() cannot send a partly filled bean.
                        mFormBean = new FormBean();

                        //组装list
                        mFormBean.setFormId(data.getIndex(0).getString("formId"));
                        // Only the first element of data is read, and its header values are copied
                        // one by one into the bean.
                        mFormBean.setGroupIndex(data.getIndex(0).getString("groupIndex"));
                        mFormBean.setName(data.getIndex(0).getString("name"));
                        mFormBean.setRecordId(data.getIndex(0).getString("recordId"));
                        mFormBean.setStage(data.getIndex(0).getString("stage"));
                        mFormBean.setStageIndex(data.getIndex(0).getString("stageIndex"));
                        mFormBean.setSubFormIndex(data.getIndex(0).getString("subFormIndex"));
                        mFormBean.setStatus(data.getIndex(0).getString("status"));
                        mFormBean.setFormIndex(data.getIndex(0).getString("formIndex"));
                        mFormBean.setStatus(data.getIndex(0).getString("status"));
                        EHPJSONArray fields = data.getIndex(0).getJSONArray("fields");
                        // The fields array is turned back into a JSON string and parsed into
                        // FieldsBean objects. The same list becomes both the bean's fields and the
                        // adapter's rows.
                        list = JsonToMap.toList(fields.getJsonArray().toString(),
                                FormBean.FieldsBean.class);
                        mFormBean.setFields(list);

                        //判断获取字段是否为空
                        if (CollectionUtil.isBlank(list)) {
                            FormActivity.this.shortToast("暂无数据~");
                        } else {
                            formAdapter.update(list);
                            formAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mFormBean = null;
                    FormActivity.this.shortToast("加载失败");
                }
            }
        });
    }

    //显示进度框
    private void showDialog() {
        try {
            // Showing is skipped while the activity is finishing, and any exception from show is
            // printed and ignored.
            if (dialog != null && !isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //取消进度框
    private void dismissDialog() {
        try {
            // Dismisses only a dialog that is currently showing, so a second call does nothing.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //提交统一处理
    private void submission() {
        //接口地址
        String path = "";

        int type = -1;
        // The title text is the only link between how the screen was opened and which save
        // endpoint is used. For example, "入选标准" gives type 1, which selects the contrai save path.
        switch (mCurrentTitle) {
            case "知情同意书":
                type = 0;
                break;
            case "入选标准":
                type = 1;
                break;
            case "排除标准":
                type = 2;
                break;
            case "量表详情":
                type = 3;
                break;
            default:
                break;
        }
        switch (type) {
            case 0:
                path = AppConfig.getRecordUrl(AppConfig.project_patient_informed_save);
                break;
            case 1:
                path = AppConfig.getRecordUrl(AppConfig.project_patient_contrai_save);
                break;
            case 2:
                path = AppConfig.getRecordUrl(AppConfig.project_patient_exclude_save);
                break;
            case 3:
                path = AppConfig.getRecordUrl(AppConfig.crf_form_save);
                break;
            default:
                break;
        }

        // path stays empty when the title matched no case. mFormBean is null before a successful
        // load or after a parse failure. In either case nothing is sent and a failure toast is
        // shown.
        if (TextUtils.isEmpty(path) || mFormBean == null) {
            FormActivity.this.shortToast("保存失败");
            return;
        }

        // The whole bean, with its header values and its field list, is sent as the JSON body.
        String content = new Gson().toJson(mFormBean);

        OkHttpUtil.postString().content(content).url(path).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                FormActivity.this.shortToast("保存失败");
            }

            @Override
            public void onResponse(String str, int id) {
                try {
                    EHPJSONObject json = new EHPJSONObject(str);
                    boolean success = GeneralReqExceptionProcess.checkCode(FormActivity.this,
                            json.getJsonObj());
                    // On success the screen closes. When checkCode reports failure, this callback
                    // shows nothing itself.
                    if (success) {
                        FormActivity.this.shortToast("保存成功");
                        FormActivity.this.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FormActivity.this.shortToast("保存失败");
                }
            }
        });
    }
}
