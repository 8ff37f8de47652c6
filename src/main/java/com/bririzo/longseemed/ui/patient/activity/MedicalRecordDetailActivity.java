/*
 * Shows the form sections of one medical record, identified by the RECORD_ID intent extra. It
 * fetches the record on every resume. A successful reply is read into a RecordDetailBean, and its
 * forms list replaces the adapter's list. Errors and parse failures are only printed, so the list
 * keeps whatever it showed before.
 */
package com.bririzo.longseemed.ui.patient.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.util.JsonUtils;
import com.base.util.ParseUtils;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.builder.GetBuilder;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.patient.adapter.RecordDetailAdapter;
import com.bririzo.longseemed.ui.patient.model.RecordDetailBean;
import com.bririzo.longseemed.view.TitleCommonLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * @Description 病历详情
 */
public class MedicalRecordDetailActivity extends BaseActivity {

    private TitleCommonLayout titlebar;
    private RecyclerView rv_record_detail_list;
    private RecordDetailAdapter recordInitListAdapter;
    /**
     * Read from the intent before the layout is set, and appended directly to the detail endpoint
     * path.
     */
    private String recordId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        recordId = getIntent().getStringExtra("RECORD_ID");

        setContentView(R.layout.activity_record_detail);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidgets() {
        titlebar = getViewById(R.id.titlebar);
        titlebar.setTitleLeft(true, "");
        titlebar.setTitleCenter(true, "病历详情");//标题
        rv_record_detail_list = getViewById(R.id.rv_record_detail_list);

        rv_record_detail_list.setHasFixedSize(true);
        // The adapter starts with no list; setmList gives it the forms after the first successful
        // reply.
        recordInitListAdapter = new RecordDetailAdapter(this, null);
        rv_record_detail_list.setHasFixedSize(true);
        rv_record_detail_list.setLayoutManager(new LinearLayoutManager(this));
        rv_record_detail_list.setAdapter(recordInitListAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched on every resume, not only once, so the list is reloaded each time the screen
        // returns to the foreground.
        getRecordDetail();
    }

    private void getRecordDetail() {

        Map<String, String> params = new HashMap<>();
        params.put("doctorId", SPUtils.getUserId());
        GetBuilder getBuilder = OkHttpUtil.get().url(AppConfig.getRecordUrl(AppConfig.emr_record_detail + recordId));
        getBuilder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // A network error is only printed and leaves the list unchanged.
                e.printStackTrace();
            }

            @Override
            public void onResponse(String s, int i) {
                try {
                    printi("http", "getRecordDetail------->" + s);
                    ParseUtils parseUtils = ParseUtils.parse(s);
                    // A reply the parser rejects shows its message and does not change the list.
                    if (!parseUtils.isParserSuccess()) {
                        shortToast(parseUtils.getMsg());
                        return;
                    }
                    String content = parseUtils.getContent();

                    RecordDetailBean recordDetailBean = JsonUtils.fromJson(content, RecordDetailBean.class);
                    // The forms of the parsed record become the adapter's list; a failure here
                    // reaches the catch below and is only printed.
                    List<RecordDetailBean.FormsBean> mList = recordDetailBean.getForms();
                    recordInitListAdapter.setmList(mList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void listeners() {

    }
}
