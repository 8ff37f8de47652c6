/*
 * Loads the consultation sessions held with one patient and lists them, showing an empty label
 * when there are none. onCreate reads the ChatModel, sets the layout, runs super.onCreate and then
 * starts requestRecords. The request callback refills the records list that was handed to
 * ChatRecordAdapter in initWidgets, notifies the adapter and toggles the empty label. The adapter
 * must already exist when a successful response arrives.
 */
package com.bririzo.longseemed.ui.im.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.ui.im.adapter.ChatRecordAdapter;
import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.ui.im.model.ChatRecordInfo;
import com.bririzo.longseemed.ui.im.parse.Parse2ChatRecordInfo;
import com.bririzo.longseemed.view.TitleCommonLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 和一个患者的问诊记录（chat_params_model）：每次会话的时间、状态和最后一条消息
 */
public class ChatRecordActivity extends BaseActivity {

    private ChatModel mChatModel;
    /**
     * Same list instance given to ChatRecordAdapter; it is cleared and refilled in place and never
     * reassigned.
     */
    private final List<ChatRecordInfo> records = new ArrayList<>();
    private ChatRecordAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mChatModel = (ChatModel) getIntent().getSerializableExtra("chat_params_model");
        // A missing extra gives an empty ChatModel instead of null, so mChatModel is never null
        // after this point.
        if (mChatModel == null) {
            mChatModel = new ChatModel();
        }
        setContentView(R.layout.activity_chat_record);
        super.onCreate(savedInstanceState);
        // Starts only after the layout and super.onCreate, because the callback writes to views
        // and the adapter.
        requestRecords();
    }

    @Override
    public void initWidgets() {
        TitleCommonLayout titlebar = getViewById(R.id.titlebar);
        titlebar.setTitleLeft(true, "");
        titlebar.setTitleCenter(true, "问诊记录");
        adapter = new ChatRecordAdapter(this, records);
        ((ListView) getViewById(R.id.lv_chat_record)).setAdapter(adapter);
    }

    @Override
    public void listeners() {
    }

    private void requestRecords() {
        Map<String, String> params = new HashMap<>();
        params.put("patientId", mChatModel.getUserPatient().getPatientId());
        // Only the first page of at most 100 sessions is requested; nothing here loads further
        // pages.
        params.put("pageNo", "1");
        params.put("pageSize", "100");
        OkHttpUtil.post().url(AppConfig.getChatUrl(AppConfig.chatRecordList)).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                shortToast("网络错误，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                EHPJSONObject json = new EHPJSONObject(response);
                // When checkCode rejects the response, the list and the empty label stay as they
                // were.
                if (GeneralReqExceptionProcess.checkCode(getBaseActivity(), json.getJsonObj())) {
                    // Cleared before parsing so a repeated load replaces the rows instead of
                    // appending to them.
                    records.clear();
                    // Parse2ChatRecordInfo fills records from the JSON, given the current
                    // mChatModel.
                    new Parse2ChatRecordInfo().parse2ChatRecord(records, mChatModel, json);
                    adapter.notifyDataSetChanged();
                    // The empty label is visible only when zero sessions were parsed.
                    getViewById(R.id.tv_no_record).setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }
        });
    }
}
