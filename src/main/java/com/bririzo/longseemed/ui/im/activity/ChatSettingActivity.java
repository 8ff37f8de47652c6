/*
 * Holds the settings for one patient chat: a do-not-disturb switch and links to the consultation
 * records and to the patient's own fee. Turning the switch calls setShield, which posts the
 * change. On success it updates mChatModel and the matching chat list database row, then sets
 * RESULT_OK with the changed model. On a network error or a failed reply, restore moves the switch
 * back without sending a new request. mChatModel is protected so ChatPopSettingActivity shares the
 * same flow.
 */
package com.bririzo.longseemed.ui.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.base.util.ParseUtils;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.db.im.ChatListDB;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.im.model.ChatListModel;
import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.view.TitleCommonLayout;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 和一个患者聊天的设置（chat_params_model）：消息免打扰、问诊记录、个性化接诊费用。
 * 免打扰改了以后存进会话列表（推送据此不提醒），并以 RESULT_OK 返回改过的 chat_params_model
 */
public class ChatSettingActivity extends BaseActivity {

    /**
     * Request code passed when opening SetPersonalConsultingFeesActivity.
     */
    private static final int REQ_CONSULT_FEE = 1;
    /**
     * Never null after onCreate: a missing extra is replaced by an empty ChatModel.
     */
    protected ChatModel mChatModel;
    private CompoundButton sw_shield;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mChatModel = (ChatModel) getIntent().getSerializableExtra("chat_params_model");
        if (mChatModel == null) {
            mChatModel = new ChatModel();
        }
        setContentView(R.layout.activity_chat_setting);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidgets() {
        TitleCommonLayout titlebar = getViewById(R.id.titlebar);
        titlebar.setTitleLeft(true, "");
        titlebar.setTitleCenter(true, "聊天设置");
        ((TextView) getViewById(R.id.tv_patient_name)).setText(mChatModel.getUserPatient().getPatientDisplayName());
        sw_shield = getViewById(R.id.sw_shield);
        // Only the string "1" shows the switch as on; any other value, including null, shows it
        // off.
        sw_shield.setChecked("1".equals(mChatModel.getUserPatient().getIsShield()));
    }

    @Override
    public void listeners() {
        // Each user toggle sends one request; changes made in code go through restore, which
        // detaches this listener first.
        sw_shield.setOnCheckedChangeListener((button, checked) -> setShield(checked));
        getViewById(R.id.rl_chat_record).setOnClickListener(v ->
                startActivity(new Intent(this, ChatRecordActivity.class).putExtra("chat_params_model", mChatModel)));
        // The fee screen reads the same model under the different key "patient_info".
        getViewById(R.id.rl_consult_fee).setOnClickListener(v -> startActivityForResult(
                new Intent(this, SetPersonalConsultingFeesActivity.class).putExtra("patient_info", mChatModel), REQ_CONSULT_FEE));
    }

    /** 设置或取消消息免打扰（operate 1 设置，0 取消），失败时开关退回 */
    private void setShield(boolean shield) {
        Map<String, String> params = new HashMap<>();
        // The patient id is sent as shieldId, with operate "1" to turn muting on and "0" to turn
        // it off.
        params.put("shieldId", mChatModel.getUserPatient().getPatientId());
        params.put("operate", shield ? "1" : "0");
        OkHttpUtil.post().url(AppConfig.getChatUrl("/shield/set")).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                shortToast("网络错误，请稍后重试");
                // The switch has already moved to the new state, so the opposite value puts it
                // back; e.g. turning it on and losing the network returns it to off.
                restore(!shield);
            }

            @Override
            public void onResponse(String response, int id) {
                ParseUtils parse = ParseUtils.parse(response);
                if (!parse.isParserSuccess()) {
                    shortToast(parse.getMsg());
                    restore(!shield);
                    return;
                }
                // Kept in memory so the result intent below carries the new value.
                mChatModel.getUserPatient().setIsShield(shield ? "1" : "0");
                ChatListDB chatListDB = ChatListDB.getInstance(ChatSettingActivity.this, SPUtils.getUserId());
                // A null row means this patient has no entry in the chat list database; then only
                // the in-memory model changes.
                ChatListModel row = chatListDB.getPatientInfo(mChatModel.getUserPatient().getPatientId());
                if (row != null) {
                    row.getUserPatient().setIsShield(shield ? "1" : "0");
                    chatListDB.setTopStatusOrSilentStatus(row);
                }
                // Sets the result without finishing; it reaches the caller when the user leaves,
                // and a later failed toggle does not reset it.
                setResult(RESULT_OK, new Intent().putExtra("chat_params_model", mChatModel));
            }
        });
    }

    /**
     * The listener is removed while setting the state, otherwise setChecked would call setShield
     * and send another request.
     */
    private void restore(boolean checked) {
        sw_shield.setOnCheckedChangeListener(null);
        sw_shield.setChecked(checked);
        sw_shield.setOnCheckedChangeListener((button, c) -> setShield(c));
    }
}
