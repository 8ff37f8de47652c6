package com.bririzo.longseemed.ui.doctor.chat;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMConversationListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.db.EaseHelper;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.DateUtils;
import com.lxj.xpopup.XPopup;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.enums.PageType;
import com.bririzo.longseemed.ui.doctor.chat.callback.SimpleEMCallBack;
import com.bririzo.longseemed.ui.doctor.chat.callback.SimpleEMMessageListener;
import com.bririzo.longseemed.ui.doctor.chat.model.ProjectModel;
import com.bririzo.longseemed.ui.doctor.chat.viewholder.ConversationViewHolder;
import com.bririzo.longseemed.ui.doctor.common.CommonApiHelper;
import com.bririzo.longseemed.ui.doctor.common.HintPop;
import com.bririzo.longseemed.ui.doctor.event.ReFreshMessageEvent;
import com.bririzo.longseemed.ui.doctor.helper.HXHelper;
import com.bririzo.longseemed.ui.doctor.user.model.UserModel;
import com.squareup.otto.Subscribe;

import function.base.EmptyMessage;
import function.base.fragment.RefreshFragment;
import function.task.SimpleAsyncTask;
import function.utils.LogUtil;
import function.widget.decortion.RecyclerViewSpacesItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 会话
 */
public class ChatProjectFragment extends RefreshFragment<ProjectModel> {

    protected boolean hidden;
    protected boolean isConflict;
    private EaseConversationListFragment.EaseConversationListItemClickListener listItemClickListener;

    @BindView(R.id.layout_head)
    LinearLayout mLayoutHead;


    private static final int MSG_REFRESH = 2;
    private PageType pageType;

    protected EMConversationListener convListener = this::loadListData;
    private EMMessageListener messageListener = new SimpleEMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                EaseHelper.getInstance().getNotifier().notify(message);
            }
            refresh();
        }
    };

    protected EMConnectionListener connectionListener = new EMConnectionListener() {

        @Override
        public void onDisconnected(int error) {
            if (error == EMError.USER_REMOVED || error == EMError.USER_LOGIN_ANOTHER_DEVICE || error == EMError.SERVER_SERVICE_RESTRICTED
                    || error == EMError.USER_KICKED_BY_CHANGE_PASSWORD || error == EMError.USER_KICKED_BY_OTHER_DEVICE) {
                isConflict = true;
                EMClient.getInstance().logout(true);
                if (AppContext.getAppInstance().isLogin()) {
                    HintPop hintPop = new HintPop(getActivity());
                    hintPop.setICallback(() -> HXHelper.getHxHelper().loginOut(() -> AppContext.getAppInstance().loginOut(null)));
                    new XPopup.Builder(getActivity()).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(hintPop).show();
                }
            } else {
                handler.sendEmptyMessage(0);
            }

        }

        @Override
        public void onConnected() {
            handler.sendEmptyMessage(1);
        }
    };

    public static ChatProjectFragment getChatProjectFragment(PageType pageType) {
        ChatProjectFragment fragment = new ChatProjectFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("pageType", pageType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        HashMap<String, Integer> map = new HashMap<>();
        map.put("top_decoration", dip2px(5));
        map.put("bottom_decoration", dip2px(5));
        map.put("left_decoration", dip2px(5));
        map.put("right_decoration", dip2px(5));

        mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(map));

        EMClient.getInstance().chatManager().addConversationListener(convListener);

        EMClient.getInstance().addConnectionListener(connectionListener);
        mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(map));
        if (pageType != null) {
            mLayoutHead.setVisibility(pageType == PageType.客服咨询 ? View.VISIBLE : View.GONE);
        }

    }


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
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!hidden && !isConflict) {
            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (isConflict) {
            outState.putBoolean("isConflict", true);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            pageType = (PageType) bundle.getSerializable("pageType");
        }
    }

    @Override
    public void loadListData() {
        if (HXHelper.getHxHelper().isLogin()) {
            loadConversation();
        } else {
            UserModel userModel = AppContext.getAppInstance().getAppPref().getUserModel();
            HXHelper.getHxHelper().loginIMUser(userModel.getImUserModel(), new SimpleEMCallBack() {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    loadConversation();
                }
            });
        }
    }

    private void loadConversation() {
        new SimpleAsyncTask<List<EMGroup>>() {
            @Override
            protected List<EMGroup> doInBackground() {
                try {
                    return EMClient.getInstance().groupManager().getJoinedGroupsFromServer();//需异步处理
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    return EMClient.getInstance().groupManager().getAllGroups();
                }
            }

            @Override
            protected void onSuccess(List<EMGroup> data) {
                super.onSuccess(data);
                initMessageList(data);
            }
        }.execute();
    }


    /**
     * 加载会话消息，并设置ui
     *
     * @param data
     */
    private void initMessageList(List<EMGroup> data) {
        ArrayList<ProjectModel> projectModels = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            EMGroup group = data.get(i);
            ProjectModel projectModel = new ProjectModel();
            projectModel.setGroup_id(group.getGroupId());
            projectModel.setProject_name(group.getDescription());
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(group.getGroupId(), EaseCommonUtils.getConversationType(2), true);
            ArrayList<EMMessage> allMessage = HXHelper.getHxHelper().getAllMessage(conversation);
            LogUtil.d("EMGroup", "groupId=" + group.getGroupId());
            if (allMessage != null && allMessage.size() > 0) {
                EMMessage lastMessage = conversation.getLastMessage();
                String msgTime = DateUtils.getTimestampString(new Date(lastMessage.getMsgTime()));
                projectModel.setMessageTime(msgTime);
                LogUtil.d("EMGroup", "time=" + projectModel.getTime());
                projectModel.setTime(lastMessage.getMsgTime());
                projectModel.setUser_name(EaseUserUtils.getUserInfo(lastMessage.getFrom()).getNickname());
                projectModel.setUser_message(EaseSmileUtils.getSmiledText(getActivity(), EaseCommonUtils.getMessageDigest(lastMessage, getActivity())).toString());
                projectModel.setUnread(conversation.getUnreadMsgCount());//设置未读消息数

            }
            projectModels.add(projectModel);
        }

        sortConversationByLastChatTime(projectModels);
        setListData(projectModels);
    }


    /**
     * 按照消息时间排序
     *
     * @param spaceDatas
     */
    private void sortConversationByLastChatTime(ArrayList<ProjectModel> spaceDatas) {
        Collections.sort(spaceDatas, (projectModel2, projectModel1) -> {
            try {
                if (projectModel1.getTime() > projectModel2.getTime()) {
                    return 1;
                } else if (projectModel1.getTime() < projectModel2.getTime()) {
                    return -1;
                } else {
                    return 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        });
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new ConversationViewHolder(inflateContentView(R.layout.item_conversation_layout));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int type, int postion, Object object) {
        ProjectModel model = (ProjectModel) object;
        String group_id = model.getGroup_id();

        ConversationViewHolder holder1 = (ConversationViewHolder) holder;
        holder1.updateUI(getContext(), (ProjectModel) object);
        holder.itemView.setOnClickListener(v -> {
            //设置群所有消息已读
            CommonApiHelper.getInstance().getGroup(getContext(), group_id, () -> {
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(group_id, EaseCommonUtils.getConversationType(2), true);
                conversation.markAllMessagesAsRead();

                model.setUnread(0);
                _adapter.notifyItemChanged(postion);
                //跳转聊天页面
                ChatActivity.showChatActivity(getContext(), group_id, model.getProject_name(), 2);
            });
        });
    }

    /**
     * refresh conversation list
     */
    @Override
    public void refresh() {
        if (!handler.hasMessages(MSG_REFRESH)) {
            handler.sendEmptyMessage(MSG_REFRESH);
        }
    }

    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH: {
                    loadListData();
                    break;
                }
                case 0: {
                    onConnectionDisconnected();
                    break;
                }
                case 1:
                    onConnectionConnected();
                    break;

                default:
                    break;
            }
        }
    };

    private void loadMessage(List<EMGroup> data) {

    }

    @Override
    protected EmptyMessage getEmptyMessage() {
        EmptyMessage message = new EmptyMessage();
        message.setImage(R.mipmap.no_data);
        message.setMessage("暂无会话");
        return message;
    }

    @Override
    protected boolean isEnableLoadMore() {
        return false;
    }

    @Subscribe
    public void refresh(ReFreshMessageEvent event) {
        refresh();
    }


    @Override
    public int getLayoutId() {
        return R.layout.server_project_list_layout;
    }

    @Override
    protected boolean showDivider() {
        return false;
    }

    @Override
    protected boolean needRegisterEvent() {
        return true;
    }


    protected void onConnectionConnected() {
    }

    protected void onConnectionDisconnected() {
    }

}
