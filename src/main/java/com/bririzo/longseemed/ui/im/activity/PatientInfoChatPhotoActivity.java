/*
 * Fetches the chat photos exchanged with one patient, given by the "patientId" extra, and shows
 * them grouped by day. onCreate reads the id, sets the layout, runs super.onCreate and then calls
 * requestPhotos. On a successful reply the content is parsed into ChatPhotoInfo.DataEntity, its
 * result list replaces the contents of days, the adapter is notified and the empty label is
 * toggled.
 */
package com.bririzo.longseemed.ui.im.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.base.util.JsonUtils;
import com.base.util.ParseUtils;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.im.adapter.PatientInfoChatPhotoAdapter;
import com.bririzo.longseemed.ui.im.model.ChatPhotoInfo;
import com.bririzo.longseemed.view.TitleCommonLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 和一个患者（patientId）聊天里的图片，按日期分组，点日期收起或展开，点图片看大图
 */
public class PatientInfoChatPhotoActivity extends BaseActivity {

    private String mPatientId;
    /**
     * Same list instance given to PatientInfoChatPhotoAdapter; it is cleared and refilled in
     * place, never reassigned.
     */
    private final List<ChatPhotoInfo.DataEntity.ResultEntity> days = new ArrayList<>();
    private PatientInfoChatPhotoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // There is no fallback here: when the extra is absent, mPatientId is null and is still put
        // into the request.
        mPatientId = getIntent().getStringExtra("patientId");
        setContentView(R.layout.activity_patient_info_chat_photo);
        super.onCreate(savedInstanceState);
        requestPhotos();
    }

    @Override
    public void initWidgets() {
        TitleCommonLayout titlebar = getViewById(R.id.titlebar);
        titlebar.setTitleLeft(true, "");
        titlebar.setTitleCenter(true, "聊天图片");
        adapter = new PatientInfoChatPhotoAdapter(this, days);
        ((ListView) getViewById(R.id.lv_chat_photo)).setAdapter(adapter);
    }

    @Override
    public void listeners() {
    }

    private void requestPhotos() {
        Map<String, String> params = new HashMap<>();
        params.put("patientId", mPatientId);
        OkHttpUtil.post().url(AppConfig.getChatUrl(AppConfig.chat_photo_list)).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                shortToast("网络错误，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                ParseUtils parse = ParseUtils.parse(response);
                // A failed reply shows the server message and leaves the current list untouched.
                if (!parse.isParserSuccess()) {
                    shortToast(parse.getMsg());
                    return;
                }
                // Both a null DataEntity and a null result list leave days empty, which then shows
                // the no-photo label.
                ChatPhotoInfo.DataEntity data = JsonUtils.fromJson(parse.getContent(), ChatPhotoInfo.DataEntity.class);
                // Cleared on every successful reply, so a successful empty reply empties the list.
                days.clear();
                if (data != null && data.getResult() != null) {
                    days.addAll(data.getResult());
                }
                adapter.notifyDataSetChanged();
                // The empty label is visible only when no day groups remain.
                getViewById(R.id.tv_no_photo).setVisibility(days.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
