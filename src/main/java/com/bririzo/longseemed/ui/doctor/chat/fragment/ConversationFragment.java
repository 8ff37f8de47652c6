/*
 * Shows the chat client's local conversations as a refreshable list and keeps it current. Refresh
 * requests from incoming messages, bus events, unhiding and deletions all go through refresh().
 * refresh() queues at most one MSG_REFRESH on the handler, and the handler calls loadListData,
 * which reads conversations on a background task when logged in. Conversation and connection
 * listeners follow the view lifecycle: they are added in initView and removed in onDestroyView.
 * The message listener is active only between onResume and onPause. A long press on a row asks for
 * confirmation, then deletes that conversation.
 */
package com.bririzo.longseemed.ui.doctor.chat.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMConversationListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.db.EaseHelper;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.enums.PageType;
import com.bririzo.longseemed.ui.doctor.chat.callback.SimpleEMMessageListener;
import com.bririzo.longseemed.ui.doctor.chat.viewholder.ConversationViewHolder;
import com.bririzo.longseemed.ui.doctor.event.ReFreshMessageEvent;
import com.bririzo.longseemed.ui.doctor.helper.HXHelper;
import com.bririzo.longseemed.widget.HomeNavBar;
import com.squareup.otto.Subscribe;

import function.base.EmptyMessage;
import function.base.fragment.RefreshFragment;
import function.task.SimpleAsyncTask;
import function.utils.LogUtil;
import function.widget.decortion.RecyclerViewSpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 会话列表 单聊
 */
public class ConversationFragment extends RefreshFragment<EMConversation> {

    /**
     * Shares the handler's message codes with 0 (disconnected) and 1 (connected), which the
     * connection listener posts.
     */
    private static final int MSG_REFRESH = 2;

    /**
     * Any conversation change reported by the chat client reloads the list directly, without the
     * handler's coalescing.
     */
    protected EMConversationListener convListener = this::loadListData;
    //是否下线
    protected boolean isConflict;
    /**
     * Holds the last value passed to onHiddenChanged.
     */
    protected boolean hidden;
    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that creates the fragment.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    onConnectionDisconnected();
                    break;
                case 1:
                    onConnectionConnected();
                    break;
                case MSG_REFRESH: {
                    loadListData();
                    break;
                }
                default:
                    break;
            }
        }
    };
    @BindView(R.id.home_nav_bar)
    HomeNavBar mHomeNavBar;
    @BindView(R.id.view_bar)
    View mBar;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;

    private PageType pageType;// 用来区分是报告解读页的会话 还是在客服咨询页的会话

    /**
     * 用来获取不同页面的会话
     */
    public static ConversationFragment getConversationFragment(PageType type) {
        // The type is stored in the arguments Bundle under "pageType", so it survives recreation
        // and is read back in onAttach.
        ConversationFragment conversationFragment = new ConversationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("pageType", type);
        conversationFragment.setArguments(bundle);
        return conversationFragment;
    }

    @Override
    protected boolean showDivider() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_conversation_layout;
    }

    @Override
    public void onAttach(Context context) {
        // getArguments must be non-null here, so the fragment has to come from
        // getConversationFragment.
        super.onAttach(context);
        //从arguments中获得数据
        pageType = (PageType) getArguments().getSerializable("pageType");
    }

    @Override
    protected boolean needRegisterEvent() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();

        // Spacing values are converted from dp to pixels: 10dp for the top, 5dp for each side.
        HashMap<String, Integer> spacingMap = new HashMap<>();
        spacingMap.put("top_decoration", dip2px(10));
        spacingMap.put("left_decoration", dip2px(5));
        spacingMap.put("right_decoration", dip2px(5));
        mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(spacingMap));

        // 判断pageType类型
        if (pageType != null) {
            // For 客服咨询 both the nav bar and the bar view are visible. For 报告解读 both are hidden.
            // For any other type the nav bar is hidden and the bar view is shown.
            mHomeNavBar.setVisibility(pageType == PageType.客服咨询 ? View.VISIBLE : View.GONE);
            mBar.setVisibility(pageType == PageType.报告解读 ? View.GONE : View.VISIBLE);
            mTxtTitle.setText("客服咨询");
        }
        // Paired with the removals in onDestroyView, so a recreated view does not register these
        // listeners twice.
        EMClient.getInstance().chatManager().addConversationListener(convListener);
        EMClient.getInstance().addConnectionListener(connectionListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Removed again in onPause, so messages arriving while paused neither notify nor refresh
        // from here.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        // After a conflict the list is not reloaded on becoming visible again.
        if (!hidden && !isConflict) {
            refresh();
        }
    }

    /**
     * Every received message goes to the notifier, then a single refresh covers the whole batch.
     */
    private EMMessageListener messageListener = new SimpleEMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                EaseHelper.getInstance().getNotifier().notify(message);
            }
            refresh();
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    @Override
    public void onDestroyView() {
        EMClient.getInstance().chatManager().removeConversationListener(convListener);
        EMClient.getInstance().removeConnectionListener(connectionListener);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The flag is written under "isConflict" only when set.
        if (isConflict) {
            outState.putBoolean("isConflict", true);
        }
    }

    private EaseConversationListFragment.EaseConversationListItemClickListener listItemClickListener;

    //连接监听
    protected EMConnectionListener connectionListener = new EMConnectionListener() {

        @Override
        public void onDisconnected(int error) {
            // These five errors mean the account was removed, restricted or logged in elsewhere.
            // They only set isConflict and skip onConnectionDisconnected. Any other error posts 0
            // to the handler.
            if (error == EMError.USER_REMOVED || error == EMError.USER_LOGIN_ANOTHER_DEVICE || error == EMError.SERVER_SERVICE_RESTRICTED || error == EMError.USER_KICKED_BY_CHANGE_PASSWORD || error == EMError.USER_KICKED_BY_OTHER_DEVICE) {
                isConflict = true;
            } else {
                handler.sendEmptyMessage(0);
            }
        }

        @Override
        public void onConnected() {
            // Posting through the handler runs onConnectionConnected on the handler's thread
            // rather than the listener's.
            handler.sendEmptyMessage(1);
        }
    };

    /**
     * Both hooks are empty here and are reached only through handler codes 0 and 1.
     */
    protected void onConnectionDisconnected() {

    }

    protected void onConnectionConnected() {

    }

    @Override
    public void loadListData() {
        LogUtil.d("HX", "执行loadListData");
        // When not logged in nothing is loaded, and the list keeps whatever it last showed.
        if (HXHelper.getHxHelper().isLogin()) {
            loadConversation();
        }
    }

    private void loadConversation() {
        // Reading conversations runs in doInBackground, and setListData is called only from
        // onSuccess.
        new SimpleAsyncTask<ArrayList<EMConversation>>() {
            @Override
            protected ArrayList<EMConversation> doInBackground() {
                return HXHelper.getHxHelper().loadConversationList();
            }

            @Override
            protected void onSuccess(ArrayList<EMConversation> emConversations) {
                super.onSuccess(emConversations);
                setListData(emConversations);
            }
        }.execute();
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        ConversationViewHolder viewHolder = new ConversationViewHolder(inflateContentView(R.layout.item_conversation_layout));
        return viewHolder;
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, Object data) {
        // Captured as final so the long-click listener deletes the conversation bound to this row.
        final EMConversation conservation = (EMConversation) data;
        ConversationViewHolder viewHolder = (ConversationViewHolder) holder;
        viewHolder.updateUI(getContext(), conservation);
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                deleteConversation(conservation);
                return true;
            }
        });
    }

    private void deleteConversation(EMConversation conservation) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("是否删除会话");
        builder.setCancelable(true);
        builder.setPositiveButton("确定", (dialog, which) -> {
            // Passing true also asks the chat client to delete the conversation's messages.
            EMClient.getInstance().chatManager().deleteConversation(conservation.conversationId(), true);
            // The list is reloaded afterwards because deletion does not update the adapter itself.
            refresh();
        });
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    /**
     * 刷新页面
     */
    public void refresh() {
        // Refresh requests are coalesced. For example, three messages arriving before the handler
        // runs queue only one MSG_REFRESH, giving a single reload.
        if (!handler.hasMessages(MSG_REFRESH)) {
            handler.sendEmptyMessage(MSG_REFRESH);
        }
    }

    @Override
    protected EmptyMessage getEmptyMessage() {
        EmptyMessage emptyMessage = new EmptyMessage();
        emptyMessage.setImage(R.mipmap.no_data);
        emptyMessage.setMessage("暂无会话");
        return emptyMessage;
    }

    /**
     * Reached through the event bus, which this fragment joins because needRegisterEvent returns
     * true.
     */
    @Subscribe
    public void refresh(ReFreshMessageEvent event) {
        refresh();
    }

}
