/*
 * Shows the current user's group chat records from GroupChatListDB in a RecyclerView, or an
 * empty-state view when there are none. Each onStart, and each chat_detail_action broadcast that
 * carries a ChatModel, runs refresh: it shows a waiting dialog and reads all records. If any
 * record has an empty group name, it fetches the project list through GroupDbUtil and re-reads the
 * database when the reply comes. initWidgets must run before onStart, because refresh and
 * setData2View use the dialog and adapter it creates; the receiver it registers is unregistered in
 * onDestroy.
 */
package com.bririzo.longseemed.ui.im.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.db.im.ChatListDB;
import com.bririzo.longseemed.db.imGroupChat.GroupChatListDB;
import com.bririzo.longseemed.tools.BroadcastUtil;
import com.bririzo.longseemed.tools.CollectionUtil;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.ui.im.adapter.GroupChatListAdapter;
import com.bririzo.longseemed.ui.im.model.ChatListModel;
import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.ui.im.utils.GroupDbUtil;
import com.bririzo.longseemed.ui.im.utils.InsertMsg2JsDbUtil;
import com.bririzo.longseemed.view.SystemDialog;
import com.bririzo.longseemed.view.TitleCommonLayout;

import java.util.List;

public class GroupChatListActivity extends BaseActivity {

    private TitleCommonLayout titleCommonLayout;
    private GroupChatListAdapter groupChatListAdapter;
    private RecyclerView recyclerView;
    private LinearLayout rl_nodata;
    private ChatDetailReceiver receiver;
    private SystemDialog systemDialog;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, GroupChatListActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the ids looked up in initWidgets belong to
        // activity_group_chat.
        setContentView(R.layout.activity_group_chat);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the screen, not only the first, so edits made elsewhere show up;
        // gainWhenEmpty true lets a missing name trigger a network fetch.
        refresh(true);
    }

    /**
     * The dialog shown here is dismissed in setData2View, or in onDestroy when the screen goes
     * first; a reply that comes after that is dropped. With gainWhenEmpty false, records
     * are shown even if some names are empty, so a failed request cannot loop.
     */
    private void refresh(boolean gainWhenEmpty) {
        if (!systemDialog.isShowing()) {
            systemDialog.show();
        }
        List<ChatListModel> allRecord = GroupChatListDB.getInstance(this, SPUtils.getUserId()).getAllRecord();
        // The first record with an empty group name stops the scan and starts one request, so a
        // list with several nameless groups still sends a single request; an empty list goes
        // straight to setData2View and shows the no-data view.
        for (ChatListModel chatListModel : allRecord) {
            if (TextUtils.isEmpty(chatListModel.getGroupName()) && gainWhenEmpty) {
                requestData();
                return;
            }
        }
        setData2View(allRecord);
    }


    @Override
    public void initWidgets() {
        titleCommonLayout = findViewById(R.id.title_bar);
        recyclerView = findViewById(R.id.recyclerView);
        rl_nodata = (LinearLayout) getViewById(R.id.rl_nodata);
        getViewById(R.id.iv_no_data_icon).setBackgroundResource(R.mipmap.no_data_icon_1);
        ((TextView) getViewById(R.id.id_zero_data_tv)).setText("暂时没有消息");
        titleCommonLayout.setTitleCenter(true, "项目沟通");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        groupChatListAdapter = new GroupChatListAdapter(this);
        recyclerView.setAdapter(groupChatListAdapter);
        receiver = new ChatDetailReceiver();
        // Registered here and released in onDestroy, so the receiver's lifetime matches the
        // activity's.
        BroadcastUtil.myRegisterReceiver(this, 1000, receiver, "chat_detail_action");
        systemDialog = new SystemDialog(this);
    }

    public class ChatDetailReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ChatModel chatModel = (ChatModel) intent.getSerializableExtra("chat_detail_model");
            // Broadcasts without a chat_detail_model extra are ignored; the model itself is not
            // read, it only gates the refresh.
            if (chatModel == null) {
                return;
            }
            refresh(true);
        }
    }

    private void setData2View(List<ChatListModel> list) {
        // The adapter gets the list and is redrawn before visibility flips, so the list is filled
        // when it becomes visible.
        groupChatListAdapter.update(list);
        groupChatListAdapter.notifyDataSetChanged();

        if (CollectionUtil.isBlank(list)) {
            recyclerView.setVisibility(View.GONE);
            rl_nodata.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            rl_nodata.setVisibility(View.GONE);
        }
        // Both branches dismiss the dialog, including the empty-list case.
        systemDialog.dismiss();
    }


    private void jsDb(Context context, ChatModel chatModel) {
        InsertMsg2JsDbUtil.insert(context, chatModel);

        //处理会话列表数据
        ChatListModel chatListModel = ChatListDB.getInstance(context, chatModel.getUserDoctor().getDoctorSelfId())
                .getChatStatus(chatModel.getUserPatient().getPatientId());
        if (TextUtils.isEmpty(chatModel.getUserPatient().getPatientName())) {
            chatModel.getUserPatient().setPatientName(chatListModel.getUserPatient().getPatientName());
        }
        chatModel.getUserPatient().setPatientMemoName(chatListModel.getUserPatient().getPatientMemoName());
    }


    @Override
    public void listeners() {

    }

    private void requestData() {
        GroupDbUtil.requestProjectList(new GroupDbUtil.Callback() {
            @Override
            public void onSuccess() {
                // The reply can arrive after the screen is gone; returning early keeps it from
                // touching destroyed views or the dialog.
                if (isDestroy) {
                    return;
                }
                // Records are re-read from the database, where GroupDbUtil is expected to have
                // stored the names, and shown without checking names again, so a success never
                // starts another request.
                List<ChatListModel> allRecord = GroupChatListDB.getInstance(GroupChatListActivity.this, SPUtils.getUserId()).getAllRecord();
                setData2View(allRecord);
            }

            @Override
            public void onFail() {
                if (isDestroy) {
                    return;
                }
                // Falling back to refresh(false) shows whatever records exist, with empty names,
                // instead of retrying.
                refresh(false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastUtil.myUnregisterReceiver(this, receiver);
        systemDialog.dismiss();
    }
}
