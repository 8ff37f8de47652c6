package com.bririzo.longseemed.ui.im.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.parse.EHPJSONArray;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.BroadcastUtil;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.ui.im.view.ChatBottomLayout;
import com.bririzo.longseemed.ui.im.viewholder.ChatLeftTextHolder;
import com.bririzo.longseemed.ui.im.viewholder.ChatRightTextHolder;
import com.bririzo.longseemed.view.TitleCommonLayout;
import com.bririzo.longseemed.view.ptrrefresh.PtrMaterialListRefreshLayout;
import com.bririzo.longseemed.view.ptrrefresh.PtrRefreshHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 和一个患者单聊（chat_params_model）：消息列表、发文字、快捷回复、聊天设置。收到
 * chat_detail_action 广播（有新消息）时重新加载
 */
public class ChatDetailActivity extends BaseActivity {

    /** 正在聊天的患者 id（不在聊天页时为空），收到这个患者的消息时不再提醒 */
    public static String recoder_which_patient_id = "";
    private static final int REQ_REPLY = 1;
    private static final int REQ_SETTING = 0x67;

    private ChatModel mChatModel;
    private final List<ChatModel> messages = new ArrayList<>();
    private ChatBottomLayout bottombar;
    private ListView listView;
    private PtrMaterialListRefreshLayout refreshLayout;
    private final MessageAdapter adapter = new MessageAdapter();
    private final BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            requestMessages();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mChatModel = (ChatModel) getIntent().getSerializableExtra("chat_params_model");
        if (mChatModel == null) {
            mChatModel = new ChatModel();
        }
        setContentView(R.layout.activity_chat);
        super.onCreate(savedInstanceState);
        BroadcastUtil.myRegisterReceiver(this, 1000, "chat_detail_action", newMessageReceiver);
    }

    @Override
    public void initWidgets() {
        TitleCommonLayout titlebar = getViewById(R.id.titlebar_model);
        titlebar.setTitleLeft(true, "");
        titlebar.setTitleCenter(true, StringUtils.isBlank(mChatModel.getUserPatient().getPatientDisplayName()) ? "患者" : mChatModel.getUserPatient().getPatientDisplayName());
        titlebar.setTitleRight2(true, 0, "设置");
        bottombar = getViewById(R.id.cbl_model_bottombar);
        // 图片、语音、患者资料和问卷在这个页面不提供
        for (View v : new View[]{bottombar.getIv_chat_bottom_album(), bottombar.getIv_chat_bottom_camera(), bottombar.getIv_chat_bottom_recoder(),
                bottombar.getLl_chat_bottom_patient_info_image(), bottombar.getLl_bottom_questionnaire()}) {
            v.setVisibility(View.GONE);
        }
        refreshLayout = getViewById(R.id.ptr_chat_refresh_listview);
        listView = (ListView) refreshLayout.getListView();
        listView.setAdapter(adapter);
    }

    @Override
    public void listeners() {
        ((TitleCommonLayout) getViewById(R.id.titlebar_model)).getLl_titlebar_right2().setOnClickListener(v -> startActivityForResult(
                new Intent(this, ChatSettingActivity.class).putExtra("chat_params_model", mChatModel), REQ_SETTING));
        bottombar.getBt_chat_right_send().setOnClickListener(v -> sendText());
        bottombar.getLl_chat_bottom_reply().setOnClickListener(v -> startActivityForResult(new Intent(this, QuickReplyActivity.class), REQ_REPLY));
        refreshLayout.setHandler(new PtrRefreshHandler() {
            @Override
            public void refresh(View frame, int index) {
                requestMessages();
            }

            @Override
            public boolean canRefresh() {
                return true;
            }

            @Override
            public void load(View content, int index) {
            }

            @Override
            public boolean canLoad() {
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        recoder_which_patient_id = mChatModel.getUserPatient().getPatientId();
        requestMessages();
    }

    @Override
    protected void onPause() {
        super.onPause();
        recoder_which_patient_id = "";
    }

    @Override
    protected void onDestroy() {
        BroadcastUtil.myUnregisterReceiver(this, newMessageReceiver);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQ_REPLY) {
            bottombar.getEt_chat_bottom_input().setText(data.getStringExtra("reply_result"));
        } else if (requestCode == REQ_SETTING && data.getSerializableExtra("chat_params_model") != null) {
            mChatModel = (ChatModel) data.getSerializableExtra("chat_params_model");
        }
    }

    private Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put("patientId", mChatModel.getUserPatient().getPatientId());
        return params;
    }

    private void requestMessages() {
        OkHttpUtil.post().url(AppConfig.getChatUrl(AppConfig.chat_message_list)).params(params()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                refreshLayout.completeRefresh(false, false);
            }

            @Override
            public void onResponse(String response, int id) {
                refreshLayout.completeRefresh(true, false);
                EHPJSONObject json = new EHPJSONObject(response);
                if (!GeneralReqExceptionProcess.checkCode(getBaseActivity(), json.getJsonObj())) {
                    return;
                }
                EHPJSONArray data = json.getJSONArray("data");
                messages.clear();
                for (int i = 0; i < data.length(); i++) {
                    ChatModel m = new ChatModel();
                    m.setSender(data.getIndex(i).getString("sender"));
                    m.setMsgType(data.getIndex(i).getString("type"));
                    m.setMessageText(data.getIndex(i).getString("content"));
                    m.setMsgTime(data.getIndex(i).getString("sendTime"));
                    m.setSessionId(data.getIndex(i).getString("sessionId"));
                    messages.add(m);
                }
                adapter.notifyDataSetChanged();
                listView.setSelection(messages.size() - 1);
            }
        });
    }

    private void sendText() {
        String text = bottombar.getEt_chat_bottom_input().getText().toString().trim();
        if (StringUtils.isBlank(text)) {
            return;
        }
        Map<String, String> params = params();
        params.put("type", "1");
        params.put("content", text);
        params.put("sessionId", mChatModel.getSessionId());
        bottombar.getBt_chat_right_send().setEnabled(false);
        OkHttpUtil.post().url(AppConfig.getChatUrl(AppConfig.chat_message_send)).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                shortToast("网络错误，消息未发出");
            }

            @Override
            public void onResponse(String response, int id) {
                EHPJSONObject json = new EHPJSONObject(response);
                if (GeneralReqExceptionProcess.checkCode(getBaseActivity(), json.getJsonObj())) {
                    bottombar.getEt_chat_bottom_input().setText("");
                    requestMessages();
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                bottombar.getBt_chat_right_send().setEnabled(true);
            }
        });
    }

    /** 文字消息：自己发的在右边，患者发的在左边；其他类型的消息显示为一段提示 */
    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return "0".equals(messages.get(position).getSender()) ? 1 : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChatModel m = messages.get(position);
            String text = "1".equals(m.getMsgType()) ? m.getMessageText() : "2".equals(m.getMsgType()) ? "[图片消息]" : "[其他消息]";
            if (getItemViewType(position) == 1) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.item_chat_right_text, parent, false);
                    convertView.setTag(new ChatRightTextHolder(convertView));
                }
                ChatRightTextHolder holder = (ChatRightTextHolder) convertView.getTag();
                holder.xc_id_adapter_right_content_text.setText(text);
                AppContext.displayImage(ChatDetailActivity.this, SPUtils.getUserHeaderImage(), holder.xc_id_adapter_right_head);
            } else {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.item_chat_left_text, parent, false);
                    convertView.setTag(new ChatLeftTextHolder(convertView));
                }
                ChatLeftTextHolder holder = (ChatLeftTextHolder) convertView.getTag();
                holder.xc_id_adapter_left_content_text.setText(text);
                AppContext.displayImage(ChatDetailActivity.this, mChatModel.getUserPatient().getPatientImgHead(), holder.xc_id_adapter_left_head);
            }
            return convertView;
        }
    }
}
